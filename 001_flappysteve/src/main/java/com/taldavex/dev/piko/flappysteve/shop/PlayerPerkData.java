/*
 * Reads and writes a player's shop perks in the perk config under "Perks.<player name>". The
 * player name keeps its case, but perk keys are lowercased. Plain perks sit directly under that
 * section, owned disguises sit under ".Disguise", and the chosen disguise is stored as
 * ".DisguiseSelected". Each add, remove or select call saves the config at once.
 */
package com.taldavex.dev.piko.flappysteve.shop;

import com.taldavex.dev.piko.flappysteve.FlappySteve;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class PlayerPerkData {

	private FlappySteve plugin;

	public PlayerPerkData(FlappySteve plugin) {
		this.plugin = plugin;
	}

	public boolean hasPerk(Player p, String upgrade) {
		if (!plugin.perkConfig.contains("Perks." + p.getName() + "." + upgrade.toLowerCase())) {
			return false;
		}
		return plugin.perkConfig.getBoolean("Perks." + p.getName() + "." + upgrade.toLowerCase());
	}

	public boolean hasDisguisePerk(Player p, String upgrade) {
		// An unknown disguise is recorded as false so the key exists from now on, but this write
		// is not saved.
		if (!plugin.perkConfig.contains("Perks." + p.getName() + ".Disguise." + upgrade.toLowerCase())) {
			plugin.perkConfig.set("Perks." + p.getName() + ".Disguise." + upgrade.toLowerCase(), false);
			return false;
		}
		return plugin.perkConfig.getBoolean("Perks." + p.getName() + ".Disguise." + upgrade.toLowerCase());
	}

	public boolean isDisguiseSelection(Player p, String upgrade) {
		String d = plugin.perkConfig.getString("Perks." + p.getName() + ".DisguiseSelected");
		// The stored name is compared ignoring case, and if nothing is selected the value is null
		// and the result is false.
		if (d != null && d.equalsIgnoreCase(upgrade)) {
			return true;
		}
		return false;
	}

	public void setSelectedDisguisePerk(Player p, String upgrade) {
		plugin.perkConfig.set("Perks." + p.getName() + ".DisguiseSelected", upgrade);
		plugin.perkConfig.saveConfig();
	}

	public void addDisguisePerk(Player p, String upgrade) {
		plugin.perkConfig.set("Perks." + p.getName() + ".Disguise." + upgrade.toLowerCase(), true);
		plugin.perkConfig.saveConfig();
	}

	public void addPerk(Player p, String upgrade) {
		plugin.perkConfig.set("Perks." + p.getName() + "." + upgrade.toLowerCase(), true);
		plugin.perkConfig.saveConfig();
	}

	public void removePerk(Player p, String upgrade) {
		plugin.perkConfig.set("Perks." + p.getName() + "." + upgrade.toLowerCase(), false);
		plugin.perkConfig.saveConfig();
	}

	public ArrayList<String> getPerks(Player p) {
		// Returns null, not an empty list, when the player has no section, so callers must check
		// for it.
		if (!plugin.perkConfig.contains("Perks." + p.getName())) {
			return null;
		}
		ArrayList<String> perks = new ArrayList<String>();
		// Lists only top-level keys, so "Disguise" and "DisguiseSelected" appear among the perk
		// names once either has been set.
		for (String s : plugin.perkConfig.getConfigurationSection("Perks." + p.getName()).getKeys(false)) {
			perks.add(s);
		}
		return perks;
	}
}
