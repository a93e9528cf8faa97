/*
 * A tube in a multiplayer arena, made of two locations and an id. Constructing one adds it to the
 * plugin's tube list.
 */
package com.taldavex.dev.piko.flappysteve;

import org.bukkit.Location;

public class Tube {

	public Location p1;
	public Location p2;
	public Arena a;
	public FlappySteve plugin;
	public int id = 0;

	public Tube(FlappySteve plugin, int id, Arena a, Location p1, Location p2) {
		this.plugin = plugin;
		this.a = a;
		this.p1 = p1;
		this.p2 = p2;
		this.id = id;
		plugin.am.tubes.add(this);
	}
}
