// Stand-in for the Bukkit API (stubs/): loads, enables and disables plug-ins and passes events to
// their listeners. Firing an event calls every registered @EventHandler method that takes the
// event's class (or a superclass of it), in EventPriority order, then registration order.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private static class Handler {
		final Listener listener;
		final Method method;
		final JavaPlugin plugin;

		Handler(Listener listener, Method method, JavaPlugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}

		int priority() {
			return method.getAnnotation(EventHandler.class).priority().ordinal();
		}
	}

	private final Server server;
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Loads the plug-in whose plugin.yml is on the class path, as the server loads a jar from its
	 * plugins folder (made if missing): the data folder is pluginsFolder/<name>, and each declared command is
	 * registered.
	 */
	public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
		pluginsFolder.mkdirs();
		PluginDescriptionFile description;
		try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(
					YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		File jar = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
		plugin.init(server, description, new File(pluginsFolder, description.getName()), jar);
		for (Map.Entry<String, Map<String, Object>> c : description.getCommands().entrySet()) {
			Object usage = c.getValue().get("usage");
			server.registerCommand(new PluginCommand(c.getKey(), usage == null ? null : usage.toString()));
		}
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) {
			plugin.setEnabled(true);
			plugin.onEnable();
		}
	}

	/** Calls onDisable, then drops the plug-in's listeners and scheduled tasks. */
	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			plugin.onDisable();
			plugin.setEnabled(false);
			handlers.removeIf(h -> h.plugin == plugin);
			server.getScheduler().cancelTasks(plugin);
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are found; Bukkit also registers the class's non-public
		// @EventHandler methods.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				handlers.add(new Handler(listener, m, plugin));
			}
		}
	}

	/** A handler that throws is reported and the others still run, as on the server. */
	public void callEvent(Event event) {
		List<Handler> matching = new ArrayList<Handler>();
		for (Handler h : handlers) {
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				matching.add(h);
			}
		}
		matching.sort(Comparator.comparingInt(Handler::priority));
		// ignoreCancelled is not honoured here; Bukkit skips such handlers once the event is
		// cancelled.
		for (Handler h : matching) {
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				StackTraceElement[] at = e.getCause().getStackTrace();
				System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to "
						+ h.listener.getClass().getName() + ": " + e.getCause() + (at.length > 0 ? " at " + at[0] : ""));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
