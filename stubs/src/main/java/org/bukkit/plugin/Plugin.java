// Stand-in for the Bukkit server API: a loaded plugin.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

	String getName();

	boolean isEnabled();

	Server getServer();

	File getDataFolder();

	void onEnable();

	void onDisable();
}
