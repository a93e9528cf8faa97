// Stand-in for the Bukkit server API: a human with an inventory and, at times, another inventory open.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity implements Entity, InventoryHolder {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	protected HumanEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/** The inventory opened with openInventory, or null when none is open. */
	public Inventory getOpenInventory() {
		// Bukkit returns an InventoryView here, never null, which shows the player's own crafting
		// view when nothing else is open.
		return open;
	}

	public void openInventory(Inventory inv) {
		if (open != null) {
			closeInventory();
		}
		open = inv;
	}

	public void closeInventory() {
		Inventory inv = open;
		if (inv == null) {
			return;
		}
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, inv));
		if (open == inv) {
			open = null;
		}
		if (inv.getType() == InventoryType.ANVIL) {
			for (int i = 0; i < 2; i++) {
				ItemStack item = inv.getItem(i);
				if (item != null && item.getType() != Material.AIR) {
					inventory.addItem(item);
				}
				inv.clear(i);
			}
		}
	}
}
