// Stand-in for the Bukkit server API: a team of players on a scoreboard.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {

	private boolean allowFriendlyFire;
	private boolean canSeeFriendlyInvisibles;
	private final Set<String> players = new LinkedHashSet<String>();

	Team() {
	}

	public void setAllowFriendlyFire(boolean enabled) {
		allowFriendlyFire = enabled;
	}

	public void setCanSeeFriendlyInvisibles(boolean enabled) {
		canSeeFriendlyInvisibles = enabled;
	}

	public void addPlayer(OfflinePlayer player) {
		players.add(player.getName());
	}

	public boolean removePlayer(OfflinePlayer player) {
		return players.remove(player.getName());
	}
}
