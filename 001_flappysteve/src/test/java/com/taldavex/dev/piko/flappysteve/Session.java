package com.taldavex.dev.piko.flappysteve;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.Console;

/**
 * The stand-in server with FlappySteve loaded, driven by console lines as a user drives it.
 */
class Session {

	private final File folder;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final Console console;
	private int mark;

	Session(File folder, String... without) {
		this.folder = folder;
		// Each excluded plugin becomes a "--without" pair, then the classes folder: ("BarAPI")
		// gives ["--without", "BarAPI", "target/classes"].
		String[] args = new String[without.length * 2 + 1];
		for (int i = 0; i < without.length; i++) {
			args[2 * i] = "--without";
			args[2 * i + 1] = without[i];
		}
		args[args.length - 1] = "target/classes";
		console = new Console(folder, new PrintStream(bytes, true, StandardCharsets.UTF_8), args);
	}

	/** Runs the lines and returns what they printed. */
	String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		return printed();
	}

	String stop() {
		console.stop();
		return printed();
	}

	private String printed() {
		String all = bytes.toString(StandardCharsets.UTF_8);
		// Output keeps growing. mark is where the previous call stopped, so each call returns only
		// new text.
		String out = all.substring(mark);
		mark = all.length();
		return out;
	}

	YamlConfiguration yaml(String file) {
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/FlappySteve/" + file));
	}

	/**
	 * An op makes a multiplayer arena: lobby where players join, spawn at 10.5 70 10.5, a tube
	 * from 20 65 5 to 21 75 15, the end from 40 65 5 to 41 75 15, Timer 3 and GameLength 5.
	 */
	String arena(String name, int min) {
		return run("join Op op", "Op /flappy create " + name + " " + min + " 4", "Op /flappy setTimer " + name + " 3",
				"Op /flappy setGameLength " + name + " 5") + course(name);
	}

	/** The same course as a single-player arena. */
	String spArena(String name) {
		return run("join Op op", "Op /flappy createSp " + name) + course(name);
	}

	private String course(String name) {
		// The op ends back at the lobby point with the wand still in hand.
		return run("Op move 0.5 64 0.5", "Op /flappy setlobby " + name, "Op move 10.5 70 10.5", "Op /flappy setspawn " + name,
				"Op /flappy wand", "Op left 20 65 5", "Op right 21 75 15", "Op /flappy addTube " + name, "Op left 40 65 5",
				"Op right 41 75 15", "Op /flappy setEnd " + name, "Op move 0.5 64 0.5");
	}

	static void assertContains(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), "no \"" + part + "\" in:\n" + out);
		}
	}
}
