// Stand-in for the Bukkit server API: an online player, driven by the stand-in console.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

	private final Server server;
	private final boolean op;
	private Location location;
	private boolean teleported;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean allowFlight;
	private boolean flying;
	private double health = 20;
	private int foodLevel = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private Scoreboard scoreboard;

	public Player(Server server, String name, boolean op, Location location) {
		super(name);
		this.server = server;
		this.op = op;
		this.location = location.clone();
		this.scoreboard = server.getScoreboardManager().getMainScoreboard();
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String name) {
		return op || server.isPermittedByDefault(name);
	}

	public void sendMessage(String message) {
		server.getOutput().println("[" + getName() + "] " + message);
	}

	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * No PlayerTeleportEvent is fired and the result is always true, where Bukkit fires that event
	 * and returns false if it is cancelled.
	 */
	public boolean teleport(Location loc) {
		location = loc.clone();
		teleported = true;
		return true;
	}

	/** Moves the player as a client would: a PlayerMoveEvent, then the move unless cancelled or teleported meanwhile. */
	public void move(Location to) {
		teleported = false;
		PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled() && !teleported) {
			location = event.getTo().clone();
		}
	}

	public Vector getVelocity() {
		return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	public void setVelocity(Vector v) {
		velocity = new Vector(v.getX(), v.getY(), v.getZ());
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allow) {
		allowFlight = allow;
		if (!allow) {
			flying = false;
		}
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		if (value && !allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		flying = value;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Any value is stored, where Bukkit throws IllegalArgumentException for health below zero or
	 * above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	/**
	 * This always replaces an effect of the same type and returns true, where Bukkit's unforced
	 * call leaves an active effect in place and returns false.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean addPotionEffects(Collection<PotionEffect> list) {
		for (PotionEffect e : list) {
			addPotionEffect(e);
		}
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void updateInventory() {
	}
}
