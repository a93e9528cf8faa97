/*
 * Stores each player's coin balance under "<lowercased name>.Coins" in the coins config. All three
 * writers do nothing while the economy is inactive, but reads always work and return 0 when there
 * is no entry.
 */
package com.taldavex.dev.piko.flappysteve;

import org.bukkit.entity.Player;

public class PlayerCoinsData {

	private FlappySteve plugin;

	public PlayerCoinsData(FlappySteve plugin) {
		this.plugin = plugin;
	}

	public int getPlayerCoins(Player p) {
		if (!plugin.coinsConfig.contains(p.getName().toLowerCase() + ".Coins")) {
			return 0;
		}
		return plugin.coinsConfig.getInt(p.getName().toLowerCase() + ".Coins");
	}

	public void setPlayerCoins(Player p, int amount) {
		if (!plugin.isEconomyActive()) {
			return;
		}
		plugin.coinsConfig.set(p.getName().toLowerCase() + ".Coins", amount);
		plugin.coinsConfig.saveConfig();
	}

	public void removePlayerCoins(Player p, int amount) {
		if (!plugin.isEconomyActive()) {
			return;
		}
		// A player with no entry gets 0 and the amount is not subtracted. That write is not saved
		// here.
		if (!plugin.coinsConfig.contains(p.getName().toLowerCase() + ".Coins")) {
			plugin.coinsConfig.set(p.getName().toLowerCase() + ".Coins", 0);
			return;
		}
		// There is no lower bound: a balance of 10 minus 15 stores -5.
		setPlayerCoins(p, getPlayerCoins(p) - amount);
		plugin.coinsConfig.saveConfig();
	}

	public void addPlayerCoins(Player p, int amount) {
		if (!plugin.isEconomyActive()) {
			return;
		}
		setPlayerCoins(p, getPlayerCoins(p) + amount);
		plugin.coinsConfig.saveConfig();
	}
}
