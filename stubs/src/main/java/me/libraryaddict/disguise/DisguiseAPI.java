// Stand-in for LibsDisguises: keeps the disguise each entity shows to everyone.
package me.libraryaddict.disguise;

import java.util.Map;
import java.util.WeakHashMap;

import me.libraryaddict.disguise.disguisetypes.Disguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {

	private static final Map<Entity, Disguise> disguises = new WeakHashMap<Entity, Disguise>();

	/**
	 * This only records the disguise; LibsDisguises also shows it to the players who can see the
	 * entity.
	 */
	public static void disguiseToAll(Entity entity, Disguise disguise) {
		disguises.put(entity, disguise);
	}

	public static void undisguiseToAll(Entity entity) {
		disguises.remove(entity);
	}

	public static Disguise getDisguise(Entity entity) {
		return disguises.get(entity);
	}
}
