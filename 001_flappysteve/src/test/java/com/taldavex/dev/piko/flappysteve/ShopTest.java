/*
 * Checks the coin commands and the disguise shop through a Session, reading coins.yml and
 * perks.yml to see what was stored.
 */
package com.taldavex.dev.piko.flappysteve;

import static com.taldavex.dev.piko.flappysteve.Session.assertContains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShopTest {

	@TempDir
	File folder;

	/**
	 * Setting 100, adding 50 and taking 30 leave 120, stored under the lower-cased player name. A
	 * player who isn't op gets no output from coins set and can only see their own balance.
	 */
	@Test
	void coinsCommandsManageAccounts() throws Exception {
		Session s = new Session(folder);
		s.run("join Steve op", "join Alex");
		assertContains(s.run("Steve /flappy coins"), "[Steve] §e[FlappySteve] §6§bSteve §6has §r0 §6coins in the account");
		String out = s.run("Steve /flappy coins set Alex 100", "Steve /flappy coins add Alex 50", "Steve /flappy coins take Alex 30",
				"Steve /flappy coins get Alex");
		assertContains(out, "§aDefined §r100 §acoins to §bAlex§a account", "§aAdded §r50 §acoins to §bAlex§a account",
				"§aRemoved §r30 §acoins to §bAlex§a account", "§bAlex §6has §r120 §6coins in the account");
		assertEquals(120, s.yaml("coins.yml").getInt("alex.Coins"));
		assertContains(s.run("Steve /flappy coins add Alex ten"), "§cThe coins is not a number");
		assertContains(s.run("Steve /flappy coins set"), "§cUse: /flappy coins set/add/get/take <player> <amount>");
		assertEquals("", s.run("Alex /flappy coins set Alex 9000"));
		assertEquals("[Alex] §e[FlappySteve] §6§bAlex §6has §r120 §6coins in the account\n", s.run("Alex /flappy coins"));

		// After Use_Flappy_Coins is turned off on disk and the config reloaded, the coins command
		// answers with the disabled message.
		File config = new File(folder, "plugins/FlappySteve/config.yml");
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Use_Flappy_Coins: true", "Use_Flappy_Coins: false"));
		out = s.run("Steve /flappy reload", "Alex /flappy coins");
		assertContains(out, "§cFlappy Economy is disabled! You must enable it on the config to manage coins!");
	}

	/**
	 * With 8000 coins, buying the pig for 4000 and then the chicken for 3500 leaves 500, too few
	 * for slot 16. Ownership is stored per disguise under the player's name, and the selection is
	 * stored by its key. The selected pig is worn in the game and taken off on leave.
	 */
	@Test
	void theShopSellsDisguisesAndTheSelectedOneIsPutOn() {
		Session s = new Session(folder);
		s.arena("a1", 1);
		s.run("join Steve", "Op /flappy coins set Steve 8000");
		String out = s.run("Steve /flappy shop", "Steve info");
		assertContains(out, "open: CHEST \"§lFlappy Shop\" (27 slots)", "open slot 10: POTION x1 name \"§9Nitro - Level I\"",
				"open slot 14: MONSTER_EGG x1 data 93 name \"§9Chicken Disguise\" lore [|§6At the beggining of the game|§6it disguises the player as|§6a Chicken",
				"open slot 15: MONSTER_EGG x1 data 90 name \"§9Pig Disguise\" lore [|§6At the beggining of the game|§6it disguises the player as|§6a Pig",
				"§eCost: §a4000|§aClick to buy]");
		assertContains(s.run("Steve click 15"), "§aSuccessfuly bought §bPig Disguise §afor §r4000 §acoins. You now have §b4000 §acoins in your account");
		assertContains(s.run("Steve click 14"), "§aSuccessfuly bought §bChicken Disguise §afor §r3500 §acoins. You now have §b500");
		assertContains(s.run("Steve click 16"), "[Steve] §e[FlappySteve] §6§cYou dont have enough coins");
		// Clicking a disguise already owned selects it instead of buying it again, and the menu
		// closes.
		assertContains(s.run("Steve click 15", "Steve info"), "[Steve] §e[FlappySteve] §6§6Selected Disguise: §dPig", "open: none");
		YamlConfiguration perks = s.yaml("perks.yml");
		assertTrue(perks.getBoolean("Perks.Steve.Disguise.chickendisguise"));
		assertEquals("PigDisguise", perks.getString("Perks.Steve.DisguiseSelected"));
		assertEquals(500, s.yaml("coins.yml").getInt("steve.Coins"));
		s.run("join Alex", "Alex /flappy join a1");
		assertContains(s.run("Steve /flappy join a1", "wait 4", "Steve info"), "disguise: PIG");
		out = s.run("Steve /flappy leave", "Steve info", "Alex info");
		assertContains(out, "[Alex] §e[FlappySteve] §6§bSteve §6left §a1§a/§a4", "disguise: none", "location: world 10.5 70.0 10.5");
		assertFalse(out.contains("disguise: PIG"), out);
	}
}
