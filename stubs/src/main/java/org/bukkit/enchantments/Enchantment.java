// Stand-in for the Bukkit server API: item enchantments.
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
