/*
 * Checks what starting, reloading and stopping the plugin do. One test uses a second Session on
 * the same folder, which must read back what the first saved.
 */
package com.taldavex.dev.piko.flappysteve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@TempDir
	File folder;

	/**
	 * The first start writes six files with their defaults. After stop, a new Session on the same
	 * folder loads a1 and its tube from arenas.yml, and a game then runs on them.
	 */
	@Test
	void enablingWritesTheFilesAndLoadsSavedArenasAndTubes() {
		Session s = new Session(folder);
		for (String file : new String[] { "config.yml", "arenas.yml", "language.yml", "stats.yml", "coins.yml", "perks.yml" }) {
			assertTrue(new File(folder, "plugins/FlappySteve/" + file).isFile(), file);
		}
		YamlConfiguration config = s.yaml("config.yml");
		assertEquals(15, config.getInt("Win_Coins"));
		assertEquals(5, config.getInt("Point_Coins"));
		assertTrue(config.getBoolean("Use_Flappy_Coins"));
		assertEquals("&cMake a selection please", s.yaml("language.yml").getString("No_Selection"));
		s.arena("a1", 1);
		s.stop();

		String out = new Session(folder).run("join Steve", "Steve /flappy join a1", "wait 4");
		assertTrue(out.contains("Loaded arena a1"), out);
		assertTrue(out.contains("Loaded tube number 1 §afor arena a1"), out);
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§aGood luck to everyone!"), out);
	}

	/**
	 * Without the BarAPI plugin, the plugin disables itself at start. Its command then fails with
	 * the server's internal-error message and prints no about text.
	 */
	@Test
	void withoutBarApiItSaysSoAndIsDisabled() {
		Session s = new Session(folder, "BarAPI");
		String out = s.run("join Steve op", "Steve /flappy about");
		assertTrue(out.contains("BarAPI must be installed! The plugin was disabled"), out);
		assertTrue(out.contains("[Steve] §cAn internal error occurred while attempting to perform this command"), out);
		assertFalse(out.contains("SampleAuthor"), out);
	}

	/**
	 * /flappy, /fs and /flappysteve all answer. help lists admin commands such as create only to
	 * an op.
	 */
	@Test
	void aboutAndHelpForOpsAndOtherPlayers() {
		Session s = new Session(folder);
		String out = s.run("join Steve op", "join Alex", "Steve /flappy");
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§eFlappySteve §aPUBLIC §rby §eSampleAuthor"), out);
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§6For help use /flappy help"), out);
		assertTrue(s.run("Steve /fs about").contains("Thanks to my friends"));
		out = s.run("Steve /flappysteve help");
		assertTrue(out.contains("[Steve] §6/flappy create <name> <min> <max>"), out);
		out = s.run("Alex /flappy help");
		assertTrue(out.contains("[Alex] §6/flappy join <name>"), out);
		assertFalse(out.contains("/flappy create"), out);
	}

	/**
	 * A language line and an arena a9 edited on disk while the server runs take effect after
	 * /flappy reload. a9 is then listed and accepts commands.
	 */
	@Test
	void reloadReadsEveryFileAgain() throws Exception {
		Session s = new Session(folder);
		s.run("join Steve op");
		File language = new File(folder, "plugins/FlappySteve/language.yml");
		Files.writeString(language.toPath(), Files.readString(language.toPath()).replace("Make a selection please", "Select first"));
		File arenas = new File(folder, "plugins/FlappySteve/arenas.yml");
		Files.writeString(arenas.toPath(), "Arenas:\n  a9:\n    MinPlayers: 2\n    MaxPlayers: 6\n");
		String out = s.run("Steve /flappy reload", "Steve /flappy addTube a9", "Steve /flappy list");
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§aEvery config was reloaded"), out);
		assertTrue(out.contains("Loaded arena a9"), out);
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§cSelect first"), out);
		assertTrue(out.contains("a9 §7- §9Multi-Player"), out);
	}

	/**
	 * Stopping the server ends the multiplayer game with a forced-end message, which counts as a
	 * loss. Each player in a single-player arena is made to leave, and the other player in s1 is
	 * told.
	 */
	@Test
	void stoppingEndsGamesAndMakesSinglePlayerPlayersLeave() {
		Session s = new Session(folder);
		s.arena("a1", 2);
		s.spArena("s1");
		s.run("join Steve", "join Alex", "join Bob", "join Eve", "Steve /flappy join a1", "Alex /flappy join s1", "Bob /flappy join s1");
		String out = s.stop();
		assertTrue(out.contains("[Steve] §e[FlappySteve] §6§cThe game was forced to end by an admin!"), out);
		assertTrue(out.contains("[Bob] §e[FlappySteve] §6§bAlex §6left §a1"), out);
		assertFalse(out.contains("Exception"), out);
		assertEquals(1, s.yaml("stats.yml").getInt("steve.Loses"));
	}
}
