// Stand-in for the Bukkit API (stubs/): a section of a configuration, read and written by dotted
// paths, with keys in file order.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/** The keys directly in this section. */
	public Set<String> getKeys(boolean deep) {
		// deep is ignored and nested paths never appear here, unlike Bukkit, which lists full
		// paths when it is true.
		return new LinkedHashSet<String>(map.keySet());
	}

	public Object get(String path) {
		Map<String, Object> section = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object o = section.get(keys[i]);
			if (!(o instanceof Map)) {
				return null;
			}
			section = asSection(o);
		}
		return section.get(keys[keys.length - 1]);
	}

	/** Whether the path holds a value. */
	public boolean contains(String path) {
		return get(path) != null;
	}

	/** A null value removes the key. */
	public void set(String path, Object value) {
		Map<String, Object> section = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object o = section.get(keys[i]);
			if (!(o instanceof Map)) {
				if (value == null) {
					return;
				}
				o = new LinkedHashMap<String, Object>();
				section.put(keys[i], o);
			}
			section = asSection(o);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	/** The section at that path, or null when there is none. */
	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof Map ? new ConfigurationSection(asSection(o)) : null;
	}

	/** Any value as text, numbers included; null when missing. */
	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public boolean getBoolean(String path) {
		Object o = get(path);
		return o instanceof Boolean ? (Boolean) o : false;
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public long getLong(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).longValue() : 0;
	}

	public double getDouble(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	/** A new list of the entries as text; empty when missing. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object o = get(path);
		if (o instanceof List) {
			for (Object e : (List<?>) o) {
				if (e != null) {
					list.add(e.toString());
				}
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> asSection(Object o) {
		return (Map<String, Object>) o;
	}
}
