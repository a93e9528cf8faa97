package com.taldavex.dev.piko.flappysteve;

import com.taldavex.dev.piko.flappysteve.config.ConfigManager;
import com.taldavex.dev.piko.flappysteve.config.FlappyConfig;
import com.taldavex.dev.piko.flappysteve.shop.IconMenu;
import com.taldavex.dev.piko.flappysteve.shop.PlayerPerkData;
import com.taldavex.dev.piko.flappysteve.signs.SignCreator;
import com.taldavex.dev.piko.flappysteve.signs.SignsHandler;
import com.taldavex.dev.piko.flappysteve.stats.StatsData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class FlappySteve extends JavaPlugin {

	public ArenaManager am = new ArenaManager(this);
	public ArenaListener al = new ArenaListener(this);
	public StatsData sd = new StatsData(this);
	public PlayerCoinsData cd = new PlayerCoinsData(this);
	public SignsHandler sh = new SignsHandler(this);
	public SignCreator sc = new SignCreator(this);
	public PlayerPerkData pd = new PlayerPerkData(this);
	public static ConfigManager cm;
	public FlappyConfig statsConfig;
	public FlappyConfig mainConfig;
	public FlappyConfig arenasConfig;
	public FlappyConfig langConfig;
	public FlappyConfig coinsConfig;
	public FlappyConfig perkConfig;
	public static String arenaCreated = "";
	public static String arenaDeleted = "";
	public static String minError = "";
	public static String maxError = "";
	public static String minChanged = "";
	public static String maxChanged = "";
	public static String spawnSet = "";
	public static String lobbySet = "";
	public static String timerSet = "";
	public static String timerError = "";
	public static String lengthSet = "";
	public static String lengthError = "";
	public static String noSelection = "";
	public static String tubeAdded = "";
	public static String endAdded = "";
	public static String configReloaded = "";
	public static String startAborted = "";
	public static String featherName = "";
	public static String startGame = "";
	public static String countdown = "";
	public static String gameCountdown = "";
	public static String joined = "";
	public static String left = "";
	public static String spjoined = "";
	public static String spleft = "";
	public static String handNotBlock = "";
	public static String handNull = "";
	public static String typeIdNotNumber = "";
	public static String pos1Set = "";
	public static String pos2Set = "";
	public static String endGame = "";
	public static String endGameForced = "";
	public static String endGameTimeOut = "";
	public static String endGameNoPlayersInGame = "";
	public static String endGameNoPlayersInLobby = "";
	public static String youLost = "";
	public static String youWon = "";
	public static String authorAdded = "";
	public static String coinsNotNumber = "";
	public static String coinsAdded = "";
	public static String coinsRemoved = "";
	public static String coinsGet = "";
	public static String coinsSet = "";
	public static String coinsAddedToAccount = "";
	public static String boughtPerk = "";
	public static String notEnoughCoins = "";
	public static String notInMultiPlayer = "";
	public static int pointCoins = 5;
	public static int winCoins = 15;
	public static boolean useCoins = true;

	public static final String PREFIX = "§e[FlappySteve] §6";
	
	public void onEnable() {
		
		if(Bukkit.getPluginManager().getPlugin("ProtocolLib") == null) {
			Bukkit.getServer().getConsoleSender().sendMessage(PREFIX + "§cProtocolLib must be installed! The plugin was disabled");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		if(Bukkit.getPluginManager().getPlugin("LibsDisguises") == null) {
			Bukkit.getServer().getConsoleSender().sendMessage(PREFIX + "§cLibsDisguises must be installed! The plugin was disabled");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		if(Bukkit.getPluginManager().getPlugin("BarAPI") == null) {
			Bukkit.getServer().getConsoleSender().sendMessage(PREFIX + "§cBarAPI must be installed! The plugin was disabled");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			log("§cFailed to load metrics", true);
		}
		
		cm = new ConfigManager(this);

		statsConfig = cm.getNewConfig("stats.yml");
		mainConfig = cm.getNewConfig("config.yml");
		arenasConfig = cm.getNewConfig("arenas.yml");
		langConfig = cm.getNewConfig("language.yml");
		coinsConfig = cm.getNewConfig("coins.yml");
		perkConfig = cm.getNewConfig("perks.yml");

		if(!mainConfig.contains("Signs")) {
			mainConfig.createSection("Signs");
		}
		
		if(!mainConfig.contains("Win_Coins")) {
			mainConfig.set("Win_Coins", winCoins);
		}

		if(!mainConfig.contains("Point_Coins")) {
			mainConfig.set("Point_Coins", pointCoins);
		}

		if(!langConfig.contains("End_Game_Winner")) {
			langConfig.set("End_Game_Winner", "&aThe game has ended and we got a winner! Congratulations &b%winner");
		}

		if(!langConfig.contains("End_Game_Low_Players_In_Game")) {
			langConfig.set("End_Game_Low_Players_In_Game", "&cThe game was forced to end because there was no one at the arena");
		}
		
		if(!langConfig.contains("End_Game_Low_Players_In_Lobby")) {
			langConfig.set("End_Game_Low_Players_In_Lobby", "&cThe timer has restarted because there aren't enough players to start");
		}

		if(!langConfig.contains("End_Game_Time_Out")) {
			langConfig.set("End_Game_Time_Out", "&cThe game ended because the time is out! We got no winner :(");
		}

		if(!langConfig.contains("Author_Added")) {
			langConfig.set("Author_Added", "&aSuccessfully added &b%author &ato the arena &6%name &aauthors list");
		}

		if(!langConfig.contains("Coins_Added_To_Account")) {
			langConfig.set("Coins_Added_To_Account", "&dYou recieved &5%coins &dpoints. Now you have &b%total &dcoins in total");
		}

		if(!langConfig.contains("Bought_Perk")) {
			langConfig.set("Bought_Perk", "&aSuccessfuly bought &b%perk &afor &r%price &acoins. You now have &b%coins &acoins in your account");
		}

		if(!langConfig.contains("Not_Enough_Coins")) {
			langConfig.set("Not_Enough_Coins", "&cYou dont have enough coins");
		}

		if(!langConfig.contains("Arena_Not_Multi_Player")) {
			langConfig.set("Arena_Not_Multi_Player", "&cThat arena is not in multi player!");
		}

		if(!langConfig.contains("Coins_Not_Number")) {
			langConfig.set("Coins_Not_Number", "&cThe coins is not a number");
		}

		if(!langConfig.contains("Coins_Add")) {
			langConfig.set("Coins_Add", "&aAdded &r%coins &acoins to &b%player&a account");
		}

		if(!mainConfig.contains("Use_Flappy_Coins")) {
			mainConfig.set("Use_Flappy_Coins", useCoins);
		}

		if(!langConfig.contains("Coins_Set")) {
			langConfig.set("Coins_Set", "&aDefined &r%coins &acoins to &b%player&a account");
		}

		if(!langConfig.contains("Coins_Remove")) {
			langConfig.set("Coins_Remove", "&aRemoved &r%coins &acoins to &b%player&a account");
		}

		if(!langConfig.contains("Coins_Get")) {
			langConfig.set("Coins_Get", "&b%player &6has &r%coins &6coins in the account");
		}

		if(!langConfig.contains("You_Lost")) {
			langConfig.set("You_Lost", "&cOops, you lost. &6You got &r%score &6points");
		}

		if(!langConfig.contains("You_Won")) {
			langConfig.set("You_Won", "&aCongratulations, you won! You got &r%score &apoints");
		}

		if(!langConfig.contains("End_Game_Forced")) {
			langConfig.set("End_Game_Forced", "&cThe game was forced to end by an admin!");
		}

		if(!langConfig.contains("End_Game_Forced")) {
			langConfig.set("End_Game_Forced", "&cThe game was forced to end by an admin!");
		}

		if(!langConfig.contains("Pos1_Set")) {
			langConfig.set("Pos1_Set", "&6Pos &b1 &6set at &r%x &r%y &r%z");
		}

		if(!langConfig.contains("Pos2_Set")) {
			langConfig.set("Pos2_Set", "&6Pos &b2 &6set at &r%x &r%y &r%z");
		}

		if(!langConfig.contains("Type_Id_Not_Number")) {
			langConfig.set("Type_Id_Not_Number", "&cThe Item ID is not a number");
		}

		if(!langConfig.contains("Hand_Null")) {
			langConfig.set("Hand_Null", "&cNo block detected in hand. You can use also /flappy setSafeID <id>");
		}

		if(!langConfig.contains("Hand_Not_Block")) {
			langConfig.set("Hand_Not_Block", "&cThe item in your hand is not a block. You can use also /flappy setSafeID <id>");
		}

		if(!langConfig.contains("Arena_Created")) {
			langConfig.set("Arena_Created", "&6Arena &a%name &6created with&0 %min &6min players and&0 %max &6max players");
		}

		if(!langConfig.contains("Player_Joined")) {
			langConfig.set("Player_Joined", "&b%player &6joined &a%current&a/&a%max");
		}

		if(!langConfig.contains("Player_Left")) {
			langConfig.set("Player_Left", "&b%player &6left &a%current&a/&a%max");
		}

		if(!langConfig.contains("Player_SP_Joined")) {
			langConfig.set("Player_SP_Joined", "&b%player &6joined &a%current");
		}

		if(!langConfig.contains("Player_SP_Left")) {
			langConfig.set("Player_SP_Left", "&b%player &6left &a%current");
		}

		if(!langConfig.contains("During_Game_Countdown")) {
			langConfig.set("During_Game_Countdown", "&6The game ends in &r%sec&6 seconds");
		}

		if(!langConfig.contains("Game_Countdown")) {
			langConfig.set("Game_Countdown", "&6The game starts in &r%sec&6 seconds");
		}

		if(!langConfig.contains("Start_Game")) {
			langConfig.set("Start_Game", "&aGood luck to everyone!");
		}

		if(!langConfig.contains("Feather_Name")) {
			langConfig.set("Feather_Name", "&aClick to fly");
		}

		if(!langConfig.contains("Arena_Deleted")) {
			langConfig.set("Arena_Deleted", "&6Arena&a %name &6deleted");
		}

		if(!langConfig.contains("Min_Not_Number")) {
			langConfig.set("Min_Not_Number", "&cThe minimum players is not a number");
		}

		if(!langConfig.contains("Max_Not_Number")) {
			langConfig.set("Max_Not_Number", "&cThe maximum players is not a number");
		}

		if(!langConfig.contains("Min_Changed")) {
			langConfig.set("Min_Changed", "&6The minimum players was set to &r%min");
		}

		if(!langConfig.contains("Max_Changed")) {
			langConfig.set("Max_Changed", "&6The maximum players was set to &r%max");
		}

		if(!langConfig.contains("Spawn_Set")) {
			langConfig.set("Spawn_Set", "&6Spawn for&a %name &6defined to&r %x %y %z");
		}

		if(!langConfig.contains("Lobby_Set")) {
			langConfig.set("Lobby_Set", "&6Lobby for&a %name &6defined to&r %x %y %z");
		}

		if(!langConfig.contains("Timer_Set")) {
			langConfig.set("Timer_Set", "&6Timer for&a %name &6defined to&r %timer");
		}

		if(!langConfig.contains("GameLength_Set")) {
			langConfig.set("GameLength_Set", "&6GameLength for&a %name &6defined to&r %length");
		}

		if(!langConfig.contains("Tube_Added")) {
			langConfig.set("Tube_Added", "&6Tube number &r%num &6added for&a %name");
		}

		if(!langConfig.contains("No_Selection")) {
			langConfig.set("No_Selection", "&cMake a selection please");
		}

		if(!langConfig.contains("Timer_Not_Number")) {
			langConfig.set("Timer_Not_Number", "&cThe timer is not a number");
		}

		if(!langConfig.contains("GameLength_Not_Number")) {
			langConfig.set("GameLength_Not_Number", "&cThe game length is not a number");
		}

		if(!langConfig.contains("End_Added")) {
			langConfig.set("End_Added", "&6The end selection was added to the arena &a%name");
		}

		if(!langConfig.contains("Config_Reload")) {
			langConfig.set("Config_Reload", "&aEvery config was reloaded");
		}

		loadArenas();
		loadSpArenas();

		getConfigsValues();

		arenasConfig.saveConfig();
		statsConfig.saveConfig();
		mainConfig.saveConfig();
		langConfig.saveConfig();

		Bukkit.getPluginManager().registerEvents(al, this);

		Bukkit.getPluginManager().registerEvents(sh, this);

	}

	public void getConfigsValues() {

		handNotBlock = langConfig.getString("Hand_Not_Block").replace("&", "§");

		arenaCreated = langConfig.getString("Arena_Created").replace("&", "§");
		arenaDeleted = langConfig.getString("Arena_Deleted").replace("&", "§");

		pos1Set = langConfig.getString("Pos1_Set").replace("&", "§");
		pos2Set = langConfig.getString("Pos2_Set").replace("&", "§");

		minError = langConfig.getString("Min_Not_Number").replace("&", "§");

		maxError = langConfig.getString("Max_Not_Number").replace("&", "§");

		minChanged = langConfig.getString("Min_Changed").replace("&", "§");

		maxChanged = langConfig.getString("Max_Changed").replace("&", "§");

		spawnSet = langConfig.getString("Spawn_Set").replace("&", "§");

		lobbySet = langConfig.getString("Lobby_Set").replace("&", "§");

		timerSet = langConfig.getString("Timer_Set").replace("&", "§");

		lengthSet = langConfig.getString("GameLength_Set").replace("&", "§");

		timerError = langConfig.getString("Timer_Not_Number").replace("&", "§");

		coinsAddedToAccount = langConfig.getString("Coins_Added_To_Account").replace("&", "§");

		lengthError = langConfig.getString("GameLength_Not_Number").replace("&", "§");

		noSelection = langConfig.getString("No_Selection").replace("&", "§");

		tubeAdded = langConfig.getString("Tube_Added").replace("&", "§");

		endAdded = langConfig.getString("End_Added").replace("&", "§");

		boughtPerk = langConfig.getString("Bought_Perk").replace("&", "§");

		notEnoughCoins = langConfig.getString("Not_Enough_Coins").replace("&", "§");

		configReloaded = langConfig.getString("Config_Reload").replace("&", "§");

		featherName = langConfig.getString("Feather_Name").replace("&", "§");

		startGame = langConfig.getString("Start_Game").replace("&", "§");

		countdown = langConfig.getString("Game_Countdown").replace("&", "§");

		gameCountdown = langConfig.getString("During_Game_Countdown").replace("&", "§");

		joined = langConfig.getString("Player_Joined").replace("&", "§");

		left = langConfig.getString("Player_Left").replace("&", "§");

		spjoined = langConfig.getString("Player_SP_Joined").replace("&", "§");

		spleft = langConfig.getString("Player_SP_Left").replace("&", "§");

		winCoins = mainConfig.getInt("Win_Coins");

		pointCoins = mainConfig.getInt("Point_Coins");

		handNull = langConfig.getString("Hand_Null").replace("&", "§");

		handNotBlock = langConfig.getString("Hand_Not_Block").replace("&", "§");

		endGame = langConfig.getString("End_Game_Winner").replace("&", "§");

		endGameNoPlayersInGame = langConfig.getString("End_Game_Low_Players_In_Game").replace("&", "§");
		
		endGameNoPlayersInLobby = langConfig.getString("End_Game_Low_Players_In_Lobby").replace("&", "§");

		endGameForced = langConfig.getString("End_Game_Forced").replace("&", "§");

		endGameTimeOut = langConfig.getString("End_Game_Time_Out").replace("&", "§");

		typeIdNotNumber = langConfig.getString("Type_Id_Not_Number").replace("&", "§");

		youLost = langConfig.getString("You_Lost").replace("&", "§");
		
		useCoins = mainConfig.getBoolean("Use_Flappy_Coins");

		youWon = langConfig.getString("You_Won").replace("&", "§");

		authorAdded = langConfig.getString("Author_Added").replace("&", "§");

		coinsNotNumber = langConfig.getString("Coins_Not_Number").replace("&", "§");

		coinsAdded = langConfig.getString("Coins_Add").replace("&", "§");

		coinsRemoved = langConfig.getString("Coins_Remove").replace("&", "§");

		coinsGet = langConfig.getString("Coins_Get").replace("&", "§");

		coinsSet = langConfig.getString("Coins_Set").replace("&", "§");

		notInMultiPlayer = langConfig.getString("Arena_Not_Multi_Player").replace("&", "§");

		arenasConfig.saveConfig();
		
		statsConfig.saveConfig();
		
		mainConfig.saveConfig();
		
		langConfig.saveConfig();
		
		coinsConfig.saveConfig();
		
		perkConfig.saveConfig();

	}

	public void log(String text, boolean prefix) {
		// the prefix is always applied, whatever the caller passes
		prefix = true;
		if(prefix == true) {
			Bukkit.getServer().getConsoleSender().sendMessage(PREFIX + text);
		} else {
			Bukkit.getServer().getConsoleSender().sendMessage(text);
		}
	}

	public void onDisable() {

		for(Arena a : am.arenas) {
			am.stopGame(a.getName(), StopCause.CONSOLE, null);
		}

		for(ArenaSP sp : am.arenasSp) {
			for(Object s : sp.players.toArray()) {

				Player spplay = Bukkit.getPlayer(s.toString());

				am.removeSpPlayer(spplay);
			}
		}

	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return true;
		}

		Player p = (Player) sender;

		if ((label.equalsIgnoreCase("flappysteve")) || (label.equalsIgnoreCase("flappy")) || (label.equalsIgnoreCase("fs"))) {
			if (args.length == 0) {
				p.performCommand("flappy about");
				return true;
			}

			if (args[0].equalsIgnoreCase("help")) {
				sendHelp(p);
			}

			if (args[0].equalsIgnoreCase("about")) {
				am.sendMsg(p, "§eFlappySteve §aPUBLIC §rby §eSampleAuthor");
				am.sendMsg(p, "§6For help use /flappy help");
				am.sendMsg(p, "§eThanks to my friends: §aFriendOne §aFriendTwo");
			}

			if (args[0].equalsIgnoreCase("create")) {
				if (!p.isOp()) {
					return true;
				}
				if (args.length < 4) {
					am.sendMsg(p, "§cUse: /flappy create <nome> <min> <max>");
					return true;
				}
				if (arenaAlreadyExists(args[1], p) == true) {
					return true;
				}
				try {
					Integer.parseInt(args[2]);
				} catch (NumberFormatException nfe) {
					am.sendMsg(p, minError);
					return true;
				}
				try {
					Integer.parseInt(args[3]);
				} catch (NumberFormatException nfe) {
					am.sendMsg(p, maxError);
					return true;
				}
				String arena = args[1];
				int min = Integer.parseInt(args[2]);
				int max = Integer.parseInt(args[3]);
				arenasConfig.set("Arenas." + arena.toLowerCase() + ".MinPlayers", min);
				arenasConfig.set("Arenas." + arena.toLowerCase() + ".MaxPlayers", max);
				arenasConfig.set("Arenas." + arena.toLowerCase() + ".TubesNum", 1);
				arenasConfig.set("Arenas." + arena.toLowerCase() + ".Timer", 60);
				arenasConfig.set("Arenas." + (args[1]).toLowerCase() + ".GameLength", 300);
				arenasConfig.createSection("Arenas." + arena.toLowerCase() + ".Spawn");
				arenasConfig.createSection("Arenas." + arena.toLowerCase() + ".Lobby");
				arenasConfig.createSection("Arenas." + arena.toLowerCase() + ".Tubes");
				arenasConfig.createSection("Arenas." + arena.toLowerCase() + ".Authors");
				arenasConfig.saveConfig();
				Arena a = new Arena(this, arena, min, max);
				a.setStatus(ArenaStatus.LOBBY);
				am.arenas.add(a);
				am.sendMsg(p, arenaCreated.replace("%name", arena).replace("%min", String.valueOf(min)).replace("%max", String.valueOf(max)));
				loadArenas();
			}

			if (args[0].equalsIgnoreCase("createSp")) {
				if (!p.isOp()) {
					return true;
				}
				if (args.length != 2) {
					am.sendMsg(p, "§cUse: /flappy createSp <nome>");
					return true;
				}
				if (arenaAlreadyExists(args[1], p) == true) {
					return true;
				}
				String arena = args[1];
				arenasConfig.set("ArenasSP." + arena.toLowerCase() + ".TubesNum", 1);
				arenasConfig.createSection("ArenasSP." + arena.toLowerCase() + ".Spawn");
				arenasConfig.createSection("ArenasSP." + arena.toLowerCase() + ".Lobby");
				arenasConfig.createSection("ArenasSP." + arena.toLowerCase() + ".Tubes");
				arenasConfig.saveConfig();
				ArenaSP a = new ArenaSP(this, arena);
				am.arenasSp.add(a);
				loadSpArenas();
			} else {
				if (args[0].equalsIgnoreCase("list")) {
					if (args.length != 1) {
						am.sendMsg(p, ChatColor.RED + "Use: /flappy list");
						return true;
					}
					am.sendMsg(p, ChatColor.GREEN + "Arenas: ");
					if (arenasConfig.contains("Arenas")) for (String s : arenasConfig.getConfigurationSection("Arenas").getKeys(false)) {
						am.sendMsg(p, ChatColor.AQUA + s + " §7- §9Multi-Player");
					}
					if (arenasConfig.contains("ArenasSP")) for (String s : arenasConfig.getConfigurationSection("ArenasSP").getKeys(false)) {
						am.sendMsg(p, ChatColor.AQUA + s + " §7- §9Single-Player");
					}
					return true;
				}

				if (args[0].equalsIgnoreCase("shop")) {
					if (args.length != 1) {
						am.sendMsg(p, ChatColor.RED + "Use: /flappy shop");
						return true;
					}
					openShop(p);
				} else {
					if (args[0].equalsIgnoreCase("setlobby")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length != 2) {
							am.sendMsg(p, "§cUse: /flappy setlobby <nome>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						int x = p.getLocation().getBlockX();
						int y = p.getLocation().getBlockY();
						int z = p.getLocation().getBlockZ();
						String name = args[1];
						am.sendMsg(p, lobbySet.replace("%name", name).replace("%x", String.valueOf(x)).replace("%y", String.valueOf(y)).replace("%z", String.valueOf(z)));
						if(isSinglePlayer(args[1])) {
							am.setSpLobby(args[1], p.getLocation());
						} else {
							am.setLobby(args[1], p.getLocation());
						}
						arenasConfig.saveConfig();
					} else if (args[0].equalsIgnoreCase("setTimer")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length != 3) {
							am.sendMsg(p, "§cUse: /flappy setTimer <nome> <timer>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						if(isSinglePlayer(args[1])) {
							am.sendMsg(p, notInMultiPlayer);
							return true;
						}
						try {
							Integer.parseInt(args[2]);
						} catch (NumberFormatException nfe) {
							am.sendMsg(p, timerError);
							return true;
						}
						arenasConfig.set("Arenas." + (args[1]).toLowerCase() + ".Timer", Integer.parseInt(args[2]));
						arenasConfig.saveConfig();
						am.sendMsg(p, timerSet.replace("%name", args[1]).replace("%timer", String.valueOf(Integer.parseInt(args[2]))));
					} else if (args[0].equalsIgnoreCase("setGameLength")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length != 3) {
							am.sendMsg(p, "§cUse: /flappy setGameLength <nome> <length>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						if(isSinglePlayer(args[1])) {
							am.sendMsg(p, notInMultiPlayer);
							return true;
						}
						try {
							Integer.parseInt(args[2]);
						} catch (NumberFormatException nfe) {
							am.sendMsg(p, lengthError);
							return true;
						}
						arenasConfig.set("Arenas." + (args[1]).toLowerCase() + ".GameLength", Integer.parseInt(args[2]));
						arenasConfig.saveConfig();
						am.sendMsg(p, lengthSet.replace("%name", args[1]).replace("%length", String.valueOf(Integer.parseInt(args[2]))));
					} else if (args[0].equalsIgnoreCase("wand")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length != 1) {
							am.sendMsg(p, "§cUse: /flappy wand");
							return true;
						}
						ItemStack wand = new ItemStack(Material.NETHER_BRICK_ITEM);
						ItemMeta im = wand.getItemMeta();
						im.setDisplayName("§6Flappy Wand");
						im.setLore(Arrays.asList("§7Left click p1", "§7Right click p2"));
						wand.setItemMeta(im);
						p.getInventory().addItem(wand);
						p.playSound(p.getLocation(), Sound.ORB_PICKUP, 5.0F, 5.0F);
					} else if (args[0].equalsIgnoreCase("setspawn")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length == 1) {
							am.sendMsg(p, "§cUse: /flappy setspawn <nome>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						int x = p.getLocation().getBlockX();
						int y = p.getLocation().getBlockY();
						int z = p.getLocation().getBlockZ();
						am.sendMsg(p, spawnSet.replace("%name", args[1]).replace("%x", String.valueOf(x)).replace("%y", String.valueOf(y)).replace("%z", String.valueOf(z)));
						if(isSinglePlayer(args[1])) {
							am.setSpSpawn(args[1], p.getLocation());
						} else {
							am.setSpawn(args[1], p.getLocation());
						}
						arenasConfig.saveConfig();
					} else if (args[0].equalsIgnoreCase("addTube")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length == 1) {
							am.sendMsg(p, "§cUse: /flappy addTube <nome>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						if (hasSelection(p) == false) {
							am.sendMsg(p, noSelection);
							return true;
						}
						if(isSinglePlayer(args[1])) {
							int tubeNum = arenasConfig.getInt("ArenasSP." + (args[1]).toLowerCase() + ".TubesNum");
							am.addSpTube(args[1], ArenaManager.p1.get(p.getName()), ArenaManager.p2.get(p.getName()));
							am.sendMsg(p, tubeAdded.replace("%num", String.valueOf(tubeNum)).replace("%name", args[1]));
							loadSpTubes(args[1]);
						} else {
							int tubeNum = arenasConfig.getInt("Arenas." + (args[1]).toLowerCase() + ".TubesNum");
							am.addTube(args[1], ArenaManager.p1.get(p.getName()), ArenaManager.p2.get(p.getName()));
							am.sendMsg(p, tubeAdded.replace("%num", String.valueOf(tubeNum)).replace("%name", args[1]));
							loadTubes(args[1]);
						}
						arenasConfig.saveConfig();
					} else if (args[0].equalsIgnoreCase("setMin")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length != 3) {
							am.sendMsg(p, "§cUse: /flappy setMin <nome> <min>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						if(isSinglePlayer(args[1])) {
							am.sendMsg(p, notInMultiPlayer);
							return true;
						}
						String name = args[1];
						try {
							Integer.parseInt(args[2]);
						} catch (NumberFormatException e) {
							am.sendMsg(p, minError);
							return true;
						}
						int min = Integer.parseInt(args[2]);
						arenasConfig.set("Arenas." + (name.toLowerCase()) + ".MinPlayers", min);
						arenasConfig.saveConfig();
						am.sendMsg(p, minChanged.replace("%min", String.valueOf(min)));
					} else if (args[0].equalsIgnoreCase("setMax")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length != 3) {
							am.sendMsg(p, "§cUse: /flappy setMax <nome> <max>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						if(isSinglePlayer(args[1])) {
							am.sendMsg(p, notInMultiPlayer);
							return true;
						}
						String name = args[1];
						try {
							Integer.parseInt(args[2]);
						} catch (NumberFormatException e) {
							am.sendMsg(p, maxError);
							return true;
						}
						int max = Integer.parseInt(args[2]);
						arenasConfig.set("Arenas." + (name.toLowerCase()) + ".MaxPlayers", max);
						arenasConfig.saveConfig();
						am.sendMsg(p, maxChanged.replace("%max", String.valueOf(max)));
					} else if (args[0].equalsIgnoreCase("setEnd")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length == 1) {
							am.sendMsg(p, "§cUse: /flappy setEnd <nome>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						if (hasSelection(p) == false) {
							am.sendMsg(p, noSelection);
							return true;
						}
						if(isSinglePlayer(args[1])) {
							am.setSpFinish(args[1], ArenaManager.p1.get(p.getName()), ArenaManager.p2.get(p.getName()));
							am.sendMsg(p, endAdded.replace("%name", args[1]));
						} else {
							am.setFinish(args[1], ArenaManager.p1.get(p.getName()), ArenaManager.p2.get(p.getName()));
							am.sendMsg(p, endAdded.replace("%name", args[1]));
						}
						arenasConfig.saveConfig();
					} else if (args[0].equalsIgnoreCase("delete")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length != 2) {
							am.sendMsg(p, "§cUse: /flappy delete <nome>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						String arena = args[1];
						if(isSinglePlayer(args[1])) {
							arenasConfig.set("ArenasSP." + arena.toLowerCase(), null);
							am.sendMsg(p, arenaDeleted.replace("%name", arena));
							am.arenasSp.remove(am.getSPArena(arena));
							arenasConfig.saveConfig();
							loadSpArenas();
							return true;
						}
						arenasConfig.set("Arenas." + arena.toLowerCase(), null);
						am.sendMsg(p, arenaDeleted.replace("%name", arena));
						am.arenas.remove(am.getArena(arena));
						arenasConfig.saveConfig();
						loadArenas();
					} else if (args[0].equalsIgnoreCase("reload")) {
						if (!p.isOp()) {
							return true;
						}
						if (args.length != 1) {
							am.sendMsg(p, "§cUse: /flappy reload");
							return true;
						}
						arenasConfig.reloadConfig();
						langConfig.reloadConfig();
						mainConfig.reloadConfig();
						statsConfig.reloadConfig();
						coinsConfig.reloadConfig();
						perkConfig.reloadConfig();
						getConfigsValues();
						loadArenas();
						loadSpArenas();
						am.sendMsg(p, configReloaded);
					} else if (args[0].equalsIgnoreCase("stats")) {
						if (args.length != 1) {
							am.sendMsg(p, "§cUse: /flappy stats");
							return true;
						}
						am.sendMsg(p, ChatColor.GREEN + "Stats:");
						am.sendMsg(p, "§bGames: §6" + sd.getPlayerGames(p));
						am.sendMsg(p, "§bWins: §6" + sd.getPlayerWins(p));
						am.sendMsg(p, "§bLoses: §6" + sd.getPlayerLoses(p));
						am.sendMsg(p, "§bPoints(Total): §6" + sd.getPlayerTotal(p));
						am.sendMsg(p, "§bFails: §6" + sd.getPlayerFails(p));
						am.sendMsg(p, "§bHighest score: §6" + sd.getPlayerHighestScore(p));
					} else if (args[0].equalsIgnoreCase("join")) {
						if (args.length != 2) {
							am.sendMsg(p, "§cUse: /flappy join <nome>");
							return true;
						}
						if (arenaExists(args[1], p) == false) {
							return true;
						}
						if (am.playerArena.containsKey(p.getName())) {
							return true;
						}
						if (am.playerSpArena.containsKey(p.getName())) {
							return true;
						}
						if(isSinglePlayer(args[1])) {
							am.addPlayerSp(args[1], p);
						} else {
							am.addPlayer(args[1], p);
						}
					} else if (args[0].equalsIgnoreCase("leave")) {
						if (args.length != 1) {
							am.sendMsg(p, "§cUse: /flappy leave");
							return true;
						}
						if (am.playerArena.containsKey(p.getName())) {
							am.removePlayer(p);
							return true;
						}
						if (!am.playerSpArena.containsKey(p.getName())) {
							return true;
						}
						am.removeSpPlayer(p);
					} else if (args[0].equalsIgnoreCase("coins")) {
						if(isEconomyActive() == false) {
							am.sendMsg(p, "§cFlappy Economy is disabled! You must enable it on the config to manage coins!");
							return true;
						}
						if (args.length == 1) {
							int coins = cd.getPlayerCoins(p);
							am.sendMsg(p, coinsGet.replace("%player", p.getName()).replace("%coins", String.valueOf(coins)));
							return true;
						}
						if (!p.isOp()) {
							return true;
						}
						if (args.length <= 2) {
							am.sendMsg(p, "§cUse: /flappy coins set/add/get/take <player> <amount>");
							return true;
						}
						if(args[1].equalsIgnoreCase("set")) {
							if (args.length != 4) {
								am.sendMsg(p, "§cUse: /flappy coins set <player> <amount>");
								return true;
							}
							String jogador = args[2];
							try {
								Integer.parseInt(args[3]);
							} catch (NumberFormatException e) {
								am.sendMsg(p, coinsNotNumber);
								return true;
							}
							int amount = Integer.parseInt(args[3]);
							cd.setPlayerCoins(Bukkit.getPlayer(jogador), amount);
							am.sendMsg(p, coinsSet.replace("%player", args[2]).replace("%coins", String.valueOf(amount)));
						} 
						if(args[1].equalsIgnoreCase("add")) {
							if (args.length != 4) {
								am.sendMsg(p, "§cUse: /flappy coins add <player> <amount>");
								return true;
							}
							String jogador = args[2];
							try {
								Integer.parseInt(args[3]);
							} catch (NumberFormatException e) {
								am.sendMsg(p, coinsNotNumber);
								return true;
							}
							int amount = Integer.parseInt(args[3]);
							cd.addPlayerCoins(Bukkit.getPlayer(jogador), amount);
							am.sendMsg(p, coinsAdded.replace("%player", args[2]).replace("%coins", String.valueOf(amount)));
						}
						if(args[1].equalsIgnoreCase("take")) {
							if (args.length != 4) {
								am.sendMsg(p, "§cUse: /flappy coins take <player> <amount>");
								return true;
							}
							String jogador = args[2];
							try {
								Integer.parseInt(args[3]);
							} catch (NumberFormatException e) {
								am.sendMsg(p, coinsNotNumber);
								return true;
							}
							int amount = Integer.parseInt(args[3]);
							cd.removePlayerCoins(Bukkit.getPlayer(jogador), amount);
							am.sendMsg(p, coinsRemoved.replace("%player", args[2]).replace("%coins", String.valueOf(amount)));
						}
						if(args[1].equalsIgnoreCase("get")) {
							if (args.length != 3) {
								am.sendMsg(p, "§cUse: /flappy coins get <player>");
								return true;
							}
							String jogador = args[2];
							int coins = cd.getPlayerCoins(Bukkit.getPlayer(jogador));
							am.sendMsg(p, coinsGet.replace("%player", args[2]).replace("%coins", String.valueOf(coins)));
						}
					}
				}
			}
		}
		return true;
	}

	public void sendHelp(Player p) {
		if (p.isOp()) {
			p.sendMessage("§7=========§l<§r§e FlappySteve §7§l>§r§7=========");
			p.sendMessage("");
			p.sendMessage("§6/flappy create <name> <min> <max> §9- §7Creates an arena with the minimum and maximum players argued");
			p.sendMessage("§6/flappy createSp <name> <min> <max> §9- §7Creates an single-player arena with the minimum and maximum players argued");
			p.sendMessage("§6/flappy delete <name> §9- §7Deletes an arena");
			p.sendMessage("§6/flappy list §9- §7Lists all available arenas");
			p.sendMessage("§6/flappy setLobby <name> §9- §7Defines the lobby for the arena");
			p.sendMessage("§6/flappy setSpawn <name> §9- §7Defines the spawn for the arena");
			p.sendMessage("§6/flappy setTimer <name> <timer> §9- §7Defines the lobby for the arena");
			p.sendMessage("§6/flappy setGameLength <name> <length> §9- §7Defines the lobby for the arena");
			p.sendMessage("§6/flappy wand §9- §7Adds the wand to the player Inventory");
			p.sendMessage("§6/flappy addTube <name> §9- §7Adds a tube to the arena with the current player selection");
			p.sendMessage("§6/flappy setEnd <name> §9- §7Defines the end arena of the arena with the current player selection");
			p.sendMessage("§6/flappy setMin <name> <min> §9- §7Redefines the min players of an arena");
			p.sendMessage("§6/flappy setMax <name> <min> §9- §7Redefines the max players of an arena");
			p.sendMessage("§6/flappy reload §9- §7Reloads all the configs");
			p.sendMessage("§6/flappy stats §9- §7Shows the player stats");
			p.sendMessage("§6/flappy join <name> §9- §7Joins the selected arena");
			p.sendMessage("§6/flappy leave §9- §7Leaves the selected arena");
			p.sendMessage("§6/flappy coins set/get/take/add <player> <amount> §9- §7Manage player account");
			p.sendMessage("§6/flappy about §9- §7Shows the plugin info");
			p.sendMessage("§6/flappy shop §9- §7Opens Flappy shop");
			p.sendMessage("");
			p.sendMessage("§7=========§l<§r§e FlappySteve §7§l>§r§7=========");
		} else {
			p.sendMessage("§7=========§l<§r§e FlappySteve §7§l>§r§7=========");
			p.sendMessage("");
			p.sendMessage("§6/flappy join <name> §9- §7Joins the selected arena");
			p.sendMessage("§6/flappy leave §9- §7Leaves the selected arena");
			p.sendMessage("§6/flappy coins §9- §7Checks player account");
			p.sendMessage("§6/flappy list §9- §7Lists all available arenas");
			p.sendMessage("§6/flappy stats §9- §7Shows the player stats");
			p.sendMessage("§6/flappy about §9- §7Shows the plugin info");
			p.sendMessage("§6/flappy shop §9- §7Opens Flappy shop");
			p.sendMessage("");
			p.sendMessage("§7=========§l<§r§e FlappySteve §7§l>§r§7=========");
		}
	}

	public void loadSpArenas() {
		if (!arenasConfig.contains("ArenasSP")) {
			return;
		}

		if (arenasConfig.getConfigurationSection("ArenasSP").getKeys(false).size() == 0) {
			return;
		}

		for (String keys : arenasConfig.getConfigurationSection("ArenasSP").getKeys(false)) {
			if (am.getSPArena(keys) != null) {
				continue;
			}

			ArenaSP a = new ArenaSP(this, keys);
			log("§aLoaded single player arena " + a.getName(), true);
			am.arenasSp.add(a);
			loadSpTubes(keys);
			arenasConfig.saveConfig();
		}
	}

	public void loadArenas() {
		if (!arenasConfig.contains("Arenas")) {
			return;
		}

		if (arenasConfig.getConfigurationSection("Arenas").getKeys(false).size() == 0) {
			return;
		}
		for (String keys : arenasConfig.getConfigurationSection("Arenas").getKeys(false)) {
			if (am.getArena(keys) != null) {
				continue;
			}
			int min = arenasConfig.getInt("Arenas." + keys.toLowerCase() + ".MinPlayers");
			int max = arenasConfig.getInt("Arenas." + keys.toLowerCase() + ".MaxPlayers");
			Arena a = new Arena(this, keys, min, max);
			log("§aLoaded arena " + a.getName(), true);
			am.arenas.add(a);
			a.setStatus(ArenaStatus.LOBBY);
			loadTubes(keys);
			arenasConfig.saveConfig();
		}
	}

	public void loadSpTubes(String arena) {

		if (!arenasConfig.contains("ArenasSP." + arena.toLowerCase() + ".Tubes")) {
			return;
		}

		ArenaSP a = am.getSPArena(arena);
		for (String tube : arenasConfig.getConfigurationSection("ArenasSP." + arena.toLowerCase() + ".Tubes").getKeys(false)) {
			try {
				Integer.parseInt(tube);
			} catch (NumberFormatException e) {
				Bukkit.getServer().getConsoleSender().sendMessage(PREFIX + "§cFailed to load " + tube);
				return;
			}
			boolean loaded = false;
			for (TubeSP t : am.tubesSp) {
				if (t.a == a && t.id == Integer.parseInt(tube)) {
					loaded = true;
				}
			}
			if (loaded) {
				continue;
			}
			int id = Integer.parseInt(tube);
			Bukkit.getServer().getConsoleSender().sendMessage(PREFIX + "§aLoaded tube number " + id + " §afor single player arena " + arena);
			String world = arenasConfig.getString("ArenasSP." + arena.toLowerCase() + ".Tubes." + id + ".World");
			double minX = arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Tubes." + id + ".Min.X");
			double minY = arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Tubes." + id + ".Min.Y");
			double minZ = arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Tubes." + id + ".Min.Z");
			double maxX = arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Tubes." + id + ".Max.X");
			double maxY = arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Tubes." + id + ".Max.Y");
			double maxZ = arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Tubes." + id + ".Max.Z");

			Location p1 = new Location(Bukkit.getWorld(world), minX, minY, minZ);
			Location p2 = new Location(Bukkit.getWorld(world), maxX, maxY, maxZ);

			TubeSP tub = new TubeSP(this, id, a, p1, p2);

			am.tubesSp.add(tub);

			arenasConfig.saveConfig();
		}
	}

	public void loadTubes(String arena) {
		if (!arenasConfig.contains("Arenas." + arena.toLowerCase() + ".Tubes")) {
			return;
		}
		Arena a = am.getArena(arena);
		for (String tube : arenasConfig.getConfigurationSection("Arenas." + arena.toLowerCase() + ".Tubes").getKeys(false)) {
			try {
				Integer.parseInt(tube);
			} catch (NumberFormatException e) {
				Bukkit.getServer().getConsoleSender().sendMessage(PREFIX + "§cFailed to load " + tube);
				return;
			}
			boolean loaded = false;
			for (Tube t : am.tubes) {
				if (t.a == a && t.id == Integer.parseInt(tube)) {
					loaded = true;
				}
			}
			if (loaded) {
				continue;
			}
			int id = Integer.parseInt(tube);
			Bukkit.getServer().getConsoleSender().sendMessage(PREFIX + "§aLoaded tube number " + id + " §afor arena " + arena);
			String world = arenasConfig.getString("Arenas." + arena.toLowerCase() + ".Tubes." + id + ".World");
			double minX = arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Tubes." + id + ".Min.X");
			double minY = arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Tubes." + id + ".Min.Y");
			double minZ = arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Tubes." + id + ".Min.Z");
			double maxX = arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Tubes." + id + ".Max.X");
			double maxY = arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Tubes." + id + ".Max.Y");
			double maxZ = arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Tubes." + id + ".Max.Z");

			Location p1 = new Location(Bukkit.getWorld(world), minX, minY, minZ);
			Location p2 = new Location(Bukkit.getWorld(world), maxX, maxY, maxZ);

			Tube tub = new Tube(this, id, a, p1, p2);

			am.tubes.add(tub);

			arenasConfig.saveConfig();
		}
	}

	public boolean arenaExists(String name, Player p) {
		if ((!arenasConfig.contains("Arenas." + name.toLowerCase())) && (!arenasConfig.contains("ArenasSP." + name.toLowerCase()))) {
			am.sendMsg(p, "§cInvalid arena");
			return false;
		}
		return true;
	}

	public boolean arenaAlreadyExists(String name, Player p) {
		if ((!arenasConfig.contains("Arenas." + name.toLowerCase())) && (!arenasConfig.contains("ArenasSP." + name.toLowerCase()))) {
			return false;
		}
		am.sendMsg(p, "§cThat arena already exists");
		return true;
	}

	public boolean hasSelection(Player p) {
		String name = p.getName();
		if (ArenaManager.p1.get(name) == null) {
			return false;
		}
		if (ArenaManager.p2.get(name) == null) {
			return false;
		}
		if (ArenaManager.p1.get(name).getWorld() != ArenaManager.p2.get(name).getWorld()) {
			return false;
		}
		return true;
	}

	public static String getDigitalCountdownTime(Arena a) {
		String time = "";
		int minutes = a.getGameLength() / 60;
		int seconds = a.getGameLength() % 60;
		if (seconds == 0) {
			time = minutes + ":" + seconds + "0";
		} else if (seconds < 10) {
			time = minutes + ":" + "0" + seconds;
		} else {
			time = minutes + ":" + seconds;
		}
		return time;
	}

	public static String getDigitalCountdownTime(int totalSeconds) {
		String time = "";
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		if (seconds == 0) {
			time = minutes + ":" + seconds + "0";
		} else if (seconds < 10) {
			time = minutes + ":" + "0" + seconds;
		} else {
			time = minutes + ":" + seconds;
		}
		return time;
	}

	public boolean isEconomyActive() {
		if(mainConfig.getBoolean("Use_Flappy_Coins")) {
			return true;
		}
		return false;
	}

	public void openShop(final Player p) {

		int nitroCost = 1500;
		int nitroIICost = 2500;
		int featherCost = 2000;
		int featherIICost = 3000;
		int chickenCost = 3500;
		int pigCost = 4000;
		int cowCost = 4000;

		IconMenu menu = new IconMenu("§lFlappy Shop", 27, new IconMenu.OptionClickEventHandler() {
			@Override
			public void onOptionClick(IconMenu.OptionClickEvent event) {

				String name = event.getName();
				
				Player p = event.getPlayer();
				
				if(name.equalsIgnoreCase("§9Nitro - Level I")) {
				
					if(pd.hasPerk(p, "NitroI")) {
						return;
					}
					
					if(pd.hasPerk(p, "NitroII")) {
						return;
					}
					
					if(cd.getPlayerCoins(p) >= nitroCost) {
						
						int total = cd.getPlayerCoins(p) - nitroCost;
						
						String perk = "Nitro I";
						
						am.sendMsg(p, boughtPerk.replace("%perk", perk).replace("%price", String.valueOf(nitroCost)).replace("%coins", String.valueOf(total)));
						
						cd.removePlayerCoins(p, nitroCost);
						
						pd.addPerk(p, "NitroI");
						
					} else {
					
						am.sendMsg(p, notEnoughCoins);
						
					}
					
				} else if(name.equalsIgnoreCase("§9Nitro - Level II")) {
					
					if(pd.hasPerk(p, "NitroII")) {
						return;
					}
					
					if(cd.getPlayerCoins(p) >= nitroIICost) {
						
						int total = cd.getPlayerCoins(p) - nitroIICost;
						
						String perk = "Nitro II";
						
						am.sendMsg(p, boughtPerk.replace("%perk", perk).replace("%price", String.valueOf(nitroIICost)).replace("%coins", String.valueOf(total)));
						
						cd.removePlayerCoins(p, nitroIICost);
						
						pd.removePerk(p, "NitroI");
						
						pd.addPerk(p, "NitroII");
						
					} else {
					
						am.sendMsg(p, notEnoughCoins);
						
					}
					
				} else if(name.equalsIgnoreCase("§9Better Feather")) {
					
					if(pd.hasPerk(p, "BetterFeather")) {
						return;
					}
					
					if(pd.hasPerk(p, "BetterFeatherII")) {
						return;
					}
					
					if(cd.getPlayerCoins(p) >= featherCost) {
						
						int total = cd.getPlayerCoins(p) - featherCost;
						
						String perk = "Better Feather";
						
						am.sendMsg(p, boughtPerk.replace("%perk", perk).replace("%price", String.valueOf(featherCost)).replace("%coins", String.valueOf(total)));
						
						cd.removePlayerCoins(p, featherCost);
						
						pd.addPerk(p, "BetterFeather");
						
					} else {
					
						am.sendMsg(p, notEnoughCoins);
						
					}
					
				} else if(name.equalsIgnoreCase("§9Better Feather II")) {
					
					if(pd.hasPerk(p, "BetterFeatherII")) {
						return;
					}
					
					if(cd.getPlayerCoins(p) >= featherIICost) {
						
						int total = cd.getPlayerCoins(p) - featherIICost;
						
						String perk = "Better Feather II";
						
						am.sendMsg(p, boughtPerk.replace("%perk", perk).replace("%price", String.valueOf(featherIICost)).replace("%coins", String.valueOf(total)));
						
						cd.removePlayerCoins(p, featherIICost);
						
						pd.removePerk(p, "BetterFeather");
						
						pd.addPerk(p, "BetterFeatherII");
						
					} else {
					
						am.sendMsg(p, notEnoughCoins);
						
					}
					
				} else if(name.equalsIgnoreCase("§9Chicken Disguise")) {
					
					if(pd.hasDisguisePerk(p, "ChickenDisguise")) {
						
						if(pd.isDisguiseSelection(p, "ChickenDisguise")) {
							event.setWillClose(true);
							return;
						}
							
						pd.setSelectedDisguisePerk(p, "ChickenDisguise");
							
						am.sendMsg(p, "§6Selected Disguise: §rChicken");
						
						event.setWillClose(true);
						
						return;
					}
					
					if(cd.getPlayerCoins(p) >= chickenCost) {
						
						int total = cd.getPlayerCoins(p) - chickenCost;
						
						String perk = "Chicken Disguise";
						
						am.sendMsg(p, boughtPerk.replace("%perk", perk).replace("%price", String.valueOf(chickenCost)).replace("%coins", String.valueOf(total)));
						
						cd.removePlayerCoins(p, chickenCost);
						
						pd.addDisguisePerk(p, "ChickenDisguise");
						
						pd.setSelectedDisguisePerk(p, "ChickenDisguise");
						
					} else {
					
						am.sendMsg(p, notEnoughCoins);
						
					}
					
				} else if(name.equalsIgnoreCase("§9Pig Disguise")) {
					
					if(pd.hasDisguisePerk(p, "PigDisguise")) {
						
						if(pd.isDisguiseSelection(p, "PigDisguise")) {
							event.setWillClose(true);
							return;
						}
							
						pd.setSelectedDisguisePerk(p, "PigDisguise");
							
						am.sendMsg(p, "§6Selected Disguise: §dPig");
						
						event.setWillClose(true);
						
						return;
					}
					
					if(cd.getPlayerCoins(p) >= pigCost) {
						
						int total = cd.getPlayerCoins(p) - pigCost;
						
						String perk = "Pig Disguise";
						
						am.sendMsg(p, boughtPerk.replace("%perk", perk).replace("%price", String.valueOf(pigCost)).replace("%coins", String.valueOf(total)));
						
						cd.removePlayerCoins(p, pigCost);
						
						pd.addDisguisePerk(p, "PigDisguise");
						
						pd.setSelectedDisguisePerk(p, "PigDisguise");
						
					} else {
					
						am.sendMsg(p, notEnoughCoins);
						
					}
					
				} else if(name.equalsIgnoreCase("§9Cow Disguise")) {
					
					if(pd.hasDisguisePerk(p, "CowDisguise")) {
						
						if(pd.isDisguiseSelection(p, "CowDisguise")) {
							event.setWillClose(true);
							return;
						}
							
						pd.setSelectedDisguisePerk(p, "CowDisguise");
							
						am.sendMsg(p, "§6Selected Disguise: §8Cow");
						
						event.setWillClose(true);
						
						return;
					}
					
					if(cd.getPlayerCoins(p) >= cowCost) {
						
						int total = cd.getPlayerCoins(p) - cowCost;
						
						String perk = "Cow Disguise";
						
						am.sendMsg(p, boughtPerk.replace("%perk", perk).replace("%price", String.valueOf(cowCost)).replace("%coins", String.valueOf(total)));
						
						cd.removePlayerCoins(p, cowCost);
						
						pd.addDisguisePerk(p, "CowDisguise");
						
						pd.setSelectedDisguisePerk(p, "CowDisguise");
						
					} else {
					
						am.sendMsg(p, notEnoughCoins);
						
					}
					
				} else {
				
					event.setWillClose(true);
					
				}
				
			} 
		}, this);

		ItemStack corner = new ItemStack(Material.EMERALD);
		ItemStack chicken = new ItemStack(Material.MONSTER_EGG, 1, (short) 93);
		List<String> chickenLore = new ArrayList<>();
		ItemStack pig = new ItemStack(Material.MONSTER_EGG, 1, (short) 90);
		List<String> pigLore = new ArrayList<>();
		ItemStack cow = new ItemStack(Material.MONSTER_EGG, 1, (short) 92);
		List<String> cowLore = new ArrayList<>();
		ItemStack nitro = new ItemStack(Material.POTION);
		List<String> nitroLore = new ArrayList<>();
		ItemStack nitroII = new ItemStack(Material.POTION);
		List<String> nitroIILore = new ArrayList<>();
		ItemStack betterFeather = new ItemStack(Material.FEATHER);
		betterFeather.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
		List<String> betterFeatherList = new ArrayList<>();
		ItemStack betterFeatherII = new ItemStack(Material.FEATHER);
		betterFeatherII.addUnsafeEnchantment(Enchantment.DIG_SPEED, 2);
		List<String> betterFeatherListII = new ArrayList<>();

		menu.setOption(0, corner, "§lFlappy Shop", null);
		menu.setOption(8, corner, "§lFlappy Shop", null);
		menu.setOption(18, corner, "§lFlappy Shop", null);
		menu.setOption(26, corner, "§lFlappy Shop", null);

		nitroLore.add("");
		nitroLore.add("§6Gives a player a boost");
		nitroLore.add("§6when clicked(once per game)");
		nitroLore.add("§6which moves the player");
		nitroLore.add("§6a little bit forward");
		nitroLore.add("§eCost: §a" + nitroCost);

		if(cd.getPlayerCoins(p) >= nitroCost) {
			nitroLore.add("§aClick to buy");
		} else {
			nitroLore.add("§cNot enough coins");
		}

		nitroIILore.add("");
		nitroIILore.add("§6Gives a player level II boost");
		nitroIILore.add("§6when clicked(once per game)");
		nitroIILore.add("§6which moves the player");
		nitroIILore.add("§6a little bit forward");
		nitroIILore.add("§eCost: §a" + nitroIICost);

		if(cd.getPlayerCoins(p) >= nitroIICost) {
			nitroIILore.add("§aClick to buy");
		} else {
			nitroIILore.add("§cNot enough coins");
		}

		chickenLore.add("");
		chickenLore.add("§6At the beggining of the game");
		chickenLore.add("§6it disguises the player as");
		chickenLore.add("§6a Chicken. However, only other");
		chickenLore.add("§6players see your disguise");
		chickenLore.add("§6but still awesome!");
		chickenLore.add("§eCost: §a" + chickenCost);

		if(cd.getPlayerCoins(p) >= chickenCost) {
			chickenLore.add("§aClick to buy");
		} else {
			chickenLore.add("§cNot enough coins");
		}

		pigLore.add("");
		pigLore.add("§6At the beggining of the game");
		pigLore.add("§6it disguises the player as");
		pigLore.add("§6a Pig. However, only other");
		pigLore.add("§6players see your disguise");
		pigLore.add("§6but still awesome!");
		pigLore.add("§eCost: §a" + pigCost);

		if(cd.getPlayerCoins(p) >= pigCost) {
			pigLore.add("§aClick to buy");
		} else {
			pigLore.add("§cNot enough coins");
		}

		cowLore.add("");
		cowLore.add("§6At the beggining of the game");
		cowLore.add("§6it disguises the player as");
		cowLore.add("§6a Chicken. However, only other");
		cowLore.add("§6players see your disguise");
		cowLore.add("§6but still awesome!");
		cowLore.add("§eCost: §a" + cowCost);

		if(cd.getPlayerCoins(p) >= cowCost) {
			cowLore.add("§aClick to buy");
		} else {
			cowLore.add("§cNot enough coins");
		}

		betterFeatherList.add("");
		betterFeatherList.add("§6At the beggining of the game");
		betterFeatherList.add("§6it disguises the player as");
		betterFeatherList.add("§6a Chicken. However, only other");
		betterFeatherList.add("§6players see your disguise");
		betterFeatherList.add("§6but still awesome!");
		betterFeatherList.add("§eCost: §a" + featherCost);

		if(cd.getPlayerCoins(p) >= featherCost) {
			betterFeatherList.add("§aClick to buy");
		} else {
			betterFeatherList.add("§cNot enough coins");
		}

		betterFeatherListII.add("");
		betterFeatherListII.add("§6At the beggining of the game");
		betterFeatherListII.add("§6it disguises the player as");
		betterFeatherListII.add("§6a Chicken. However, only other");
		betterFeatherListII.add("§6players see your disguise");
		betterFeatherListII.add("§6but still awesome!");
		betterFeatherListII.add("§eCost: §a" + featherIICost);

		if(cd.getPlayerCoins(p) >= featherIICost) {
			betterFeatherListII.add("§aClick to buy");
		} else {
			betterFeatherListII.add("§cNot enough coins");
		}

		menu.setOption(10, nitro, "§9Nitro - Level I", nitroLore);
		menu.setOption(11, nitroII, "§9Nitro - Level II", nitroIILore);
		menu.setOption(12, betterFeather, "§9Better Feather", betterFeatherList);
		menu.setOption(13, betterFeatherII, "§9Better Feather II", betterFeatherListII);
		menu.setOption(14, chicken, "§9Chicken Disguise", chickenLore);
		menu.setOption(15, pig, "§9Pig Disguise", pigLore);
		menu.setOption(16, cow, "§9Cow Disguise", cowLore);

		menu.open(p);

	}

	public boolean isSinglePlayer(String arena) {
		if(arenasConfig.contains("ArenasSP." + arena.toLowerCase())) {
			return true;
		}
		return false;
	}

}
