/*
 * Wraps one YAML file as a Bukkit FileConfiguration. The constructor loads the file, and every
 * getter and setter works only on the copy in memory. saveConfig writes that copy back to the same
 * file, so an edit is lost unless it is saved. reloadConfig throws away any unsaved edit and reads
 * the file again.
 */
package com.taldavex.dev.piko.flappysteve.config;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file of the data folder, kept in memory until saveConfig writes it.
 */
public class FlappyConfig {

	private File file;
	private FileConfiguration config;

	public FlappyConfig(File file) {
		this.file = file;
		reloadConfig();
	}

	public boolean contains(String path) {
		return config.contains(path);
	}

	public ConfigurationSection createSection(String path) {
		return config.createSection(path);
	}

	public void set(String path, Object value) {
		config.set(path, value);
	}

	public Object get(String path) {
		return config.get(path);
	}

	public String getString(String path) {
		return config.getString(path);
	}

	public int getInt(String path) {
		return config.getInt(path);
	}

	public double getDouble(String path) {
		return config.getDouble(path);
	}

	public boolean getBoolean(String path) {
		return config.getBoolean(path);
	}

	public List<String> getStringList(String path) {
		return config.getStringList(path);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return config.getConfigurationSection(path);
	}

	/**
	 * An IOException is only printed: the caller is not told the write failed, and the copy in
	 * memory stays as it was.
	 */
	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This replaces the whole in-memory configuration, so a ConfigurationSection fetched before
	 * the reload still points at the old copy.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(file);
	}
}
