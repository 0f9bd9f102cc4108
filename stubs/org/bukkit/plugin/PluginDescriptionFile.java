// Stand-in for the Bukkit API (stubs/): what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile {
	private final ConfigurationSection yaml;

	public PluginDescriptionFile(ConfigurationSection yaml) {
		this.yaml = yaml;
	}

	/**
	 * A missing name, version or main gives null here, while Bukkit rejects such a plugin.yml with
	 * InvalidDescriptionException.
	 */
	public String getName() {
		return yaml.getString("name");
	}

	public String getVersion() {
		return yaml.getString("version");
	}

	public String getMain() {
		return yaml.getString("main");
	}

	/** Each command's name with its settings (description, usage) in declaration order. */
	public Map<String, Map<String, Object>> getCommands() {
		Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();
		ConfigurationSection sec = yaml.getConfigurationSection("commands");
		if (sec != null) {
			for (String name : sec.getKeys(false)) {
				Map<String, Object> settings = new LinkedHashMap<String, Object>();
				ConfigurationSection c = sec.getConfigurationSection(name);
				if (c != null) {
					for (String key : c.getKeys(false)) {
						settings.put(key, c.get(key));
					}
				}
				commands.put(name, settings);
			}
		}
		return commands;
	}
}
