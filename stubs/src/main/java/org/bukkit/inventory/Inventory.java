// Stand-in for the Bukkit server API: a fixed number of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

	private final InventoryType type;
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public InventoryType getType() {
		return type;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < add.length; n++) {
			// A null argument fails with NullPointerException, where Bukkit rejects it with
			// IllegalArgumentException.
			int amount = add[n].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				ItemStack s = items[i];
				if (s != null && s.isSimilar(add[n]) && s.getAmount() < s.getMaxStackSize()) {
					int moved = Math.min(amount, s.getMaxStackSize() - s.getAmount());
					s.setAmount(s.getAmount() + moved);
					amount -= moved;
				}
			}
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] == null) {
					items[i] = add[n].clone();
					items[i].setAmount(Math.min(amount, add[n].getMaxStackSize()));
					amount -= items[i].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = add[n].clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}

	public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < remove.length; n++) {
			ItemStack wanted = remove[n].clone();
			int amount = wanted.getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				ItemStack s = items[i];
				if (s != null && s.isSimilar(wanted)) {
					if (s.getAmount() <= amount) {
						amount -= s.getAmount();
						items[i] = null;
					} else {
						s.setAmount(s.getAmount() - amount);
						amount = 0;
					}
				}
			}
			if (amount > 0) {
				wanted.setAmount(amount);
				left.put(n, wanted);
			}
		}
		return left;
	}

	public ItemStack[] getContents() {
		ItemStack[] copy = new ItemStack[items.length];
		for (int i = 0; i < items.length; i++) {
			copy[i] = items[i] == null ? null : items[i].clone();
		}
		return copy;
	}

	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < items.length; i++) {
			// Entries past this inventory's size are ignored, where Bukkit throws
			// IllegalArgumentException when the array is longer than the inventory.
			setItem(i, i < contents.length ? contents[i] : null);
		}
	}

	public void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
	}

	public void clear(int index) {
		items[index] = null;
	}
}
