/*
 * Holds the state of one multiplayer arena: the players' names, its signs, a score map, flags for
 * in-game, full and countdown, and a sidebar scoreboard of its own with a "Birds" team. Player
 * limits, timer and game length are not cached. Each getter reads them from the plugin's arenas
 * config under "Arenas.<lowercased name>", so a value written by a setter shows up on the next
 * read. The constructor builds the scoreboard and then creates a lobby countdown and a game timer,
 * each bound to this arena.
 */
package com.taldavex.dev.piko.flappysteve;

import com.taldavex.dev.piko.flappysteve.timers.GameTimer;
import com.taldavex.dev.piko.flappysteve.timers.LobbyCountdown;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Arena {

	public ArrayList<String> players = new ArrayList<String>();
	public ArrayList<String> autores = new ArrayList<String>();
	public ArrayList<Sign> signs = new ArrayList<Sign>();
	public HashMap<String, Integer> score = new HashMap<String, Integer>();

	private String name;
	private ArenaStatus status;
	private int min;
	private int max;
	private boolean inGame = false;
	private boolean isFull = false;
	public boolean startedTimer = false;
	private FlappySteve plugin;

	public Scoreboard board;
	public Objective obj;
	public Team birds;
	// This arena's own lobby countdown and game timer, so stopping one arena leaves the others'
	// running.
	public LobbyCountdown lc;
	public GameTimer gt;

	public Arena(FlappySteve plugin, String name, int min, int max) {
		this.plugin = plugin;
		this.name = name;
		this.min = min;
		this.max = max;

		// Each arena gets a fresh scoreboard, so the objective named after the arena and the
		// "Birds" team never clash with those of other arenas.
		board = Bukkit.getScoreboardManager().getNewScoreboard();
		obj = board.registerNewObjective(name, "dummy");
		obj.setDisplayName("§eFlappySteve");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);

		birds = board.registerNewTeam("Birds");
		birds.setAllowFriendlyFire(true);
		birds.setCanSeeFriendlyInvisibles(true);

		// Placeholders until the first countdown and game, so stopGame can always cancel them.
		lc = new LobbyCountdown(plugin, this);
		gt = new GameTimer(plugin, this);
	}

	/**
	 * Puts the formatted remaining time into the sidebar title and applies the two team flags from
	 * the constructor again on every call.
	 */
	public void updateScoreboard(int time) {
		obj.setDisplayName("§eFlappySteve §9- §a" + FlappySteve.getDigitalCountdownTime(time));
		birds.setAllowFriendlyFire(true);
		birds.setCanSeeFriendlyInvisibles(true);
	}

	public ArrayList<String> getAuthors() {
		// Reads the Authors list from the config on every call; the autores field is never filled
		// by this method.
		return (ArrayList<String>) plugin.arenasConfig
				.getStringList("Arenas." + getName().toLowerCase() + ".Authors");
	}

	public String getName() {
		return name;
	}

	public int getMin() {
		// Returns the current config value, not the min passed to the constructor, so config edits
		// apply without rebuilding the arena.
		return plugin.arenasConfig.getInt("Arenas." + getName().toLowerCase() + ".MinPlayers");
	}

	public int getMax() {
		return plugin.arenasConfig.getInt("Arenas." + getName().toLowerCase() + ".MaxPlayers");
	}

	public int getTimer() {
		return plugin.arenasConfig.getInt("Arenas." + getName().toLowerCase() + ".Timer");
	}

	public int getGameLength() {
		return plugin.arenasConfig.getInt("Arenas." + getName().toLowerCase() + ".GameLength");
	}

	public void setTimer(int time) {
		// No saveConfig call follows, unlike the coin and perk setters.
		plugin.arenasConfig.set("Arenas." + getName().toLowerCase() + ".Timer", time);
	}

	public void setGameLength(int length) {
		plugin.arenasConfig.set("Arenas." + getName().toLowerCase() + ".GameLength", length);
	}

	public ArenaStatus getStatus() {
		return this.status;
	}

	public void setStatus(ArenaStatus status) {
		this.status = status;
	}

	public boolean isInGame() {
		return this.inGame;
	}

	public boolean isFull() {
		return this.isFull;
	}

	/**
	 * Sets the public startedTimer field, which callers can also write directly.
	 */
	public void setTimerCountdown(boolean will) {
		this.startedTimer = will;
	}

	public void setInGame(boolean will) {
		this.inGame = will;
	}

	public void setFull(boolean will) {
		this.isFull = will;
	}

	public FlappySteve getPlugin() {
		return plugin;
	}
}
