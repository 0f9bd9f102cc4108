// Stand-in for the Bukkit API (stubs/): where plug-ins register and find services (an economy
// plug-in registers its Economy here).
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	public <T> void register(Class<T> service, T provider) {
		// A later registration replaces the earlier one; Bukkit keeps both, ranked by priority.
		providers.put(service, new RegisteredServiceProvider<T>(provider));
	}

	/** The registered provider, or null when none is. */
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}
}
