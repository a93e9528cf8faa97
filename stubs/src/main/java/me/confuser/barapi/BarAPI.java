// Stand-in for BarAPI: keeps the boss-bar text shown to each player, removed when its time runs out.
package me.confuser.barapi;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BarAPI extends JavaPlugin {

	private static BarAPI instance;
	private static final Map<Player, String> bars = new WeakHashMap<Player, String>();
	private static final Map<Player, Integer> timers = new WeakHashMap<Player, Integer>();

	@Override
	public void onEnable() {
		instance = this;
	}

	@Override
	public void onDisable() {
		instance = null;
	}

	public static void setMessage(final Player player, String message, int seconds) {
		removeBar(player);
		bars.put(player, message);
		if (instance != null && instance.isEnabled()) {
			timers.put(player, Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
				public void run() {
					timers.remove(player);
					bars.remove(player);
				}
			}, seconds * 20L));
		}
	}

	public static void removeBar(Player player) {
		bars.remove(player);
		Integer task = timers.remove(player);
		if (task != null) {
			Bukkit.getScheduler().cancelTask(task);
		}
	}

	public static boolean hasBar(Player player) {
		return bars.containsKey(player);
	}

	public static String getMessage(Player player) {
		return bars.get(player);
	}
}
