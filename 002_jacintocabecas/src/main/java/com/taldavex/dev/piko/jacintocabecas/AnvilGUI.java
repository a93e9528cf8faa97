package com.taldavex.dev.piko.jacintocabecas;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An anvil the player types a name into. A click in it is cancelled and handed to the handler
 * with the clicked slot and the typed name.
 */
public class AnvilGUI implements Listener {

	private Player player;
	private AnvilClickEventHandler handler;
	private Inventory inv;

	/**
	 * Each GUI registers its own listener, and it stays registered until destroy() runs.
	 */
	public AnvilGUI(Player player, AnvilClickEventHandler handler) {
		this.player = player;
		this.handler = handler;
		this.inv = Bukkit.createInventory(player, InventoryType.ANVIL);
		Bukkit.getPluginManager().registerEvents(this, JacintoCabecas.instance);
	}

	public void setSlot(AnvilSlot slot, ItemStack item) {
		inv.setItem(slot.ordinal(), item);
	}

	public void open() {
		player.openInventory(inv);
	}

	public void destroy() {
		HandlerList.unregisterAll(this);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// This listener sees every inventory click on the server, so only clicks in this very
		// inventory go on.
		if (event.getInventory() != inv) {
			return;
		}
		event.setCancelled(true);
		// Raw slots 3 and up are the player's own inventory. Those clicks stay cancelled but reach
		// no handler.
		if (event.getRawSlot() < 0 || event.getRawSlot() >= AnvilSlot.values().length) {
			return;
		}
		// Raw slots 0, 1 and 2 map to AnvilSlot by ordinal, so the enum order must match the
		// anvil's slots.
		AnvilSlot slot = AnvilSlot.values()[event.getRawSlot()];
		// The name typed into the anvil is the display name of the renamed item in the output.
		String name = "";
		ItemStack item = event.getCurrentItem();
		if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
			name = item.getItemMeta().getDisplayName();
		}
		AnvilClickEvent clickEvent = new AnvilClickEvent(slot, name);
		handler.onAnvilClick(clickEvent);
		// The flags are read only once the handler has returned, so setting them later does
		// nothing.
		if (clickEvent.close) {
			player.closeInventory();
		}
		if (clickEvent.destroy) {
			destroy();
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if (event.getInventory() != inv) {
			return;
		}
		// The items stay in the anvil instead of going back to the player.
		inv.clear();
		// Unregistering here means a closed anvil handles no more events.
		destroy();
	}

	// In slot order: the anvil's slots 0, 1 and 2.
	public enum AnvilSlot {
		INPUT_LEFT, INPUT_RIGHT, OUTPUT;
	}

	public interface AnvilClickEventHandler {
		public void onAnvilClick(AnvilClickEvent event);
	}

	public class AnvilClickEvent {
		private AnvilSlot slot;
		private String name;
		private boolean close = false;
		private boolean destroy = false;

		public AnvilClickEvent(AnvilSlot slot, String name) {
			this.slot = slot;
			this.name = name;
		}

		public AnvilSlot getSlot() {
			return slot;
		}

		public String getName() {
			return name;
		}

		public void setWillClose(boolean close) {
			this.close = close;
		}

		public void setWillDestroy(boolean destroy) {
			this.destroy = destroy;
		}
	}
}
