/*
 * Runs an arena's lobby countdown once per second, announcing the remaining seconds and refreshing
 * signs. At zero it cancels itself and either starts the game or, below the arena minimum, stops
 * it with the lobby cause. init loads the start value from arena.getTimer() and schedules the
 * task.
 */
package com.taldavex.dev.piko.flappysteve.timers;

import com.taldavex.dev.piko.flappysteve.Arena;
import com.taldavex.dev.piko.flappysteve.FlappySteve;
import com.taldavex.dev.piko.flappysteve.StopCause;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class LobbyCountdown implements Listener, Runnable
{
	private FlappySteve plugin;
	public int t;
	public int timer;
	private Arena arena;

	public LobbyCountdown(FlappySteve plugin, Arena arena) {
		this.plugin = plugin;
		this.arena = arena;
	}

	public void init() {
		timer = arena.getTimer();
		t = this.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(this.plugin, this, 0, 20);
	}

	@Override
	public void run() {
		if(timer == 0 || timer == -1)
		{
			Bukkit.getScheduler().cancelTask(t);

			// The countdown never ends with nobody: the last player to leave stops it in removePlayer.
			if(arena.players.size() < arena.getMin()) {
				// With players present, the loop's first pass messages that player, stops the game
				// and returns, so startGame is skipped; an empty list falls through to startGame.
				for(String s : arena.players) {
					Player p = Bukkit.getPlayer(s);
					plugin.am.sendMsg(p, FlappySteve.endGameNoPlayersInLobby);
					plugin.am.stopGame(arena.getName(), StopCause.NOTENOUGHPLAYERSLOBBY, null);
					return; //return if there aren't enough players cause endgame clears all the players setInventory stores
				}
			}

			plugin.am.startGame(arena.getName());
		}
		else
		{
			if(timer == 30 || timer == 15 || timer == 60 || timer == 10 || timer == 9 || timer == 8 || timer == 7 || timer == 6 ||
				timer == 5 || timer == 4 || timer == 3 || timer == 2 || timer== 1) {
				for(String s : arena.players) {
					Player p = Bukkit.getPlayer(s);
					plugin.am.sendMsg(Bukkit.getPlayer(s), FlappySteve.countdown.replace("%sec", timer + ""));
					// Only the final five seconds also play a sound at the player's own location.
					if(timer == 5 || timer == 4 || timer == 3 || timer == 2 || timer == 1) {
						Bukkit.getPlayer(s).playSound(p.getLocation(), Sound.ORB_PICKUP, 5, 0);
					}
				}
			}

			// Decremented before the sign refresh, so signs show the value the next run will
			// announce.
			timer--;

			//update signs
			if(!this.plugin.arenasConfig.contains("Arenas." + arena.getName().toLowerCase() + ".Signs")) return;
			if(this.plugin.arenasConfig.getConfigurationSection("Arenas." + arena.getName().toLowerCase() + ".Signs").getKeys(false).size() <= 0) return;

			this.plugin.sc.updateSigns(arena);
		}
	}
}
