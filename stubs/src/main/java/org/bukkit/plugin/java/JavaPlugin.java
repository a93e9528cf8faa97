// Stand-in for the Bukkit server API: the base class of plugins, with their config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private Server server;
	private File dataFolder;
	private File file;
	private boolean enabled;
	private FileConfiguration config;

	/** Called by the server right after construction; file is the plugin's jar or class folder (null for none). */
	public final void init(String name, Server server, File dataFolder, File file) {
		this.name = name;
		this.server = server;
		this.dataFolder = dataFolder;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public InputStream getResource(String filename) {
		if (file == null) {
			return null;
		}
		try {
			return openEntry(file, filename);
		} catch (IOException e) {
			return null;
		}
	}

	/** Opens a file of a plugin jar or class folder; the console reads plugin.yml with it too. */
	public static InputStream openEntry(File path, String entry) throws IOException {
		URL url = path.isDirectory() ? new File(path, entry).toURI().toURL() : new URL("jar:" + path.toURI() + "!/" + entry);
		URLConnection connection = url.openConnection();
		connection.setUseCaches(false);
		return connection.getInputStream();
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream in = getResource("config.yml");
		if (in != null) {
			try {
				YamlConfiguration defaults = new YamlConfiguration();
				defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				in.close();
				config.setDefaults(defaults);
			} catch (IOException e) {
				server.getLogger().log(Level.SEVERE, "Cannot load the default config.yml of " + name, e);
			}
		}
	}

	public void saveConfig() {
		File target = new File(dataFolder, "config.yml");
		try {
			getConfig().save(target);
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save config to " + target, e);
		}
	}
}
