/*
 * Counts down an arena's game length once per second, announcing the remaining time to players at
 * set seconds and pushing it to the scoreboard on every run. At 0 it cancels its own task and
 * stops the game with the timeout cause. init must be called to load the length and schedule the
 * task.
 */
package com.taldavex.dev.piko.flappysteve.timers;

import com.taldavex.dev.piko.flappysteve.Arena;
import com.taldavex.dev.piko.flappysteve.FlappySteve;
import com.taldavex.dev.piko.flappysteve.StopCause;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class GameTimer implements Listener, Runnable
{
	private FlappySteve plugin;
	public int t;
	public int timer;
	private Arena arena;

	public GameTimer(FlappySteve plugin, Arena arena) {
		this.plugin = plugin;
		this.arena = arena;
	}

	public void init() {
		timer = arena.getGameLength(); //set our timer
		//start up our game timer. Keeps track of how long we've been playing
		this.t = this.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, 0, 20);
	}

	@Override
	public void run() {
		if(timer == 0 || timer == -1)
		{
			Bukkit.getScheduler().cancelTask(this.t);
			this.plugin.am.stopGame(arena.getName(), StopCause.TIMEOUT, null);
		}
		else
		{
			if(timer == 60 || timer == 120 || timer == 150 || timer == 180 || timer == 240 ||
				timer == 300 || timer == 360 || timer == 420 || timer == 480 || timer == 540 || timer == 600 || timer == 660 || timer == 720 ||
				timer == 780 || timer == 840 || timer == 900 || timer == 960 || timer == 1020 || timer == 60 || 
				timer == 10 || timer == 9 || timer == 8 || timer == 7 || timer == 6 || timer == 5 ||
				timer == 4 || timer == 3 || timer == 2 || timer == 1) { //loop through all players and tel them how much time is left
					for(String s : arena.players) {
						if(arena.players.isEmpty()) {
							this.plugin.am.stopGame(arena.getName(), StopCause.NOTENOUGHPLAYERSGAME, null);
							return;
						}
						this.plugin.am.sendMsg(Bukkit.getPlayer(s), FlappySteve.gameCountdown.replace("%sec", timer + ""));
						this.plugin.sc.updateSigns(arena);
					}
			}

			// Shown before decrementing, so a length of 3 displays 3, 2, 1 and the fourth run ends
			// the game.
			arena.updateScoreboard(timer);

			timer--;
		}
	}
}
