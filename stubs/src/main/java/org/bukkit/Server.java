// Stand-in for the Bukkit server API: the state of the one running server (world, players, plugins, scheduler, output).
package org.bukkit;

import java.io.PrintStream;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final ConsoleCommandSender console;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(logger);
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Map<String, Map.Entry<Plugin, Command>> commands = new HashMap<String, Map.Entry<Plugin, Command>>();
	private final Map<String, String> permissionDefaults = new HashMap<String, String>();

	public Server(final PrintStream out) {
		this.out = out;
		this.console = new ConsoleCommandSender(out);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println(record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			@Override
			public void flush() {
				out.flush();
			}

			@Override
			public void close() {
			}
		});
	}

	public PrintStream getOutput() {
		return out;
	}

	public Logger getLogger() {
		return logger;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	/** The one world, named "world". */
	public World getWorld() {
		return world;
	}

	public World getWorld(String name) {
		return world.getName().equalsIgnoreCase(name) ? world : null;
	}

	/**
	 * Only an exact name, ignoring case, is found here; Bukkit's getPlayer also matches a player
	 * whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public OfflinePlayer getOfflinePlayer(final String name) {
		Player p = getPlayer(name);
		if (p != null) {
			return p;
		}
		return new OfflinePlayer() {
			public String getName() {
				return name;
			}
		};
	}

	public void addPlayer(Player player) {
		players.put(player.getName().toLowerCase(), player);
	}

	public void removePlayer(Player player) {
		players.remove(player.getName().toLowerCase());
	}

	/**
	 * The owner is ignored, so the inventory gets no holder, and the size goes unchecked; Bukkit
	 * keeps the holder and rejects a size that is not a multiple of 9.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(InventoryType.CHEST, size, title);
	}

	/**
	 * The owner is dropped here as well, unlike in Bukkit.
	 */
	public Inventory createInventory(InventoryHolder owner, InventoryType type) {
		return new Inventory(type, type.getDefaultSize(), type.getDefaultTitle());
	}

	/** Makes a plugin's command answer to a label (lower case); the first plugin to claim a label keeps it. */
	public void registerCommand(String label, Plugin plugin, Command command) {
		if (!commands.containsKey(label.toLowerCase())) {
			commands.put(label.toLowerCase(), new AbstractMap.SimpleEntry<Plugin, Command>(plugin, command));
		}
	}

	/** Runs a command line (without the slash) for a sender; false when no command has that label. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		Map.Entry<Plugin, Command> command = commands.get(parts[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		Plugin plugin = command.getKey();
		try {
			if (!plugin.isEnabled()) {
				throw new IllegalStateException("Cannot execute command '" + parts[0] + "' in plugin " + plugin.getName() + " - plugin is disabled.");
			}
			((JavaPlugin) plugin).onCommand(sender, command.getValue(), parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable t) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			t.printStackTrace(out);
		}
		return true;
	}

	/** Sets a permission's plugin.yml default: "true", "false", "op" or "not op". */
	public void setPermissionDefault(String permission, String value) {
		permissionDefaults.put(permission.toLowerCase(), value.toLowerCase());
	}

	/** Whether a player who is not an op has the permission. */
	public boolean isPermittedByDefault(String permission) {
		String value = permissionDefaults.get(permission.toLowerCase());
		return "true".equals(value) || "not op".equals(value);
	}
}
