// Stand-in for the Bukkit API (stubs/): a configuration kept as YAML, parsed and written by
// SnakeYAML. Keys are read as text; dates are kept as YAML timestamps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** The file's contents; a missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			System.err.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object root = new Yaml().load(reader);
			if (root instanceof Map) {
				config.map.putAll(keysAsText((Map<?, ?>) root));
			}
		} catch (YAMLException e) {
			System.err.println("Cannot load configuration: " + e);
		}
		return config;
	}

	/** Writes the configuration, creating the folders it goes in. */
	@Override
	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(map), StandardCharsets.UTF_8);
	}

	private static Map<String, Object> keysAsText(Map<?, ?> in) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : in.entrySet()) {
			Object v = e.getValue();
			out.put(String.valueOf(e.getKey()), v instanceof Map ? keysAsText((Map<?, ?>) v) : v);
		}
		return out;
	}
}
