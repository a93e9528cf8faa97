// Stand-in for the Bukkit server API: a configuration kept as YAML (read and written by SnakeYAML).
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.NoSuchFileException;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (NoSuchFileException e) {
			// a missing file is an empty configuration
		} catch (Exception e) {
			String message = "Cannot load " + file;
			if (Bukkit.getServer() != null) {
				Bukkit.getLogger().log(Level.SEVERE, message, e);
			} else {
				System.err.println(message + ": " + e);
			}
		}
		return config;
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		// No header is written, unlike Bukkit.
		String text = new Yaml(options).dump(toMap(options().copyDefaults() ? defaults : null));
		return text.equals("{}\n") ? "" : text;
	}

	@Override
	public void loadFromString(String contents) {
		clear();
		Object data = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
		// A top level that is not a map leaves this configuration empty, where Bukkit throws
		// InvalidConfigurationException.
		if (data instanceof Map) {
			fill((Map<?, ?>) data);
		}
	}
}
