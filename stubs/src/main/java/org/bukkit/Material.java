// Stand-in for the Bukkit server API: block and item types.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, GRASS, GLASS, WOOL, SPONGE, SIGN_POST, WALL_SIGN,
	EMERALD, FEATHER, POTION, NETHER_BRICK_ITEM, WRITTEN_BOOK, MONSTER_EGG, SKULL_ITEM, NAME_TAG
}
