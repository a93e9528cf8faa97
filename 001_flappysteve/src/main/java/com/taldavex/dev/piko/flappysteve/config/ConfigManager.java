package com.taldavex.dev.piko.flappysteve.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands out one FlappyConfig per YAML file in the plugin's data folder.
 */
public class ConfigManager {

	private JavaPlugin plugin;

	public ConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Makes the data folder and the file when they are missing, then reads the file.
	 */
	public FlappyConfig getNewConfig(String fileName) {
		File file = new File(plugin.getDataFolder(), fileName);
		try {
			plugin.getDataFolder().mkdirs();
			// createNewFile keeps an existing file as it is. If either step fails, the error is
			// printed and the file is read anyway.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new FlappyConfig(file);
	}
}
