/*
 * Plays whole games on the course that arena() and spArena() build: lobby at 0.5 64 0.5, spawn at
 * 10.5 70 10.5, a tube at x 20 to 21 and the end at x 40 to 41. Multiplayer arenas get a 3-second
 * countdown and a 5-second game. Each wait line passes time in seconds, so wait 4 runs past the
 * countdown and wait 5.5 past the game. Each test checks the chat lines, the player's state as
 * info prints it, and the stats and coins files.
 */
package com.taldavex.dev.piko.flappysteve;

import static com.taldavex.dev.piko.flappysteve.Session.assertContains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest {

	@TempDir
	File folder;

	/**
	 * With min 2, the countdown starts only when the second player joins. Moving through the tube
	 * scores +1 and reaching the end region wins. The winner goes back to where they stood before
	 * joining, 3.5 64 3.5, and the stats count the game as a win for one player and a loss for the
	 * other.
	 */
	@Test
	void aGameStartsAtMinPlayersAndTheWinnerIsPaid() {
		Session s = new Session(folder);
		s.arena("a1", 2);
		s.run("join Steve", "join Alex", "Steve move 3.5 64 3.5");
		String out = s.run("Steve /flappy join a1", "Steve info", "wait 4");
		assertContains(out, "[Steve] §bMap: §6a1", "location: world 0.5 64.0 0.5", "slot 7: WRITTEN_BOOK x1 name \"§e§lFlappySteve\"",
				"slot 8: EMERALD x1 name \"§2§lShop\"");
		assertFalse(out.contains("starts in"), out);
		out = s.run("Alex /flappy join a1", "wait 4", "Steve info");
		assertContains(out, "[Steve] §e[FlappySteve] §6§bAlex §6joined §a2§a/§a4", "[Alex] §e[FlappySteve] §6§6The game starts in §r3§6 seconds",
				"[Alex] §e[FlappySteve] §6§aGood luck to everyone!", "[Steve] §e[FlappySteve] §6§6The game ends in §r5§6 seconds",
				"location: world 10.5 70.0 10.5", "slot 0: FEATHER x1 name \"§aClick to fly\"", "effects: INVISIBILITY",
				"sidebar: §eFlappySteve §9- §a0:05", "bar: §e§lFlappySteve §6by §b§lPluginDev");
		out = s.run("Steve move 20.5 70 10.5", "Steve move 40.5 70 10.5", "Steve info");
		assertContains(out, "[Steve] §e[FlappySteve] §6§a+1", "[Steve] §e[FlappySteve] §6§aCongratulations, you won! You got §r1 §apoints",
				"[Alex] §e[FlappySteve] §6§aThe game has ended and we got a winner! Congratulations §bSteve",
				"[Steve] §e[FlappySteve] §6§dYou recieved §520 §dpoints. Now you have §b25 §dcoins in total", "location: world 3.5 64.0 3.5");
		out = s.run("Steve /flappy stats");
		assertContains(out, "§bGames: §61", "§bWins: §61", "§bLoses: §60", "§bPoints(Total): §61", "§bFails: §60", "§bHighest score: §61");
		out = s.run("Alex /flappy stats");
		assertContains(out, "§bGames: §61", "§bWins: §60", "§bLoses: §61", "§bHighest score: §60");
		assertEquals(25, s.yaml("coins.yml").getInt("steve.Coins"));
	}

	/**
	 * The stone under the path at x 30 and the sponges near x 25 cause no loss while the player
	 * moves up to 30.5; the step to 31.5 does. A loss pays for the points made, adds to Total and
	 * Fails, and sends the player back to the spawn rather than the lobby.
	 */
	@Test
	void touchingABlockSendsThePlayerBackToTheSpawn() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		s.run("join Steve", "Steve /flappy join a1", "wait 4", "Steve move 20.5 70 10.5", "setblock 30 69 10 STONE", "setblock 25 71 9 SPONGE",
				"setblock 25 72 10 SPONGE");
		String out = s.run("Steve move 25.5 70 10.5", "Steve move 30.5 70 10.5");
		assertFalse(out.contains("lost"), out);
		out = s.run("Steve move 31.5 70 10.5", "Steve info");
		assertContains(out, "[Steve] §e[FlappySteve] §6§dYou recieved §55 §dpoints. Now you have §b5 §dcoins in total",
				"[Steve] §e[FlappySteve] §6§cOops, you lost. §6You got §r1 §6points", "location: world 10.5 70.0 10.5");
		assertEquals(1, s.yaml("stats.yml").getInt("steve.Total"));
		assertEquals(1, s.yaml("stats.yml").getInt("steve.Fails"));
		assertEquals(1, s.yaml("stats.yml").getInt("steve.Highest"));
	}

	/**
	 * When nobody reaches the end in 5 seconds, the player loses the effects and the feather and
	 * goes back to the lobby. Joining again runs a new countdown and a full 5-second game.
	 */
	@Test
	void everyGameOnAnArenaEndsAtItsGameLength() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		s.run("join Steve", "Steve /flappy join a1", "wait 4");
		String out = s.run("wait 5.5", "Steve info");
		assertContains(out, "[Steve] §e[FlappySteve] §6§6The game ends in §r1§6 seconds",
				"[Steve] §e[FlappySteve] §6§cThe game ended because the time is out! We got no winner :(", "effects: none",
				"location: world 0.5 64.0 0.5");
		assertFalse(out.contains("FEATHER"), out);
		out = s.run("Steve /flappy join a1", "wait 4", "wait 5.5");
		assertContains(out, "§aGood luck to everyone!", "§6The game ends in §r5§6 seconds", "§cThe game ended because the time is out!");
	}

	/**
	 * Joining takes the op's wand away and leaving gives it back, along with the position 3.5 64
	 * 3.5. Leaving before a game, quitting during one, and another player leaving must not throw;
	 * the Exception checks look for that in the printed log.
	 */
	@Test
	void leavingAndQuittingGiveBackWhatThePlayerHad() {
		Session s = new Session(folder);
		s.arena("a1", 2);
		s.run("join Alex op", "join Steve", "join Bob", "Alex move 3.5 64 3.5", "Alex /flappy wand");
		String out = s.run("Bob /flappy join a1", "Bob /flappy leave", "Bob info");
		assertFalse(out.contains("Exception"), out);
		assertFalse(out.contains("WRITTEN_BOOK"), out);
		out = s.run("Alex /flappy join a1", "Alex info");
		assertFalse(out.contains("NETHER_BRICK_ITEM"), out);
		out = s.run("Steve /flappy join a1", "Steve /flappy leave");
		assertContains(out, "[Alex] §e[FlappySteve] §6§bSteve §6left §a1§a/§a4");
		out = s.run("Steve /flappy join a1", "wait 4", "Steve quit", "Alex /flappy leave", "Alex info");
		assertContains(out, "[Alex] §e[FlappySteve] §6§aGood luck to everyone!", "[Alex] §e[FlappySteve] §6§bSteve §6left §a1§a/§a4",
				"location: world 3.5 64.0 3.5", "effects: none", "slot 0: NETHER_BRICK_ITEM x1 name \"§6Flappy Wand\"");
		assertFalse(out.contains("FEATHER"), out);
		assertFalse(out.contains("Exception"), out);
	}

	/**
	 * Leaving one second into the countdown must cancel it. Leaving two seconds into a game must
	 * cancel the game timer, or that old timer would end the next game before its own 5 seconds
	 * ran out.
	 */
	@Test
	void theLastPlayerLeavingStopsTheCountdownAndTheGameTimer() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		String out = s.run("join Steve", "Steve /flappy join a1", "wait 1", "Steve /flappy leave", "wait 4");
		assertFalse(out.contains("Good luck"), out);
		assertContains(s.run("Steve /flappy join a1", "wait 4"), "§6The game starts in §r3§6 seconds", "§aGood luck to everyone!");
		out = s.run("wait 2", "Steve /flappy leave", "Steve /flappy join a1", "wait 4");
		assertContains(out, "§aGood luck to everyone!");
		assertFalse(out.contains("time is out"), out);
		assertTrue(s.run("wait 5.5").contains("time is out"));
	}

	/**
	 * One arena's player leaves mid-game, and the other arena's game still ends on time.
	 */
	@Test
	void eachArenaKeepsItsOwnTimers() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		s.arena("a2", 1);
		String out = s.run("join Steve", "join Alex", "Steve /flappy join a1", "Alex /flappy join a2", "wait 4", "Steve /flappy leave", "wait 5.5");
		assertContains(out, "[Alex] §e[FlappySteve] §6§cThe game ended because the time is out! We got no winner :(");
	}

	/**
	 * When the count drops below min during the countdown, the remaining player is told the timer
	 * restarted and no game starts. A new join then starts the game as usual.
	 */
	@Test
	void aCountdownWithTooFewPlayersWaitsForMore() {
		Session s = new Session(folder);
		s.arena("a1", 2);
		String out = s.run("join Steve", "join Alex", "join Bob", "Steve /flappy join a1", "Alex /flappy join a1", "wait 1",
				"Alex /flappy leave", "wait 3");
		assertContains(out, "[Steve] §e[FlappySteve] §6§cThe timer has restarted because there aren't enough players to start");
		assertFalse(out.contains("Good luck"), out);
		assertFalse(out.contains("Exception"), out);
		assertTrue(s.run("Bob /flappy join a1", "wait 4").contains("[Bob] §e[FlappySteve] §6§aGood luck to everyone!"));
	}

	/**
	 * A single-player arena starts a run at once on join, with no countdown, and the chicken
	 * disguise bought in slot 14 is worn from the start. A crash sends the player back to the
	 * spawn within the same run. The stats then count one game, with the points of both tries
	 * added up to 2.
	 */
	@Test
	void aSinglePlayerRunScoresCrashesAndWins() {
		Session s = new Session(folder);
		s.spArena("s1");
		s.run("join Steve", "join Alex", "Alex /flappy join s1", "Steve move 2.5 64 2.5", "Op /flappy coins set Steve 3500", "Steve /flappy shop",
				"Steve click 14", "Steve close");
		String out = s.run("Steve /flappy join s1", "Steve info");
		assertContains(out, "[Alex] §e[FlappySteve] §6§bSteve §6joined §a2", "[Steve] §e[FlappySteve] §6§aGood luck to everyone!",
				"location: world 10.5 70.0 10.5", "slot 0: FEATHER x1 name \"§aClick to fly\"", "effects: INVISIBILITY", "disguise: CHICKEN");
		assertEquals(1, s.yaml("stats.yml").getInt("alex.Games"));
		out = s.run("Steve move 20.5 70 10.5", "setblock 30 69 10 STONE", "setblock 25 71 11 SPONGE", "Steve move 25.5 70 10.5",
				"Steve move 30.5 70 10.5", "Steve move 31.5 70 10.5");
		assertContains(out, "[Steve] §e[FlappySteve] §6§a+1", "[Steve] §e[FlappySteve] §6§cOops, you lost. §6You got §r1 §6points");
		out = s.run("Steve move 20.5 70 10.5", "Steve move 40.5 70 10.5", "Steve info", "Steve /flappy stats");
		assertContains(out, "[Steve] §e[FlappySteve] §6§aCongratulations, you won! You got §r1 §apoints",
				"[Steve] §e[FlappySteve] §6§dYou recieved §520 §dpoints. Now you have §b30 §dcoins in total",
				"[Alex] §e[FlappySteve] §6§bSteve §6left §a1", "location: world 2.5 64.0 2.5", "§bGames: §61", "§bPoints(Total): §62",
				"§bFails: §61", "§bHighest score: §61", "disguise: none");
		assertFalse(out.contains("FEATHER"), out);
	}

	/**
	 * With the plain feather a right click gives 0.5 up and 0.5 along z. The better feather raises
	 * the forward part to 0.8. The nitro gives 2.25 forward with no lift, and the potion is used
	 * up.
	 */
	@Test
	void theFeatherAndNitroBoostThePlayer() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		s.run("join Steve", "join Alex", "Op /flappy coins set Steve 6000", "Steve /flappy shop", "Steve click 11", "Steve click 13",
				"Steve close", "Steve /flappy join a1", "Alex /flappy join a1", "wait 4");
		String out = s.run("Steve info");
		assertContains(out, "slot 0: FEATHER x1 name \"§9§lBetter Feather II\" enchant DIG_SPEED=2", "slot 3: POTION x1 name \"§9§lNitro II\"");
		assertContains(s.run("Alex right", "Alex info"), "velocity: -0.0 0.5 0.5", "flight: allowed true, flying false");
		assertContains(s.run("Steve right", "Steve info"), "velocity: -0.0 0.5 0.8");
		out = s.run("Steve hold 3", "Steve right", "Steve info");
		assertContains(out, "[Steve] §e[FlappySteve] §6§9§lDOUBLE NITRO!", "velocity: -0.0 -0.0 2.25");
		assertFalse(out.contains("POTION"), out);
	}
}
