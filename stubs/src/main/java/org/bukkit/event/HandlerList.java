// Stand-in for the Bukkit server API: unregistering listeners from the running server.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {

	public static void unregisterAll(Listener listener) {
		Bukkit.getPluginManager().unregister(listener, null);
	}

	public static void unregisterAll(Plugin plugin) {
		Bukkit.getPluginManager().unregister(null, plugin);
	}
}
