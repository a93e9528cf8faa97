/*
 * Checks join and leave signs and the rules kept for players inside an arena. It reads sign text
 * through block lines and the stored sign positions in arenas.yml.
 */
package com.taldavex.dev.piko.flappysteve;

import static com.taldavex.dev.piko.flappysteve.Session.assertContains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignsTest {

	@TempDir
	File folder;

	/**
	 * A sign written as [FlappySteve] or [FlappySteveSP] with an arena name is rewritten with a
	 * state, the name and the player count, or Single-Player. It is stored as sign 1 of that
	 * arena. Right-clicking it joins the arena, and the multiplayer sign goes from Processing to
	 * Starting to InGame as the 3-second countdown runs.
	 */
	@Test
	void joinSignsShowTheArenaAndJoinIt() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		s.spArena("s1");
		String out = s.run("Op sign 5 64 5 [FlappySteve]|a1", "Op sign 6 64 5 [FlappySteveSP]|s1", "block 5 64 5", "block 6 64 5");
		assertContains(out, "block 5 64 5: SIGN_POST [§8[Processing]|a1|FlappySteve|0/4]",
				"block 6 64 5: SIGN_POST [§8[Processing]|s1|FlappySteve|§1Single-Player]");
		YamlConfiguration arenas = s.yaml("arenas.yml");
		assertEquals(5.0, arenas.getDouble("Arenas.a1.Signs.1.X"));
		assertEquals(6.0, arenas.getDouble("ArenasSP.s1.Signs.1.X"));
		out = s.run("join Steve", "join Alex", "Steve right 5 64 5", "wait 1", "block 5 64 5");
		assertContains(out, "[Steve] §bMap: §6a1", "block 5 64 5: SIGN_POST [§9[Starting]|a1|FlappySteve|1/4]");
		assertContains(s.run("wait 3", "block 5 64 5"), "block 5 64 5: SIGN_POST [§4[InGame]|a1|FlappySteve|1/4]");
		assertContains(s.run("Alex right 6 64 5"), "[Alex] §bMap: §6s1", "[Alex] §e[FlappySteve] §6§aGood luck to everyone!");
	}

	@Test
	void aLeaveSignLeavesTheArena() {
		Session s = new Session(folder);
		s.arena("a1", 2);
		// A [FlappyLeave] sign is rewritten to a fixed leave sign, and right-clicking it works
		// like /flappy leave.
		assertContains(s.run("Op sign 7 64 5 [FlappyLeave]", "block 7 64 5"), "block 7 64 5: SIGN_POST [|§a[FlappySteve]|§4Leave|]");
		s.run("join Steve", "join Alex", "Alex /flappy join a1", "Steve /flappy join a1");
		String out = s.run("Steve right 7 64 5", "Steve info");
		assertContains(out, "[Alex] §e[FlappySteve] §6§bSteve §6left §a1§a/§a4");
		assertFalse(out.contains("WRITTEN_BOOK"), out);
	}

	/**
	 * Signs are numbered from 1 within each arena. Breaking the first a1 sign leaves only key 2,
	 * and breaking s1's only sign leaves its section empty.
	 */
	@Test
	void breakingARegisteredSignUnregistersOnlyThatSign() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		s.spArena("s1");
		s.run("Op sign 5 64 5 [FlappySteve]|a1", "Op sign 5 64 6 [FlappySteve]|a1", "Op sign 6 64 5 [FlappySteveSP]|s1");
		s.run("Op break 5 64 5", "Op break 6 64 5");
		YamlConfiguration arenas = s.yaml("arenas.yml");
		assertEquals("[2]", arenas.getConfigurationSection("Arenas.a1.Signs").getKeys(false).toString());
		assertTrue(arenas.getConfigurationSection("ArenasSP.s1.Signs").getKeys(false).isEmpty());
	}

	/**
	 * A player in an arena may use only /flappy leave, but an op in the arena can still run other
	 * commands. Inside, breaking, placing, dropping, damage and hunger are all blocked. After
	 * leaving, breaking and damage work again.
	 */
	@Test
	void playersInAnArenaKeepToTheRules() {
		Session s = new Session(folder);
		s.arena("a1", 3);
		s.run("join Steve", "setblock 1 64 1 STONE", "Steve /flappy join a1", "Op /flappy join a1");
		assertContains(s.run("Steve /flappy stats"), "[Steve] §e[FlappySteve] §6§cUse: /flappy leave");
		assertContains(s.run("Op /flappy stats"), "[Op] §e[FlappySteve] §6§aStats:");
		String out = s.run("Steve break 1 64 1", "Steve place 2 64 2 STONE", "Steve hold 7", "Steve drop", "Steve damage", "Steve hunger",
				"block 1 64 1", "block 2 64 2", "Steve info");
		assertContains(out, "block 1 64 1: STONE", "block 2 64 2: AIR", "slot 7: WRITTEN_BOOK", "health: 20.0, food: 20");
		out = s.run("Steve /flappy leave", "Steve break 1 64 1", "Steve damage", "block 1 64 1", "Steve info");
		assertContains(out, "block 1 64 1: AIR", "health: 19.0");
	}
}
