/*
 * Drives the arena-setup commands through a Session and checks both the chat lines printed and the
 * arenas.yml the plugin writes. Each test gets a fresh temporary folder, so an arena made in one
 * test never shows up in another. Commands are given as console lines that start with the player's
 * name.
 */
package com.taldavex.dev.piko.flappysteve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArenaSetupTest {

	@TempDir
	File folder;

	/**
	 * The first create makes a1. Each later call fails one check and writes nothing, so arenas.yml
	 * ends with exactly one arena. The name check ignores case, since A1 clashes with a1. A player
	 * who isn't op gets no output at all. A new multiplayer arena gets Timer 60 and GameLength 300
	 * besides the min and max given.
	 */
	@Test
	void createChecksItsArguments() {
		Session s = new Session(folder);
		s.run("join Steve op", "join Alex", "Steve /flappy create a1 2 4");
		assertTrue(s.run("Steve /flappy create a2 2").contains("§cUse: /flappy create <nome> <min> <max>"));
		assertTrue(s.run("Steve /flappy create A1 2 4").contains("§cThat arena already exists"));
		assertTrue(s.run("Steve /flappy create a2 two 4").contains("§cThe minimum players is not a number"));
		assertTrue(s.run("Steve /flappy create a2 2 four").contains("§cThe maximum players is not a number"));
		assertEquals("", s.run("Alex /flappy create a3 2 4"));
		YamlConfiguration arenas = s.yaml("arenas.yml");
		assertEquals(2, arenas.getInt("Arenas.a1.MinPlayers"));
		assertEquals(4, arenas.getInt("Arenas.a1.MaxPlayers"));
		assertEquals(60, arenas.getInt("Arenas.a1.Timer"));
		assertEquals(300, arenas.getInt("Arenas.a1.GameLength"));
		// getKeys(false) counts only the arena names directly under Arenas, not their settings.
		assertEquals(1, arenas.getConfigurationSection("Arenas").getKeys(false).size());
	}

	/**
	 * Before any arena exists, the list prints only its header. Multiplayer arenas are stored
	 * under Arenas and single-player ones under ArenasSP, and createSp also writes a Tubes section
	 * for the new arena.
	 */
	@Test
	void listShowsTheArenasOfBothKinds() {
		Session s = new Session(folder);
		s.run("join Steve");
		assertEquals("[Steve] §e[FlappySteve] §6§aArenas: \n", s.run("Steve /flappy list"));
		s.run("join Op op", "Op /flappy create a1 2 4");
		String out = s.run("Steve /flappy list");
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§ba1 §7- §9Multi-Player"), out);
		s.run("Op /flappy createSp s1");
		out = s.run("Steve /flappy list");
		assertTrue(out.contains("§ba1 §7- §9Multi-Player"), out);
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§bs1 §7- §9Single-Player"), out);
		assertTrue(s.yaml("arenas.yml").contains("ArenasSP.s1.Tubes"));
	}

	/**
	 * The op stands at 3.5 65 -7.5 with yaw 90. The message shows the block coordinates 3 65 -8,
	 * rounded down, while the file keeps the exact values and the world name. setlobby and
	 * setspawn work on either kind of arena, and setting only the lobby of a1 leaves its Spawn
	 * unset.
	 */
	@Test
	void lobbyAndSpawnAreWhereTheOpStandsForEitherKind() {
		Session s = new Session(folder);
		String out = s.run("join Steve op", "Steve /flappy create a1 2 4", "Steve /flappy createSp s1", "Steve move 3.5 65 -7.5 90 0",
				"Steve /flappy setlobby a1", "Steve /flappy setspawn s1", "Steve /flappy setspawn nowhere");
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§6Lobby for§a a1 §6defined to§r 3 65 -8"), out);
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§6Spawn for§a s1 §6defined to§r 3 65 -8"), out);
		assertTrue(out.contains("§cInvalid arena"), out);
		YamlConfiguration arenas = s.yaml("arenas.yml");
		assertEquals("world", arenas.getString("Arenas.a1.Lobby.World"));
		assertEquals(-7.5, arenas.getDouble("Arenas.a1.Lobby.Z"));
		assertEquals(90, arenas.getInt("Arenas.a1.Lobby.Yaw"));
		assertEquals(3.5, arenas.getDouble("ArenasSP.s1.Spawn.X"));
		assertFalse(arenas.contains("Arenas.a1.Spawn.World"));
	}

	/**
	 * Each setter writes its key and echoes the new value, and a non-number is refused with its
	 * own message. All four setters refuse a single-player arena.
	 */
	@Test
	void settingsAreSavedCheckedAndRefusedForSinglePlayer() {
		Session s = new Session(folder);
		String out = s.run("join Steve op", "Steve /flappy create a1 2 4", "Steve /flappy createSp s1", "Steve /flappy setTimer a1 20",
				"Steve /flappy setGameLength a1 90", "Steve /flappy setMin a1 3", "Steve /flappy setMax a1 8");
		assertTrue(out.contains("§6Timer for§a a1 §6defined to§r 20"), out);
		assertTrue(out.contains("§6GameLength for§a a1 §6defined to§r 90"), out);
		assertTrue(out.contains("§6The minimum players was set to §r3"), out);
		assertTrue(out.contains("§6The maximum players was set to §r8"), out);
		YamlConfiguration arenas = s.yaml("arenas.yml");
		assertEquals(20, arenas.getInt("Arenas.a1.Timer"));
		assertEquals(90, arenas.getInt("Arenas.a1.GameLength"));
		assertEquals(3, arenas.getInt("Arenas.a1.MinPlayers"));
		assertEquals(8, arenas.getInt("Arenas.a1.MaxPlayers"));
		assertTrue(s.run("Steve /flappy setTimer a1 soon").contains("§cThe timer is not a number"));
		assertTrue(s.run("Steve /flappy setGameLength a1 long").contains("§cThe game length is not a number"));
		assertTrue(s.run("Steve /flappy setMin a1 x").contains("§cThe minimum players is not a number"));
		assertTrue(s.run("Steve /flappy setMax a1 x").contains("§cThe maximum players is not a number"));
		for (String setting : new String[] { "setTimer", "setGameLength", "setMin", "setMax" }) {
			assertTrue(s.run("Steve /flappy " + setting + " s1 5").contains("§cThat arena is not in multi player!"), setting);
		}
	}

	/**
	 * addTube needs both wand positions first. A left click sets position 1 and a right click sets
	 * position 2. Each addTube stores the current selection as the next numbered tube, and setEnd
	 * stores it as the end region. After two tubes TubesNum reads 3, one more than the number of
	 * tubes added.
	 */
	@Test
	void theWandSelectsTubesAndTheEnd() {
		Session s = new Session(folder);
		String out = s.run("join Steve op", "Steve /flappy create a1 2 4");
		assertTrue(s.run("Steve /flappy addTube a1").contains("[Steve] §e[FlappySteve] §6§cMake a selection please"));
		assertTrue(s.run("Steve /flappy wand", "Steve info").contains("slot 0: NETHER_BRICK_ITEM x1 name \"§6Flappy Wand\""));
		out += s.run("Steve left 20 65 5", "Steve right 21 75 15", "Steve /flappy addTube a1", "Steve /flappy addTube a1");
		assertTrue(out.contains("§6Pos §b1 §6set at §r20 §r65 §r5"), out);
		assertTrue(out.contains("§6Pos §b2 §6set at §r21 §r75 §r15"), out);
		assertTrue(out.contains("§6Tube number §r1 §6added for§a a1"), out);
		assertTrue(out.contains("§6Tube number §r2 §6added for§a a1"), out);
		out = s.run("Steve left 40 65 5", "Steve right 41 75 15", "Steve /flappy setEnd a1");
		assertTrue(out.contains("§6The end selection was added to the arena §aa1"), out);
		out += s.run("Steve /flappy createSp s1", "Steve /flappy setEnd s1", "Steve /flappy addTube s1", "Steve /flappy reload");
		assertFalse(out.contains("Loaded"), out);
		YamlConfiguration arenas = s.yaml("arenas.yml");
		assertEquals(3, arenas.getInt("Arenas.a1.TubesNum"));
		assertEquals(20.0, arenas.getDouble("Arenas.a1.Tubes.1.Min.X"));
		assertEquals(15.0, arenas.getDouble("Arenas.a1.Tubes.2.Max.Z"));
		assertEquals("world", arenas.getString("Arenas.a1.End.World"));
		assertEquals(40.0, arenas.getDouble("Arenas.a1.End.Min.X"));
		assertEquals(75.0, arenas.getDouble("Arenas.a1.End.Max.Y"));
		assertEquals("world", arenas.getString("ArenasSP.s1.End.World"));
	}

	/**
	 * After delete, list shows neither kind and a1's section is gone from the file. A new a1 made
	 * under the same name starts with no tubes, so joining it is refused.
	 */
	@Test
	void deleteRemovesAnArenaOfEitherKindFromTheRunningServer() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		s.spArena("s1");
		String out = s.run("Op /flappy delete a1", "Op /flappy delete s1", "Op /flappy list");
		assertTrue(out.contains("§6Arena§a a1 §6deleted"), out);
		assertTrue(out.contains("§6Arena§a s1 §6deleted"), out);
		assertFalse(out.contains("Player"), out);
		assertNull(s.yaml("arenas.yml").get("Arenas.a1"));
		out = s.run("Op /flappy create a1 1 4", "Op /flappy setlobby a1", "Op /flappy setspawn a1", "join Steve", "Steve /flappy join a1");
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§cNo tubes in the arena. Contact an admin"), out);
	}
}
