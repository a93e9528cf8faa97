/*
 * A tube in a single-player arena, made of two locations and an id. Constructing one adds it to
 * the plugin's single-player tube list.
 */
package com.taldavex.dev.piko.flappysteve;

import org.bukkit.Location;

public class TubeSP {

	public Location p1;
	public Location p2;
	public ArenaSP a;
	public FlappySteve plugin;
	public int id = 0;

	public TubeSP(FlappySteve plugin, int id, ArenaSP a, Location p1, Location p2) {
		this.plugin = plugin;
		this.a = a;
		this.p1 = p1;
		this.p2 = p2;
		this.id = id;
		plugin.am.tubesSp.add(this);
	}
}
