// Stand-in for the Bukkit server API: a section of a configuration, keys to values or nested sections, with dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final ConfigurationSection root;
	private final String path;
	/** Only used on the root: where missing values are looked up. */
	protected ConfigurationSection defaults;

	protected ConfigurationSection() {
		root = this;
		path = "";
	}

	private ConfigurationSection(ConfigurationSection parent, String key) {
		root = parent.root;
		path = parent.path.isEmpty() ? key : parent.path + "." + key;
	}

	public Object get(String path) {
		// The path separator here is always '.', while Bukkit takes it from the root's options.
		int i = path.lastIndexOf('.');
		ConfigurationSection s = i < 0 ? this : section(path.substring(0, i), false);
		// An empty path gives null here (or a default), whereas Bukkit returns the section itself.
		Object value = s == null ? null : s.map.get(path.substring(i + 1));
		if (value == null && root.defaults != null) {
			value = root.defaults.get(this.path.isEmpty() ? path : this.path + "." + path);
		}
		return value;
	}

	public void set(String path, Object value) {
		int i = path.lastIndexOf('.');
		ConfigurationSection s = i < 0 ? this : section(path.substring(0, i), value != null);
		if (s == null) {
			return;
		}
		if (value == null) {
			s.map.remove(path.substring(i + 1));
		} else {
			s.map.put(path.substring(i + 1), value);
		}
	}

	/** The section at path; when create is set, missing sections (or values in the way) become new sections. */
	private ConfigurationSection section(String path, boolean create) {
		ConfigurationSection s = this;
		for (String key : path.split("\\.")) {
			Object o = s.map.get(key);
			if (!(o instanceof ConfigurationSection)) {
				if (!create) {
					return null;
				}
				o = new ConfigurationSection(s, key);
				s.map.put(key, o);
			}
			s = (ConfigurationSection) o;
		}
		return s;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ConfigurationSection createSection(String path) {
		int i = path.lastIndexOf('.');
		ConfigurationSection parent = i < 0 ? this : section(path.substring(0, i), true);
		ConfigurationSection s = new ConfigurationSection(parent, path.substring(i + 1));
		parent.map.put(path.substring(i + 1), s);
		return s;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof ConfigurationSection) {
				for (String k : ((ConfigurationSection) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + k);
				}
			}
		}
		return keys;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		if (value instanceof ConfigurationSection && ((ConfigurationSection) value).root != root) {
			return createSection(path);
		}
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
					list.add(String.valueOf(o));
				}
			}
		}
		return list;
	}

	/** Fills this section from a map read from YAML, nested maps becoming sections. */
	protected void fill(Map<?, ?> values) {
		for (Map.Entry<?, ?> e : values.entrySet()) {
			String key = String.valueOf(e.getKey());
			if (e.getValue() instanceof Map) {
				createSection(key).fill((Map<?, ?>) e.getValue());
			} else {
				set(key, e.getValue());
			}
		}
	}

	protected void clear() {
		map.clear();
	}

	/** This section as nested maps for YAML, with the missing values of defs (if given) added. */
	protected Map<String, Object> toMap(ConfigurationSection defs) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		if (defs != null) {
			result.putAll(defs.toMap(null));
		}
		for (Map.Entry<String, Object> e : map.entrySet()) {
			Object value = e.getValue();
			if (value instanceof ConfigurationSection) {
				Object def = defs == null ? null : defs.map.get(e.getKey());
				value = ((ConfigurationSection) value).toMap(def instanceof ConfigurationSection ? (ConfigurationSection) def : null);
			}
			result.put(e.getKey(), value);
		}
		return result;
	}

	@Override
	public String toString() {
		return "ConfigurationSection[path='" + path + "']";
	}
}
