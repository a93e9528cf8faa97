/*
 * Stores per-player statistics (games, wins, loses, total, fails, highest score) in
 * plugin.statsConfig, under keys built from the lowercased player name plus a field suffix, such
 * as "steve.Wins". Getters return 0 for absent keys and setters overwrite a value. The add methods
 * read the current value through the matching getter and write back the sum. Every write is
 * followed at once by statsConfig.saveConfig().
 */
package com.taldavex.dev.piko.flappysteve.stats;

import com.taldavex.dev.piko.flappysteve.FlappySteve;

import org.bukkit.entity.Player;

public class StatsData
{
	/**
	 * Held only to reach the shared statsConfig; nothing is cached here, so reads always see the
	 * latest set.
	 */
	private FlappySteve plugin;

	public StatsData(FlappySteve plugin) {
		this.plugin = plugin;
	}

	// getters
	public int getPlayerGames(Player p) {
		// Names are lowercased, so players whose names differ only in case read and write the same
		// entry; a missing key yields 0 without calling getInt.
		if(!plugin.statsConfig.contains(p.getName().toLowerCase() + ".Games")) {
			return 0;
		}

		return plugin.statsConfig.getInt(p.getName().toLowerCase() + ".Games");
	}

	public int getPlayerWins(Player p) {
		if(!plugin.statsConfig.contains(p.getName().toLowerCase() + ".Wins")) {
			return 0;
		}

		return plugin.statsConfig.getInt(p.getName().toLowerCase() + ".Wins");
	}

	public int getPlayerLoses(Player p) {
		if(!plugin.statsConfig.contains(p.getName().toLowerCase() + ".Loses")) {
			return 0;
		}

		return plugin.statsConfig.getInt(p.getName().toLowerCase() + ".Loses");
	}

	public int getPlayerTotal(Player p) {
		if(!plugin.statsConfig.contains(p.getName().toLowerCase() + ".Total")) {
			return 0;
		}

		return plugin.statsConfig.getInt(p.getName().toLowerCase() + ".Total");
	}
	
	public int getPlayerFails(Player p) {
		if(!plugin.statsConfig.contains(p.getName().toLowerCase() + ".Fails")) {
			return 0;
		}

		return plugin.statsConfig.getInt(p.getName().toLowerCase() + ".Fails");
	}
	
	public int getPlayerHighestScore(Player p) {
		if(!plugin.statsConfig.contains(p.getName().toLowerCase() + ".Highest")) {
			return 0;
		}

		return plugin.statsConfig.getInt(p.getName().toLowerCase() + ".Highest");
	}

	//setters
	public void setPlayerGames(Player p, int num) {
		// Overwrites whatever was stored, then saves; the same set-then-save pair repeats in each
		// setter below.
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Games", num);

		plugin.statsConfig.saveConfig();
	}

	public void setPlayerWins(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Wins", num);

		plugin.statsConfig.saveConfig();
	}

	public void setPlayerLoses(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Loses", num);

		plugin.statsConfig.saveConfig();
	}

	public void setPlayerTotal(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Total", num);

		plugin.statsConfig.saveConfig();
	}

	public void setPlayerFails(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Fails", num);

		plugin.statsConfig.saveConfig();
	}
	
	public void setPlayerHighestScore(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Highest", num);

		plugin.statsConfig.saveConfig();
	}

	// A run's score becomes the highest score only when it beats the stored one.
	public void updatePlayerHighestScore(Player p, int num) {
		if(num > getPlayerHighestScore(p)) {
			setPlayerHighestScore(p, num);
		}
	}

	//add
	public void addPlayerGames(Player p, int num) {
		// Read-modify-write: with 4 stored games and num 1, getPlayerGames returns 4 and 5 is
		// written; an absent key counts as 0, so the first call writes num itself.
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Games", getPlayerGames(p) + num);

		plugin.statsConfig.saveConfig();
	}

	public void addPlayerWins(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Wins", getPlayerWins(p) + num);

		plugin.statsConfig.saveConfig();
	}

	public void addPlayerLoses(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Loses", getPlayerLoses(p) + num);

		plugin.statsConfig.saveConfig();
	}

	public void addPlayerTotal(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Total", getPlayerTotal(p) + num);

		plugin.statsConfig.saveConfig();
	}

	public void addPlayerFails(Player p, int num) {
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Fails", getPlayerFails(p) + num);

		plugin.statsConfig.saveConfig();
	}
	
	public void addPlayerHighestScore(Player p, int num) {
		// Unlike updatePlayerHighestScore, this adds num to the stored best instead of comparing,
		// so a stored 12 plus 7 becomes 19.
		plugin.statsConfig.set(p.getName().toLowerCase() + ".Highest", getPlayerHighestScore(p) + num);

		plugin.statsConfig.saveConfig();
	}
}
