// Stand-in for the Bukkit server API: a named objective with one score per entry.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {

	private final Scoreboard board;
	private final String name;
	private String displayName;
	private DisplaySlot slot;
	private final Map<String, Score> scores = new LinkedHashMap<String, Score>();

	Objective(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		for (Objective o : board.objectives.values()) {
			if (o.slot == slot && slot != null) {
				o.slot = null;
			}
		}
		this.slot = slot;
	}

	public Score getScore(OfflinePlayer player) {
		Score s = scores.get(player.getName());
		if (s == null) {
			s = new Score(player.getName());
			scores.put(player.getName(), s);
		}
		return s;
	}

	/** The entries whose score has been set, as "name=score", in the order they were first asked for. */
	public String describeScores() {
		StringBuilder b = new StringBuilder();
		for (Score s : scores.values()) {
			if (s.isScoreSet()) {
				b.append(b.length() == 0 ? "" : ", ").append(s.getEntry()).append('=').append(s.getScore());
			}
		}
		return b.toString();
	}
}
