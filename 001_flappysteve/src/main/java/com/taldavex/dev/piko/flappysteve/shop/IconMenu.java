/*
 * Builds a chest inventory whose slots hold named icons and keeps the display name set for each
 * slot. setOption fills a slot and open shows the inventory to a player. onInventoryClick cancels
 * any click in this inventory, maps the raw slot to its stored name and calls the handler. Through
 * setWillClose the handler can ask for the player's inventory to be closed once it returns.
 */
package com.taldavex.dev.piko.flappysteve.shop;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * A chest menu of named icons. A click in it is cancelled and handed to the handler with the
 * name of the clicked option.
 */
public class IconMenu implements Listener {

	private String[] optionNames;
	private Inventory inventory;
	private OptionClickEventHandler handler;

	public IconMenu(String name, int size, OptionClickEventHandler handler, Plugin plugin) {
		this.handler = handler;
		// Indexed by slot and sized like the inventory; a slot that never got an option stays
		// null.
		this.optionNames = new String[size];
		this.inventory = Bukkit.createInventory(null, size, name);
		// Registering here is all the setup needed for clicks to reach onInventoryClick.
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	public void setOption(int position, ItemStack icon, String name, List<String> info) {
		// The icon is cloned so the caller's stack keeps its own name and lore.
		ItemStack item = icon.clone();
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(name);
		im.setLore(info);
		item.setItemMeta(im);
		optionNames[position] = name;
		inventory.setItem(position, item);
	}

	public void open(Player player) {
		player.openInventory(inventory);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Each menu answers only the clicks in its own inventory, since a new menu is made every
		// time one opens.
		if (event.getInventory() != inventory) {
			return;
		}
		event.setCancelled(true);
		int slot = event.getRawSlot();
		// Raw slots number the player's own inventory after the menu's slots. In a 27-slot menu a
		// raw slot of 30 is past optionNames, so it is ignored, though the click was already
		// cancelled above.
		if (slot < 0 || slot >= optionNames.length || optionNames[slot] == null) {
			return;
		}
		Player player = (Player) event.getWhoClicked();
		OptionClickEvent e = new OptionClickEvent(player, optionNames[slot]);
		handler.onOptionClick(e);
		if (e.willClose) {
			player.closeInventory();
		}
	}

	public interface OptionClickEventHandler {
		public void onOptionClick(OptionClickEvent event);
	}

	public class OptionClickEvent {
		private Player player;
		private String name;
		private boolean willClose = false;

		public OptionClickEvent(Player player, String name) {
			this.player = player;
			this.name = name;
		}

		public Player getPlayer() {
			return player;
		}

		public String getName() {
			return name;
		}

		public void setWillClose(boolean willClose) {
			this.willClose = willClose;
		}
	}
}
