/*
 * Holds the state of a single-player arena: players, signs, scores and a sidebar scoreboard with a
 * "Birds" team. It reads and writes its settings in the same "Arenas.<lowercased name>" config
 * section as Arena. It keeps no status flags and no timers, and min and max are only ever read
 * from the config.
 */
package com.taldavex.dev.piko.flappysteve;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ArenaSP {

	public ArrayList<String> players = new ArrayList<String>();
	public ArrayList<String> autores = new ArrayList<String>();
	public ArrayList<Sign> signs = new ArrayList<Sign>();
	public HashMap<String, Integer> score = new HashMap<String, Integer>();

	private String name;
	private FlappySteve plugin;
	public Scoreboard board;
	public Objective obj;
	public Team birds;

	public ArenaSP(FlappySteve plugin, String name) {
		this.plugin = plugin;
		this.name = name;

		// A separate scoreboard per arena keeps its objective and team apart from every other
		// arena's.
		board = Bukkit.getScoreboardManager().getNewScoreboard();
		obj = board.registerNewObjective(name, "dummy");
		obj.setDisplayName("§eFlappySteve");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);

		birds = board.registerNewTeam("Birds");
		birds.setAllowFriendlyFire(true);
		birds.setCanSeeFriendlyInvisibles(true);
	}

	/**
	 * Shows the remaining time in the sidebar title and reapplies the team flags.
	 */
	public void updateScoreboard(int time) {
		obj.setDisplayName("§eFlappySteve §9- §a" + FlappySteve.getDigitalCountdownTime(time));
		birds.setAllowFriendlyFire(true);
		birds.setCanSeeFriendlyInvisibles(true);
	}

	public ArrayList<String> getAuthors() {
		return (ArrayList<String>) plugin.arenasConfig
				.getStringList("Arenas." + getName().toLowerCase() + ".Authors");
	}

	public String getName() {
		return name;
	}

	public int getMin() {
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

	/**
	 * Changes only the in-memory config, because no save call follows.
	 */
	public void setTimer(int time) {
		plugin.arenasConfig.set("Arenas." + getName().toLowerCase() + ".Timer", time);
	}

	public void setGameLength(int length) {
		plugin.arenasConfig.set("Arenas." + getName().toLowerCase() + ".GameLength", length);
	}
}
