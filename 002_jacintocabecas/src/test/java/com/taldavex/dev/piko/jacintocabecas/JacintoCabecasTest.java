/*
 * Each test builds a new Console over a temporary folder and joins an op named Admin and a player
 * named Steve. It then feeds the console command lines and checks both the printed text and
 * config.yml on disk. All output goes into one byte buffer, and run hands back only the part
 * printed since its previous call, so each assertion sees just the output of its own lines.
 * config() reads the file again on every call, so it shows the file as it is at that moment, with
 * no cached copy.
 */
package com.taldavex.dev.piko.jacintocabecas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * JacintoCabecas in the stand-in server, driven by console lines as a user drives it.
 */
class JacintoCabecasTest {

	/**
	 * The default prefix from config.yml with each & colour code written as §, which is how the
	 * messages print it.
	 */
	private static final String PREFIX = "§8[§6Skulls§8] ";

	@TempDir
	File folder;

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private Console console;
	/**
	 * Length of the output already returned by run; the next call starts reading there.
	 */
	private int mark;

	@BeforeEach
	void start() {
		// Autoflush is on and the charset is UTF-8 both here and in run, so the § codes in
		// messages survive the trip through bytes.
		console = new Console(folder, new PrintStream(bytes, true, StandardCharsets.UTF_8), "target/classes");
		run("join Admin op", "join Steve");
	}

	private String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		// The whole buffer is decoded again each time, so mark counts characters of that text. For
		// example, with mark at 40 and 65 characters now, out is characters 40 to 64 and mark
		// becomes 65.
		String all = bytes.toString(StandardCharsets.UTF_8);
		String out = all.substring(mark);
		mark = all.length();
		return out;
	}

	private YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/JacintoCabecas/config.yml"));
	}

	private static void assertContains(String out, String... parts) {
		for (String part : parts) {
			// The failure message carries the whole output, so a mismatch shows what was actually
			// printed.
			assertTrue(out.contains(part), "no \"" + part + "\" in:\n" + out);
		}
	}

	@Test
	void enablingWritesTheDefaultStrings() {
		YamlConfiguration config = config();
		assertEquals("&8[&6Skulls&8] ", config.getString("prefix"));
		assertEquals("&1Skull shop - &9%credits% &1credits", config.getString("inv_name"));
		assertEquals("&eType a player name", config.getString("tag_name"));
		assertEquals("&cYou are not allowed to do that", config.getString("no_permission"));
	}

	@Test
	void skullsAreBoughtThroughTheMenuAndTheAnvil() {
		run("Admin /skullcredits set Steve 12");
		assertContains(run("Steve /heads", "Steve info"), "open: CHEST \"§1Skull shop - §912 §1credits\" (27 slots)",
				"open slot 13: SKULL_ITEM x10 data 3 name \"§b10 §6skulls\"");
		// The click closes the menu; the anvil only appears after the wait on the next line.
		assertContains(run("Steve click 13", "Steve info"), "open: none");
		assertContains(run("wait 0.25", "Steve info"), "open: ANVIL", "open slot 0: NAME_TAG x1 name \"§eType a player name\"");
		String out = run("Steve rename Notch", "Steve click 2", "Steve info");
		assertContains(out, "[Steve] " + PREFIX + "§6You bought §r10 §6skulls of §bNotch", "open: none",
				"slot 0: SKULL_ITEM x10 data 3 owner \"Notch\"");
		assertFalse(out.contains("NAME_TAG"), out);
		// Steve had 12 credits and has 2 after buying, so the purchase spent 10.
		assertEquals(2, config().getInt("SkullCredits.Steve"));
	}

	@Test
	void tooFewCreditsBuyNothingAndAClosedAnvilKeepsItsTag() {
		run("Admin /skullcredits set Steve 3");
		// With only 3 credits, clicking slot 12 must open no anvil, even after a full second.
		String out = run("Steve /skull", "Steve click 12", "wait 1", "Steve info");
		assertContains(out, "open: CHEST \"§1Skull shop - §93 §1credits\"");
		assertFalse(out.contains("ANVIL"), out);
		// Whatever slot 11 opens, closing it must hand Steve neither a name tag nor a skull, and
		// his credits must stay at 3.
		out = run("Steve click 11", "wait 1", "Steve close", "Steve info");
		assertFalse(out.contains("NAME_TAG"), out);
		assertFalse(out.contains("SKULL_ITEM"), out);
		assertEquals(3, config().getInt("SkullCredits.Steve"));
	}

	@Test
	void creditsCommandsForOpsOnly() throws Exception {
		String out = run("Admin /skullcredits set Steve 10", "Admin /skullcredits add Steve 5", "Admin /skullcredits take Steve 3",
				"Admin /skullcredits get Steve");
		assertContains(out, PREFIX + "§6Defined §bSteve §6skull credits to §r10", PREFIX + "§r5 §6credits were added to §bSteve §6account",
				PREFIX + "§r3 §6were taken from §bSteve §6account", PREFIX + "§bSteve §6has §r12 §6credits");
		// Taking more than the balance leaves 0, not a negative number.
		assertContains(run("Admin /skullcredits take Steve 50", "Admin /skullcredits get Steve"), "§bSteve §6has §r0 §6credits");
		// An unknown player reports 0 credits, and taking from them must not create an entry in
		// the file.
		assertContains(run("Admin /skullcredits take Alex 5", "Admin /skullcredits get Alex"), "§bAlex §6has §r0 §6credits");
		assertFalse(config().contains("SkullCredits.Alex"));
		assertContains(run("Admin /skullcredits add Steve lots"), PREFIX + "§cThe amount is not a number");
		assertContains(run("Admin /skullcredits"), PREFIX + "§cUse: /skullcredits set/add/take/get/reload");
		assertContains(run("Admin /skullcredits set Steve"), PREFIX + "§cUse: /skullcredits set <player> <amount>");
		assertContains(run("Steve /skullcredits get Steve"), "[Steve] " + PREFIX + "§cYou are not allowed to do that");

		File file = new File(folder, "plugins/JacintoCabecas/config.yml");
		// Every "Skulls" becomes "Heads" in the file, so the new prefix in the reply proves that
		// reload read the file again from disk.
		Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("Skulls", "Heads"));
		assertContains(run("Admin /skullcredits reload", "Admin /skullcredits get Steve"), "§8[§6Heads§8] §aReloaded!",
				"§8[§6Heads§8] §bSteve §6has §r0 §6credits");
	}
}
