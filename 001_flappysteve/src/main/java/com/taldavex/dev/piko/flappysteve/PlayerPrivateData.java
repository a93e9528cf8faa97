package com.taldavex.dev.piko.flappysteve;

import java.util.Collection;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * Keeps what a player had before joining an arena, so that leaving gives it all back.
 */
public class PlayerPrivateData {

	/**
	 * Keyed by player name. A second put for the same name before remove replaces the first
	 * snapshot, so that earlier state can no longer be given back.
	 */
	private static HashMap<String, PlayerPrivateData> data = new HashMap<String, PlayerPrivateData>();

	private ItemStack[] contents;
	private int heldSlot;
	private Location location;
	private Collection<PotionEffect> effects;
	private boolean allowFlight;

	/**
	 * Stores the player's things and empties the inventory for the game's items.
	 */
	public static void put(Player p) {
		PlayerPrivateData d = new PlayerPrivateData();
		d.contents = p.getInventory().getContents();
		d.heldSlot = p.getInventory().getHeldItemSlot();
		d.location = p.getLocation();
		d.effects = p.getActivePotionEffects();
		d.allowFlight = p.getAllowFlight();
		data.put(p.getName(), d);
		// Clears only after every field is read, so the snapshot holds what the player had before
		// the arena.
		p.getInventory().clear();
	}

	/**
	 * Gives back what put stored and forgets it; a player with nothing stored is left as is.
	 */
	public static void remove(Player p) {
		PlayerPrivateData d = data.remove(p.getName());
		if (d == null) {
			return;
		}
		p.getInventory().setContents(d.contents);
		p.getInventory().setHeldItemSlot(d.heldSlot);
		// Removes the arena's effects first, so that only the stored effects remain after leaving.
		for (PotionEffect effect : p.getActivePotionEffects()) {
			p.removePotionEffect(effect.getType());
		}
		p.addPotionEffects(d.effects);
		p.setAllowFlight(d.allowFlight);
		p.teleport(d.location);
	}
}
