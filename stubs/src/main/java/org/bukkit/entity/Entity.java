// Stand-in for the Bukkit server API: anything that lives in the world.
package org.bukkit.entity;

public interface Entity {
}
