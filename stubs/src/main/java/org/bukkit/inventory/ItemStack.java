// Stand-in for the Bukkit server API: a stack of items with durability, meta and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {

	private final Material type;
	private int amount;
	/**
	 * This is fixed at construction, where Bukkit's ItemStack also offers setDurability.
	 */
	private final short durability;
	private ItemMeta meta;
	private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
		this.meta = newMeta(type);
	}

	private static ItemMeta newMeta(Material type) {
		if (type == Material.AIR) {
			return null;
		}
		if (type == Material.WRITTEN_BOOK) {
			return new BookMeta();
		}
		if (type == Material.SKULL_ITEM) {
			return new SkullMeta();
		}
		return new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public int getMaxStackSize() {
		// This is always 64, where Bukkit takes the limit from the material, so items such as
		// tools stack to 1 there.
		return 64;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public boolean setItemMeta(ItemMeta m) {
		if (meta == null) {
			return false;
		}
		meta = m == null ? newMeta(type) : m.clone();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null && (!meta.equals(newMeta(type)) || !enchantments.isEmpty());
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		enchantments.put(ench, level);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability
				&& (meta == null ? other.meta == null : meta.equals(other.meta)) && enchantments.equals(other.enchantments);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta == null ? null : meta.clone();
			copy.enchantments = new LinkedHashMap<Enchantment, Integer>(enchantments);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}
}
