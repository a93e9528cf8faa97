// Stand-in for the Bukkit server API: the sounds the plugins play (playing them does nothing here).
package org.bukkit;

public enum Sound {
	ORB_PICKUP, VILLAGER_NO, LEVEL_UP, ENDERDRAGON_GROWL
}
