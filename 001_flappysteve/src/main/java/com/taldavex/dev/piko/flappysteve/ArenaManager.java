/*
 * Tracks multiplayer and single-player arenas, their tubes and which player is in which arena, and
 * stores each arena's finish box, tubes, signs, lobby and spawn in plugin.arenasConfig under
 * "Arenas.<name>" or "ArenasSP.<name>" keys, saving after every write. The join methods check that
 * an arena has a tube, a lobby and a spawn. They then record the player in the arena's players
 * list, in allPlayers and in the name-to-arena map. A multiplayer join starts a LobbyCountdown
 * once the minimum is reached, while a single-player join equips and teleports the player at once.
 * startGame equips every player and starts a GameTimer, and stopGame and the remove methods undo
 * that registration and reset both timers. The static plugin reference is set by the constructor
 * and is used by the static methods too, so none of them may run before an ArenaManager exists.
 */
package com.taldavex.dev.piko.flappysteve;

import com.taldavex.dev.piko.flappysteve.timers.GameTimer;
import com.taldavex.dev.piko.flappysteve.timers.LobbyCountdown;

import java.util.ArrayList;
import java.util.HashMap;

import me.confuser.barapi.BarAPI;
import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Score;

public class ArenaManager {
    /**
     * Multiplayer arenas, found by a case-insensitive name scan in getArena.
     */
    public ArrayList<Arena> arenas;
    public ArrayList<ArenaSP> arenasSp;
    /**
     * Searched by getTubeFromArena; addPlayer refuses an arena for which that search finds
     * nothing.
     */
    public ArrayList<Tube> tubes;
    public ArrayList<TubeSP> tubesSp;
    /**
     * Player name to the multiplayer arena the player is in; removePlayer does nothing for a name
     * that is not a key here.
     */
    public HashMap<String, Arena> playerArena;
    /**
     * Player name to single-player arena, the counterpart of playerArena used by removeSpPlayer.
     */
    public HashMap<String, ArenaSP> playerSpArena;
    public ArrayList<String> gods;
    public static HashMap<String, Location> p1 = new HashMap<String, Location>();
    public static HashMap<String, Location> p2 = new HashMap<String, Location>();
    /**
     * A list, not a set, holding names from both arena kinds: every join appends one entry and
     * every leave or stop removes one occurrence.
     */
    public ArrayList<String> allPlayers;
    /**
     * Static so that addSign, getLobby and getSpLobby can reach the config; each new ArenaManager
     * overwrites it.
     */
    private static FlappySteve plugin;
    
     /**
      * Starts every collection empty; arenas and tubes are added to the public lists from outside
      * this class.
      */
     public ArenaManager(final FlappySteve p) {
        arenas = new ArrayList<Arena>();
        arenasSp = new ArrayList<ArenaSP>();
        tubes = new ArrayList<Tube>();
        tubesSp = new ArrayList<TubeSP>();
        playerArena = new HashMap<String, Arena>();
        playerSpArena = new HashMap<String, ArenaSP>();
        gods = new ArrayList<String>();
        allPlayers = new ArrayList<String>();
        ArenaManager.plugin = p;
    }


    /**
     * Linear scan that returns the first name matching case-insensitively, or null. Callers such
     * as addPlayer dereference the result at once, so they need a name that exists.
     */
    public Arena getArena(final String name) {
        for (final Arena a : arenas) {
            if (a.getName().equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }
    
    /**
     * Same scan as getArena over the single-player list; null when no name matches.
     */
    public ArenaSP getSPArena(final String name) {
        for (final ArenaSP a : arenasSp) {
            if (a.getName().equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }
    
    /**
     * Matches through Tube.equals against the boxed int, so what counts as a hit is decided by
     * Tube's equals.
     */
    public Tube getTube(final int id) {
        for (final Tube t : tubes) {
            if (t.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns the first tube whose field a equals the given arena, or null. The join methods read
     * a non-null result as proof that the arena has a tube.
     */
    public Tube getTubeFromArena(final Arena a, final int id) {
        for (final Tube t : tubes) {
            if (t.a.equals(a)) {
                return t;
            }
        }
        return null;
    }
    
    /**
     * Same lookup as getTube over the single-player tube list, through TubeSP.equals.
     */
    public TubeSP getSPTube(final int id) {
        for (final TubeSP t : tubesSp) {
            if (t.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Single-player counterpart of getTubeFromArena: the first TubeSP whose field a equals the
     * arena, else null.
     */
    public TubeSP getTubeFromSPArena(final ArenaSP a, final int id) {
        for (final TubeSP t : tubesSp) {
            if (t.a.equals(a)) {
                return t;
            }
        }
        return null;
    }
    
    /**
     * Every player-facing message from this class goes through here, so every line begins with
     * FlappySteve.PREFIX.
     */
    public void sendMsg(final Player p, final String msg) {
        p.sendMessage(FlappySteve.PREFIX + msg);
    }
    
     /**
      * Stores p1 as Min and p2 as Max exactly as given, without sorting the corners, and takes the
      * world from p1 alone. For example, p1 at x 10 and p2 at x 3 are saved as Min.X 10 and Max.X
      * 3, so the caller decides which corner is which.
      */
     public void setFinish(final String arena, final Location p1, final Location p2) {
        final String world = p1.getWorld().getName();
        final double minX = p1.getX();
        final double minY = p1.getY();
        final double minZ = p1.getZ();
        final double maxX = p2.getX();
        final double maxY = p2.getY();
        final double maxZ = p2.getZ();
        plugin.arenasConfig.set("Arenas." + arena.toLowerCase() + ".End.World", world);
        plugin.arenasConfig.set("Arenas." + arena.toLowerCase() + ".End.Min.X", minX);
        plugin.arenasConfig.set("Arenas." + arena.toLowerCase() + ".End.Min.Y", minY);
        plugin.arenasConfig.set("Arenas." + arena.toLowerCase() + ".End.Min.Z", minZ);
        plugin.arenasConfig.set("Arenas." + arena.toLowerCase() + ".End.Max.X", maxX);
        plugin.arenasConfig.set("Arenas." + arena.toLowerCase() + ".End.Max.Y", maxY);
        plugin.arenasConfig.set("Arenas." + arena.toLowerCase() + ".End.Max.Z", maxZ);
        plugin.arenasConfig.saveConfig();
    }
     
     /**
      * Mirrors setFinish under the ArenasSP root, with the arena name lowercased to form the key.
      */
     public void setSpFinish(final String arena, final Location p1, final Location p2) {
         final String world = p1.getWorld().getName();
         final double minX = p1.getX();
         final double minY = p1.getY();
         final double minZ = p1.getZ();
         final double maxX = p2.getX();
         final double maxY = p2.getY();
         final double maxZ = p2.getZ();
         plugin.arenasConfig.set("ArenasSP." + arena.toLowerCase() + ".End.World", world);
         plugin.arenasConfig.set("ArenasSP." + arena.toLowerCase() + ".End.Min.X", minX);
         plugin.arenasConfig.set("ArenasSP." + arena.toLowerCase() + ".End.Min.Y", minY);
         plugin.arenasConfig.set("ArenasSP." + arena.toLowerCase() + ".End.Min.Z", minZ);
         plugin.arenasConfig.set("ArenasSP." + arena.toLowerCase() + ".End.Max.X", maxX);
         plugin.arenasConfig.set("ArenasSP." + arena.toLowerCase() + ".End.Max.Y", maxY);
         plugin.arenasConfig.set("ArenasSP." + arena.toLowerCase() + ".End.Max.Z", maxZ);
         plugin.arenasConfig.saveConfig();
     }

     /**
      * Rebuilds the Min corner written by setSpFinish. The name must belong to a registered
      * single-player arena because getSPArena's result is dereferenced. Bukkit.getWorld returns
      * null for a world that is not loaded, which leaves the Location without a world.
      */
     public Location getSpFinishP1(final String name) {
         final ArenaSP arena = getSPArena(name);
         String world = plugin.arenasConfig.getString("ArenasSP." + arena.getName().toLowerCase() + ".End.World");
         final double minX = plugin.arenasConfig.getDouble("ArenasSP." + arena.getName().toLowerCase() + ".End" + ".Min.X");
         final double minY = plugin.arenasConfig.getDouble("ArenasSP." + arena.getName().toLowerCase() + ".End" + ".Min.Y");
         final double minZ = plugin.arenasConfig.getDouble("ArenasSP." + arena.getName().toLowerCase() + ".End" + ".Min.Z");
         return new Location(Bukkit.getWorld(world), minX, minY, minZ);
     }
     
     /**
      * Rebuilds the Max corner from the same ArenasSP keys as getSpFinishP1.
      */
     public Location getSpFinishP2(final String name) {
         final ArenaSP arena = getSPArena(name);
         String world = plugin.arenasConfig.getString("ArenasSP." + arena.getName().toLowerCase() + ".End.World");
         final double maxX = plugin.arenasConfig.getDouble("ArenasSP." + arena.getName().toLowerCase() + ".End" + ".Max.X");
         final double maxY = plugin.arenasConfig.getDouble("ArenasSP." + arena.getName().toLowerCase() + ".End" + ".Max.Y");
         final double maxZ = plugin.arenasConfig.getDouble("ArenasSP." + arena.getName().toLowerCase() + ".End" + ".Max.Z");
         return new Location(Bukkit.getWorld(world), maxX, maxY, maxZ);
     }
     
     /**
      * Multiplayer Min corner. The key is built from the registered arena's own name, lowercased,
      * so any case of the name given by the caller works.
      */
     public Location getFinishP1(final String name) {
         final Arena arena = getArena(name);
         String world = plugin.arenasConfig.getString("Arenas." + arena.getName().toLowerCase() + ".End.World");
         final double minX = plugin.arenasConfig.getDouble("Arenas." + arena.getName().toLowerCase() + ".End" + ".Min.X");
         final double minY = plugin.arenasConfig.getDouble("Arenas." + arena.getName().toLowerCase() + ".End" + ".Min.Y");
         final double minZ = plugin.arenasConfig.getDouble("Arenas." + arena.getName().toLowerCase() + ".End" + ".Min.Z");
         return new Location(Bukkit.getWorld(world), minX, minY, minZ);
     }
     
     /**
      * Multiplayer Max corner, with the same lookup and the same requirement on the name as
      * getFinishP1.
      */
     public Location getFinishP2(final String name) {
         final Arena arena = getArena(name);
         String world = plugin.arenasConfig.getString("Arenas." + arena.getName().toLowerCase() + ".End.World");
         final double maxX = plugin.arenasConfig.getDouble("Arenas." + arena.getName().toLowerCase() + ".End" + ".Max.X");
         final double maxY = plugin.arenasConfig.getDouble("Arenas." + arena.getName().toLowerCase() + ".End" + ".Max.Y");
         final double maxZ = plugin.arenasConfig.getDouble("Arenas." + arena.getName().toLowerCase() + ".End" + ".Max.Z");
         return new Location(Bukkit.getWorld(world), maxX, maxY, maxZ);
     }
     
     /**
      * Tubes are numbered from TubesNum, which getInt reads as 0 when the key is absent. Worked
      * through: with no tubes stored, the corners go under Tubes.0 and TubesNum becomes 1; the
      * next call writes Tubes.1 and sets TubesNum to 2.
      */
     public void addSpTube(final String name, final Location p1, final Location p2) {
         final String world = p1.getWorld().getName();
         final double minX = p1.getX();
         final double minY = p1.getY();
         final double minZ = p1.getZ();
         final double maxX = p2.getX();
         final double maxY = p2.getY();
         final double maxZ = p2.getZ();
         // getSPArena must find the name, because its result is used to build every key below.
         final ArenaSP arena = getSPArena(name);
         final int tubeNum = plugin.arenasConfig.getInt("ArenasSP." + arena.getName().toLowerCase() + ".TubesNum");
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".TubesNum", tubeNum + 1);
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".World", world);
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Min.X", minX);
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Min.Y", minY);
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Min.Z", minZ);
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Max.X", maxX);
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Max.Y", maxY);
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Max.Z", maxZ);
         plugin.arenasConfig.set("ArenasSP." + arena.getName().toLowerCase() + ".TubesNum", tubeNum + 1);
         plugin.arenasConfig.saveConfig();
         // Builds the runtime TubeSP from the same corners and the same number just written to the
         // config.
         new TubeSP(plugin, tubeNum, arena, p1, p2);
         Bukkit.getLogger().info(ChatColor.GREEN + "Added tube nº §c" + tubeNum + " §ato the config");
     }
     
     /**
      * Multiplayer twin of addSpTube: it reads TubesNum (0 if absent), writes the corners under
      * Tubes.<that number>, then stores the number plus one.
      */
     public void addTube(final String name, final Location p1, final Location p2) {
         final String world = p1.getWorld().getName();
         final double minX = p1.getX();
         final double minY = p1.getY();
         final double minZ = p1.getZ();
         final double maxX = p2.getX();
         final double maxY = p2.getY();
         final double maxZ = p2.getZ();
         final Arena arena = getArena(name);
         final int tubeNum = plugin.arenasConfig.getInt("Arenas." + arena.getName().toLowerCase() + ".TubesNum");
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".TubesNum", tubeNum + 1);
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".World", world);
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Min.X", minX);
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Min.Y", minY);
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Min.Z", minZ);
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Max.X", maxX);
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Max.Y", maxY);
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".Tubes." + tubeNum + ".Max.Z", maxZ);
         plugin.arenasConfig.set("Arenas." + arena.getName().toLowerCase() + ".TubesNum", tubeNum + 1);
         plugin.arenasConfig.saveConfig();
         new Tube(plugin, tubeNum, arena, p1, p2);
         Bukkit.getLogger().info(ChatColor.GREEN + "Added tube nº §c" + tubeNum + " §ato the config");
     }
     
     /**
      * Numbers signs from the count of keys already under Signs, plus one. With keys 1 and 2
      * present the size is 2, so the new sign goes under 3. The Signs section must already exist,
      * because getConfigurationSection returns null for a missing path and its result is used
      * directly.
      */
     public static void addSign(final String name, final Sign sign) {
         final Location loc = sign.getBlock().getLocation();
         final String world = loc.getWorld().getName();
         final double x = loc.getX();
         final double y = loc.getY();
         final double z = loc.getZ();
         final float yaw = loc.getYaw();
         final float pitch = loc.getPitch();
         final int size = plugin.arenasConfig.getConfigurationSection("Arenas." + name.toLowerCase() + ".Signs").getKeys(false).size();
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + (size + 1) + ".World", world);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + (size + 1) + ".X", x);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + (size + 1) + ".Y", y);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + (size + 1) + ".Z", z);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + (size + 1) + ".Yaw", yaw);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + (size + 1) + ".Pitch", pitch);
         plugin.arenasConfig.saveConfig();
     }
     
     /**
      * Writes world, coordinates and view angles for the lobby; getLobby reads these keys back,
      * and addPlayer teleports joiners to that point.
      */
     public void setLobby(final String name, final Location loc) {
         final String world = loc.getWorld().getName();
         final double x = loc.getX();
         final double y = loc.getY();
         final double z = loc.getZ();
         final float yaw = loc.getYaw();
         final float pitch = loc.getPitch();
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Lobby" + ".World", world);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Lobby" + ".X", x);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Lobby" + ".Y", y);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Lobby" + ".Z", z);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Lobby" + ".Yaw", yaw);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Lobby" + ".Pitch", pitch);
         plugin.arenasConfig.saveConfig();
     }
     
     /**
      * Single-player lobby under ArenasSP. addPlayerSp only checks that it exists and teleports
      * the player to the spawn instead.
      */
     public void setSpLobby(final String name, final Location loc) {
         final String world = loc.getWorld().getName();
         final double x = loc.getX();
         final double y = loc.getY();
         final double z = loc.getZ();
         final float yaw = loc.getYaw();
         final float pitch = loc.getPitch();
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Lobby" + ".World", world);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Lobby" + ".X", x);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Lobby" + ".Y", y);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Lobby" + ".Z", z);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Lobby" + ".Yaw", yaw);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Lobby" + ".Pitch", pitch);
         plugin.arenasConfig.saveConfig();
     }
     
     /**
      * Returns null when no World key is stored, and addPlayer reads that as "no lobby". Yaw and
      * pitch come back through getInt, which truncates a stored number, so a saved yaw of 91.7 is
      * returned as 91.0.
      */
     public static Location getLobby(final String arena) {
         if (!plugin.arenasConfig.contains("Arenas." + arena.toLowerCase() + ".Lobby" + ".World")) {
             return null;
         }
         final World world = Bukkit.getWorld(plugin.arenasConfig.getString("Arenas." + arena.toLowerCase() + ".Lobby" + ".World"));
         final double x = plugin.arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Lobby" + ".X");
         final double y = plugin.arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Lobby" + ".Y");
         final double z = plugin.arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Lobby" + ".Z");
         final float yaw = plugin.arenasConfig.getInt("Arenas." + arena.toLowerCase() + ".Lobby" + ".Yaw");
         final float pitch = plugin.arenasConfig.getInt("Arenas." + arena.toLowerCase() + ".Lobby" + ".Pitch");
         return new Location(world, x, y, z, yaw, pitch);
     }
     
     /**
      * Same reading as getLobby under the ArenasSP root, including null for a missing World key
      * and whole-number yaw and pitch.
      */
     public static Location getSpLobby(final String arena) {
         if (!plugin.arenasConfig.contains("ArenasSP." + arena.toLowerCase() + ".Lobby" + ".World")) {
             return null;
         }
         final World world = Bukkit.getWorld(plugin.arenasConfig.getString("ArenasSP." + arena.toLowerCase() + ".Lobby" + ".World"));
         final double x = plugin.arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Lobby" + ".X");
         final double y = plugin.arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Lobby" + ".Y");
         final double z = plugin.arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Lobby" + ".Z");
         final float yaw = plugin.arenasConfig.getInt("ArenasSP." + arena.toLowerCase() + ".Lobby" + ".Yaw");
         final float pitch = plugin.arenasConfig.getInt("ArenasSP." + arena.toLowerCase() + ".Lobby" + ".Pitch");
         return new Location(world, x, y, z, yaw, pitch);
     }
     
     /**
      * Place that startGame teleports every player to. Null when unset, which addPlayer checks so
      * that startGame always finds a spawn.
      */
     public Location getSpawn(final String arena) {
         if (!plugin.arenasConfig.contains("Arenas." + arena.toLowerCase() + ".Spawn" + ".World")) {
             return null;
         }
         final World world = Bukkit.getWorld(plugin.arenasConfig.getString("Arenas." + arena.toLowerCase() + ".Spawn" + ".World"));
         final double x = plugin.arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Spawn" + ".X");
         final double y = plugin.arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Spawn" + ".Y");
         final double z = plugin.arenasConfig.getDouble("Arenas." + arena.toLowerCase() + ".Spawn" + ".Z");
         final float yaw = plugin.arenasConfig.getInt("Arenas." + arena.toLowerCase() + ".Spawn" + ".Yaw");
         final float pitch = plugin.arenasConfig.getInt("Arenas." + arena.toLowerCase() + ".Spawn" + ".Pitch");
         return new Location(world, x, y, z, yaw, pitch);
     }
     
     /**
      * Single-player spawn, where addPlayerSp teleports the player at join time; yaw and pitch are
      * truncated to whole numbers as in getLobby.
      */
     public Location getSpSpawn(final String arena) {
         if (!plugin.arenasConfig.contains("ArenasSP." + arena.toLowerCase() + ".Spawn" + ".World")) {
             return null;
         }
         final World world = Bukkit.getWorld(plugin.arenasConfig.getString("ArenasSP." + arena.toLowerCase() + ".Spawn" + ".World"));
         final double x = plugin.arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Spawn" + ".X");
         final double y = plugin.arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Spawn" + ".Y");
         final double z = plugin.arenasConfig.getDouble("ArenasSP." + arena.toLowerCase() + ".Spawn" + ".Z");
         final float yaw = plugin.arenasConfig.getInt("ArenasSP." + arena.toLowerCase() + ".Spawn" + ".Yaw");
         final float pitch = plugin.arenasConfig.getInt("ArenasSP." + arena.toLowerCase() + ".Spawn" + ".Pitch");
         return new Location(world, x, y, z, yaw, pitch);
     }
     
     /**
      * Writes the spawn that getSpawn reads back, with one key for each Location component.
      */
     public void setSpawn(final String name, final Location loc) {
         final String world = loc.getWorld().getName();
         final double x = loc.getX();
         final double y = loc.getY();
         final double z = loc.getZ();
         final float yaw = loc.getYaw();
         final float pitch = loc.getPitch();
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Spawn" + ".World", world);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Spawn" + ".X", x);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Spawn" + ".Y", y);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Spawn" + ".Z", z);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Spawn" + ".Yaw", yaw);
         plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Spawn" + ".Pitch", pitch);
         plugin.arenasConfig.saveConfig();
     }
     
     /**
      * ArenasSP counterpart of setSpawn, read back by getSpSpawn.
      */
     public void setSpSpawn(final String name, final Location loc) {
         final String world = loc.getWorld().getName();
         final double x = loc.getX();
         final double y = loc.getY();
         final double z = loc.getZ();
         final float yaw = loc.getYaw();
         final float pitch = loc.getPitch();
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Spawn" + ".World", world);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Spawn" + ".X", x);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Spawn" + ".Y", y);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Spawn" + ".Z", z);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Spawn" + ".Yaw", yaw);
         plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Spawn" + ".Pitch", pitch);
         plugin.arenasConfig.saveConfig();
     }

    /**
     * The name must match a registered arena because getArena's result is dereferenced. The checks
     * run in order (tube, status, lobby, spawn), and each failure messages the player and returns
     * before anything is registered.
     */
    public void addPlayer(final String name, final Player p) {
        final Arena arena = getArena(name);
        if (getTubeFromArena(arena, 1) == null) {
            sendMsg(p, "§cNo tubes in the arena. Contact an admin");
            return;
        }
        // Only LOBBY and STARTING are accepted, so players can still join while the lobby
        // countdown is running.
        if (arena.getStatus() == ArenaStatus.CLOSED || arena.getStatus() == ArenaStatus.INGAME) {
            sendMsg(p, "§cYou can't join that arena");
            return;
        }
        if (getLobby(arena.getName()) == null) {
            sendMsg(p, "§cNo lobby in the arena. Contact an admin");
            return;
        }
        // Spawn is checked now, though only startGame uses it, so a game can never start without
        // somewhere to send players.
        if (getSpawn(arena.getName()) == null) {
            sendMsg(p, "§cNo lobby in the arena. Contact an admin");
            return;
        }
        // Runs before potion effects are cleared, items are placed and the player is teleported,
        // and removePlayer and stopGame call PlayerPrivateData.remove for the same player.
        PlayerPrivateData.put(p);
        // Help book put in hotbar slot 7, with the shop emerald going to slot 8.
        final ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        final BookMeta bm = (BookMeta)book.getItemMeta();
        bm.setDisplayName("§e§lFlappySteve");
        bm.setAuthor("§bPluginDev");
        bm.addPage("§2FlappySteve Minigame\n\n§1Game:\n§0This game is based on FlappyBird, the annoying game in the Android/iOS App Store.\n\n§4Turn the page ->");
        bm.addPage("§1Objective:\n§0In this game you must fly and avoid all the tubes during the arena. The first one getting through the end wins the game! Be careful, this wont be easy!\n\n§4Turn the page ->");
        bm.addPage("§1Coins:\n§0When going through a tube or winning the game you earn coins that you can spend later on the FlappyShop(soon). If you want to check your coins simply type /flappy coins\n\n§4Turn the page ->");
        bm.addPage("§1Stats:\n§0During the game, your stats are saved in our database, and you can check them later by doing /flappy stats\n\n§4Turn the page ->");
        bm.addPage("§1About the plugin\n\n§2Coded by: §0PluginDev\n\n§2Thanks to: §0HelperOne§2,§0 HelperTwo§0 and HelperThree\n§lENJOY!");
        book.setItemMeta(bm);
        final ItemStack shop = new ItemStack(Material.EMERALD);
        final ItemMeta shopIM = shop.getItemMeta();
        shopIM.setDisplayName("§2§lShop");
        shop.setItemMeta(shopIM);
        // Runs before the joiner is added to players, so the joiner is not messaged and %current
        // adds one: with two players waiting, the message reads 3.
        for (final String s : arena.players) {
            this.sendMsg(Bukkit.getPlayer(s), FlappySteve.joined.replace("%player", p.getName()).replace("%current", String.valueOf(arena.players.size() + 1)).replace("%max", String.valueOf(arena.getMax())));
        }
        for (final PotionEffect effect : p.getActivePotionEffects()) {
            p.removePotionEffect(effect.getType());
        }
        // These three registrations are what removePlayer and stopGame undo.
        arena.players.add(p.getName());
        this.allPlayers.add(p.getName());
        this.playerArena.put(p.getName(), arena);
        p.teleport(getLobby(arena.getName()));
        p.getInventory().setItem(7, book);
        p.getInventory().setItem(8, shop);
        p.sendMessage("§bGame: §6FlappySteve");
        p.sendMessage("§bMap: §6" + arena.getName());
        p.sendMessage("§bMin: §6" + arena.getMin());
        p.sendMessage("§bPlayers: §6" + arena.players.size());
        p.sendMessage("§bTimer: §6" + arena.getTimer());
        // Counted after the add, so num includes the joiner.
        final int num = arena.players.size();
        // The countdown starts once, when the count first reaches the minimum in LOBBY. With a
        // minimum of 2, the second join starts it and sets STARTING, so a third join does not
        // start another.
        if (num >= arena.getMin() && arena.getStatus() == ArenaStatus.LOBBY) {
            (arena.lc = new LobbyCountdown(plugin, arena)).init();
            arena.setStatus(ArenaStatus.STARTING);
        }
    }
    
    /**
     * Unlike addPlayer there is no status check and no waiting: the player is equipped and
     * teleported to the spawn during this call.
     */
    public void addPlayerSp(final String name, final Player p) {
        final ArenaSP arena = getSPArena(name);
        if (getTubeFromSPArena(arena, 1) == null) {
            sendMsg(p, "§cNo tubes in the arena. Contact an admin");
            return;
        }
        if (getSpLobby(arena.getName()) == null) {
            sendMsg(p, "§cNo lobby in the arena. Contact an admin");
            return;
        }
        if (getSpSpawn(arena.getName()) == null) {
            sendMsg(p, "§cNo lobby in the arena. Contact an admin");
            return;
        }
        PlayerPrivateData.put(p);
        final ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        final BookMeta bm = (BookMeta)book.getItemMeta();
        bm.setDisplayName("§e§lFlappySteve");
        bm.setAuthor("§bPluginDev");
        bm.addPage("§2FlappySteve Minigame\n\n§1Game:\n§0This game is based on FlappyBird, the annoying game in the Android/iOS App Store.\n\n§4Turn the page ->");
        bm.addPage("§1Objective:\n§0In this game you must fly and avoid all the tubes during the arena. The first one getting through the end wins the game! Be careful, this wont be easy!\n\n§4Turn the page ->");
        bm.addPage("§1Coins:\n§0When going through a tube or winning the game you earn coins that you can spend later on the FlappyShop(soon). If you want to check your coins simply type /flappy coins\n\n§4Turn the page ->");
        bm.addPage("§1Stats:\n§0During the game, your stats are saved in our database, and you can check them later by doing /flappy stats\n\n§4Turn the page ->");
        bm.addPage("§1About the plugin\n\n§2Coded by: §0PluginDev\n\n§2Thanks to: §0HelperOne§2,§0 HelperTwo§0 and HelperThree\n§lENJOY!");
        book.setItemMeta(bm);
        final ItemStack shop = new ItemStack(Material.EMERALD);
        final ItemMeta shopIM = shop.getItemMeta();
        shopIM.setDisplayName("§2§lShop");
        shop.setItemMeta(shopIM);
        // Base feather for slot 0; the BetterFeather perks below can replace it.
        final ItemStack feather = new ItemStack(Material.FEATHER);
        final ItemMeta im = feather.getItemMeta();
        im.setDisplayName(FlappySteve.featherName);
        feather.setItemMeta(im);
        for (final PotionEffect effect : p.getActivePotionEffects()) {
            p.removePotionEffect(effect.getType());
        }
        // Added before the loop below, so the loop reaches the joining player and the counts
        // already include them.
        arena.players.add(p.getName());
        // Every joiner's entry on this arena's objective starts at 0.
        final Score score = arena.obj.getScore(Bukkit.getOfflinePlayer(p.getName()));
        score.setScore(0);
        this.playerSpArena.put(p.getName(), arena);
        this.allPlayers.add(p.getName());
        p.sendMessage("§bGame: §6FlappySteve");
        p.sendMessage("§bMap: §6" + arena.getName());
        p.sendMessage("§bPlayers: §6" + arena.players.size());
        // Every player in the arena is told of the join; the teleport, items, effects and
        // game-count increment are for the joining player alone.
        for (String s : arena.players) {
            Player pl = Bukkit.getPlayer(s);
            // %current uses size() as it is, since the joiner is already counted, unlike
            // addPlayer's size() + 1.
            this.sendMsg(Bukkit.getPlayer(s), FlappySteve.spjoined.replace("%player", p.getName()).replace("%current", String.valueOf(arena.players.size())));
            if (!s.equals(p.getName())) {
                continue;
            }
            playerSpArena.put(p.getName(), arena);
            // Integer.MAX_VALUE ticks keeps the player invisible until removeSpPlayer takes the
            // effect off.
            pl.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 15));
            pl.playSound(pl.getLocation(), Sound.ENDERDRAGON_GROWL, 5.0f, 5.0f);
            pl.getInventory().setItem(0, feather);
            pl.getInventory().setItem(7, book);
            pl.getInventory().setItem(8, shop);
            this.playerSpArena.put(p.getName(), arena);
            // The games count rises at join, since a single-player run has no separate start step.
            plugin.sd.setPlayerGames(pl, plugin.sd.getPlayerGames(pl) + 1);
            // Uses the name the caller passed; getSpSpawn lowercases it, so any case that
            // getSPArena accepted reaches the same keys.
            pl.teleport(this.getSpSpawn(name));
            this.sendMsg(pl, FlappySteve.startGame);
            arena.score.put(pl.getName(), 0);
            // The bar's duration in seconds is the arena's game length.
            BarAPI.setMessage(pl, "§e§lFlappySteve §6by §b§lPluginDev", arena.getGameLength());
            Bukkit.getPlayer(s).playSound(pl.getLocation(), Sound.ORB_PICKUP, 5.0f, 1.0f);
            Bukkit.getPlayer(s).getInventory().setHeldItemSlot(0);
            plugin.sc.updateSpSigns(arena);
            pl.setScoreboard(arena.board);
            arena.birds.addPlayer(Bukkit.getOfflinePlayer(s));
            // Perks are checked in order and later items overwrite the same slot. A player with
            // both NitroI and NitroII ends with Nitro II in slot 3, and the same holds for the
            // feathers in slot 0.
            if (plugin.pd.hasPerk(pl, "NitroI")) {
                final ItemStack nitro = new ItemStack(Material.POTION);
                final ItemMeta ima = nitro.getItemMeta();
                ima.setDisplayName("§9§lNitro I");
                nitro.setItemMeta(ima);
                pl.getInventory().setItem(3, nitro);
            }
            if (plugin.pd.hasPerk(pl, "NitroII")) {
                final ItemStack nitro = new ItemStack(Material.POTION);
                final ItemMeta ima = nitro.getItemMeta();
                ima.setDisplayName("§9§lNitro II");
                nitro.setItemMeta(ima);
                pl.getInventory().setItem(3, nitro);
            }
            if (plugin.pd.hasPerk(pl, "BetterFeather")) {
                final ItemStack featherB = new ItemStack(Material.FEATHER);
                final ItemMeta ima = featherB.getItemMeta();
                ima.setDisplayName("§9§lBetter Feather");
                featherB.setItemMeta(ima);
                featherB.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
                pl.getInventory().setItem(0, featherB);
            }
            if (plugin.pd.hasPerk(pl, "BetterFeatherII")) {
                final ItemStack featherB = new ItemStack(Material.FEATHER);
                final ItemMeta ima = featherB.getItemMeta();
                ima.setDisplayName("§9§lBetter Feather II");
                featherB.setItemMeta(ima);
                featherB.addUnsafeEnchantment(Enchantment.DIG_SPEED, 2);
                pl.getInventory().setItem(0, featherB);
            }
            // A disguise applies only if the perk is owned and also currently selected; the checks
            // run chicken, pig, cow.
            if (plugin.pd.hasDisguisePerk(pl, "ChickenDisguise") && plugin.pd.isDisguiseSelection(pl, "ChickenDisguise")) {
                final MobDisguise chicken = new MobDisguise(DisguiseType.CHICKEN);
                DisguiseAPI.disguiseToAll(pl, chicken);
            }
            if (plugin.pd.hasDisguisePerk(pl, "PigDisguise") && plugin.pd.isDisguiseSelection(pl, "PigDisguise")) {
                final MobDisguise pig = new MobDisguise(DisguiseType.PIG);
                DisguiseAPI.disguiseToAll(pl, pig);
            }
            if (plugin.pd.hasDisguisePerk(pl, "CowDisguise") && plugin.pd.isDisguiseSelection(pl, "CowDisguise")) {
                final MobDisguise cow = new MobDisguise(DisguiseType.COW);
                DisguiseAPI.disguiseToAll(pl, cow);
            }
        }
    }
     
    /**
     * Only players found in playerArena are handled; anyone else returns at once.
     */
    public void removePlayer(final Player p) {
        if (!this.playerArena.containsKey(p.getName())) {
            return;
        }
        final Arena arena = this.playerArena.get(p.getName());
        // Sizes here still include the leaving player. A running game with only this player (size
        // 1) is stopped, and so is a lobby or a lobby countdown with one player or none.
        if (arena.isInGame() && arena.players.size() == 1) {
            // stopGame already removes every player, including this one, from players, playerArena
            // and allPlayers. The list and map removals below then find nothing for this player
            // and change nothing.
            this.stopGame(arena.getName(), StopCause.NOTENOUGHPLAYERSGAME, null);
        }
        if ((arena.getStatus() == ArenaStatus.LOBBY || arena.getStatus() == ArenaStatus.STARTING) && arena.players.size() <= 1) {
            this.stopGame(arena.getName(), StopCause.NOTENOUGHPLAYERSGAME, null);
        }
        // Cleanup runs in the same order as removeSpPlayer: disguise, bar, arena collections, then
        // scoreboard and registries.
        DisguiseAPI.undisguiseToAll(p);
        BarAPI.removeBar(p);
        arena.players.remove(p.getName());
        arena.score.remove(p.getName());
        arena.birds.removePlayer(p);
        p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        this.playerArena.remove(p.getName());
        this.allPlayers.remove(p.getName());
        // Pairs with PlayerPrivateData.put in addPlayer. When stopGame ran above with
        // NOTENOUGHPLAYERSGAME it did not call this, so the leaving player's entry is cleared
        // here.
        PlayerPrivateData.remove(p);
        p.playSound(p.getLocation(), Sound.LEVEL_UP, 5.0f, 5.0f);
        p.removePotionEffect(PotionEffectType.INVISIBILITY);
        // Runs after removal, so %current is the new count: three players become two.
        for (final String s : arena.players) {
            this.sendMsg(Bukkit.getPlayer(s), FlappySteve.left.replace("%player", p.getName()).replace("%current", String.valueOf(arena.players.size())).replace("%max", String.valueOf(arena.getMax())));
        }
    }
    
    /**
     * Single-player leave. There is no stop logic, and the player is detached from the arena and
     * undisguised.
     */
    public void removeSpPlayer(final Player p) {
        if (!this.playerSpArena.containsKey(p.getName())) {
            return;
        }
        final ArenaSP arena = this.playerSpArena.get(p.getName());
        DisguiseAPI.undisguiseToAll(p);
        BarAPI.removeBar(p);
        arena.players.remove(p.getName());
        arena.score.remove(p.getName());
        arena.birds.removePlayer(p);
        p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        this.playerSpArena.remove(p.getName());
        this.allPlayers.remove(p.getName());
        PlayerPrivateData.remove(p);
        p.playSound(p.getLocation(), Sound.LEVEL_UP, 5.0f, 5.0f);
        p.removePotionEffect(PotionEffectType.INVISIBILITY);
        // The count is taken after removal, as in removePlayer, and the leaving player is no
        // longer in the list and gets no message.
        for (String s : arena.players) {
            this.sendMsg(Bukkit.getPlayer(s), FlappySteve.spleft.replace("%player", p.getName()).replace("%current", String.valueOf(arena.players.size())));
        }
    }
    
     /**
      * The name must match a registered arena. A single feather ItemStack is built here and handed
      * to every player, before any feather perks replace it.
      */
     public void startGame(final String name) {
        final ItemStack feather = new ItemStack(Material.FEATHER);
        final ItemMeta im = feather.getItemMeta();
        im.setDisplayName(FlappySteve.featherName);
        feather.setItemMeta(im);
        final Arena arena = getArena(name);
        // Set before the loop so that a removePlayer during the game sees isInGame and can stop
        // it.
        arena.setInGame(true);
        // With an empty players list the loop never runs: the status is not changed to INGAME and
        // no GameTimer is started, and only the inGame flag changes.
        for (final String s : arena.players) {
            final Player p = Bukkit.getPlayer(s);
            p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 15));
            p.playSound(p.getLocation(), Sound.ENDERDRAGON_GROWL, 5.0f, 5.0f);
            p.getInventory().setItem(0, feather);
            // Counted at start rather than at join, so players who leave during the lobby are not
            // counted.
            plugin.sd.setPlayerGames(p, plugin.sd.getPlayerGames(p) + 1);
            p.teleport(this.getSpawn(name));
            this.sendMsg(p, FlappySteve.startGame);
            // Set on every pass; the value is the same each time.
            arena.setStatus(ArenaStatus.INGAME);
            arena.score.put(p.getName(), 0);
            BarAPI.setMessage(p, "§e§lFlappySteve §6by §b§lPluginDev", arena.getGameLength());
            Bukkit.getPlayer(s).playSound(p.getLocation(), Sound.ORB_PICKUP, 5.0f, 1.0f);
            Bukkit.getPlayer(s).getInventory().setHeldItemSlot(0);
            // Signs are refreshed on every pass; the status they show was set to INGAME just
            // before.
            plugin.sc.updateSigns(arena);
            p.setScoreboard(arena.board);
            arena.birds.addPlayer(Bukkit.getOfflinePlayer(s));
            // The same perk order as addPlayerSp applies: later checks overwrite slot 3 and slot
            // 0.
            if (plugin.pd.hasPerk(p, "NitroI")) {
                final ItemStack nitro = new ItemStack(Material.POTION);
                final ItemMeta ima = nitro.getItemMeta();
                ima.setDisplayName("§9§lNitro I");
                nitro.setItemMeta(ima);
                p.getInventory().setItem(3, nitro);
            }
            if (plugin.pd.hasPerk(p, "NitroII")) {
                final ItemStack nitro = new ItemStack(Material.POTION);
                final ItemMeta ima = nitro.getItemMeta();
                ima.setDisplayName("§9§lNitro II");
                nitro.setItemMeta(ima);
                p.getInventory().setItem(3, nitro);
            }
            if (plugin.pd.hasPerk(p, "BetterFeather")) {
                final ItemStack featherB = new ItemStack(Material.FEATHER);
                final ItemMeta ima = featherB.getItemMeta();
                ima.setDisplayName("§9§lBetter Feather");
                featherB.setItemMeta(ima);
                featherB.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
                p.getInventory().setItem(0, featherB);
            }
            if (plugin.pd.hasPerk(p, "BetterFeatherII")) {
                final ItemStack featherB = new ItemStack(Material.FEATHER);
                final ItemMeta ima = featherB.getItemMeta();
                ima.setDisplayName("§9§lBetter Feather II");
                featherB.setItemMeta(ima);
                featherB.addUnsafeEnchantment(Enchantment.DIG_SPEED, 2);
                p.getInventory().setItem(0, featherB);
            }
            if (plugin.pd.hasDisguisePerk(p, "ChickenDisguise") && plugin.pd.isDisguiseSelection(p, "ChickenDisguise")) {
                final MobDisguise chicken = new MobDisguise(DisguiseType.CHICKEN);
                DisguiseAPI.disguiseToAll(p, chicken);
            }
            if (plugin.pd.hasDisguisePerk(p, "PigDisguise") && plugin.pd.isDisguiseSelection(p, "PigDisguise")) {
                final MobDisguise pig = new MobDisguise(DisguiseType.PIG);
                DisguiseAPI.disguiseToAll(p, pig);
            }
            if (plugin.pd.hasDisguisePerk(p, "CowDisguise") && plugin.pd.isDisguiseSelection(p, "CowDisguise")) {
                final MobDisguise cow = new MobDisguise(DisguiseType.COW);
                DisguiseAPI.disguiseToAll(p, cow);
            }
            // A GameTimer is created and init() called on a pass only while arena.startedTimer is
            // false; setTimerCountdown(true) is called right before each one.
            if (arena.startedTimer) continue;
            arena.setTimerCountdown(true);
            (arena.gt = new GameTimer(plugin, arena)).init();
        }
    }
    
     /**
      * Dispatches on the cause. Every branch walks a toArray snapshot so that removing names from
      * arena.players inside the loop cannot disturb the iteration. With an empty arena no branch
      * body runs, and only the two flags at the end are reset.
      */
     public void stopGame(final String name, final StopCause sc, final Player winner) {
        final Arena arena = getArena(name);
        // END needs a non-null winner, since winner.getName() goes into every message. The winner
        // is matched by reference and gets a win, and everyone else gets a loss.
        if (sc.equals(StopCause.END)) {
            for (final Object o : arena.players.toArray()) {
                final String s = o.toString();
                final Player p = Bukkit.getPlayer(s);
                DisguiseAPI.undisguiseToAll(p);
                arena.players.remove(s);
                this.allPlayers.remove(p.getName());
                // Clears the whole map on the first pass; later passes clear an empty map.
                arena.score.clear();
                this.playerArena.remove(s);
                p.playSound(p.getLocation(), Sound.LEVEL_UP, 5.0f, 5.0f);
                this.sendMsg(p, FlappySteve.endGame.replace("%winner", winner.getName()));
                if (p == winner) {
                    plugin.sd.addPlayerWins(winner, 1);
                } else {
                    plugin.sd.addPlayerLoses(p, 1);
                }
                PlayerPrivateData.remove(p);
                arena.setStatus(ArenaStatus.LOBBY);
                // arena.lc and arena.gt are dereferenced here; they are assigned when addPlayer
                // creates the LobbyCountdown and startGame creates the GameTimer.
                Bukkit.getScheduler().cancelTask(arena.lc.t);
                Bukkit.getScheduler().cancelTask(arena.gt.t);
                // Resetting both counters to the full game length and lobby time means the next
                // countdown and game start from the beginning.
                arena.gt.timer = arena.getGameLength();
                arena.lc.timer = arena.getTimer();
                plugin.sc.updateSigns(arena);
                p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
            }
        } else if (sc.equals(StopCause.CONSOLE)) {
            for (Object o : arena.players.toArray()) {
                final String s = o.toString();
                final Player p = Bukkit.getPlayer(s);
                DisguiseAPI.undisguiseToAll(p);
                arena.players.remove(s);
                this.allPlayers.remove(p.getName());
                arena.score.clear();
                this.playerArena.remove(s);
                p.playSound(p.getLocation(), Sound.VILLAGER_NO, 5.0f, 5.0f);
                this.sendMsg(p, FlappySteve.endGameForced);
                plugin.sd.addPlayerLoses(p, 1);
                PlayerPrivateData.remove(p);
                arena.setStatus(ArenaStatus.LOBBY);
                Bukkit.getScheduler().cancelTask(arena.lc.t);
                Bukkit.getScheduler().cancelTask(arena.gt.t);
                arena.gt.timer = arena.getGameLength();
                arena.lc.timer = arena.getTimer();
                plugin.sc.updateSigns(arena);
                p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
            }
        }
        else if (sc.equals(StopCause.FORCED)) {
            for (final Object o : arena.players.toArray()) {
                final String s = o.toString();
                final Player p = Bukkit.getPlayer(s);
                DisguiseAPI.undisguiseToAll(p);
                arena.players.remove(s);
                this.allPlayers.remove(p.getName());
                arena.score.clear();
                this.playerArena.remove(s);
                p.playSound(p.getLocation(), Sound.VILLAGER_NO, 5.0f, 5.0f);
                this.sendMsg(p, FlappySteve.endGameForced);
                plugin.sd.addPlayerLoses(p, 1);
                PlayerPrivateData.remove(p);
                arena.setStatus(ArenaStatus.LOBBY);
                Bukkit.getScheduler().cancelTask(arena.lc.t);
                Bukkit.getScheduler().cancelTask(arena.gt.t);
                arena.gt.timer = arena.getGameLength();
                arena.lc.timer = arena.getTimer();
                plugin.sc.updateSigns(arena);
                p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
            }
        }
        else if (sc.equals(StopCause.NOTENOUGHPLAYERSGAME)) {
            // Both the lobby countdown and the game timer stop with the last player.
            for (Object o : arena.players.toArray()) {
                final String s = o.toString();
                final Player p = Bukkit.getPlayer(s);
                DisguiseAPI.undisguiseToAll(p);
                arena.players.remove(s);
                this.allPlayers.remove(p.getName());
                arena.score.clear();
                this.playerArena.remove(s);
                p.playSound(p.getLocation(), Sound.VILLAGER_NO, 5.0f, 5.0f);
                // Players still present when the game ends for lack of players are given a loss.
                plugin.sd.addPlayerLoses(p, 1);
                arena.setStatus(ArenaStatus.LOBBY);
                Bukkit.getScheduler().cancelTask(arena.lc.t);
                Bukkit.getScheduler().cancelTask(arena.gt.t);
                // Only the lobby counter is reset here; gt.timer is left as it was.
                arena.lc.timer = arena.getTimer();
                plugin.sc.updateSigns(arena);
                p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
            }
        }
        else if (sc.equals(StopCause.NOTENOUGHPLAYERSLOBBY)) {
            for (final Object o : arena.players.toArray()) {
                final String s = o.toString();
                final Player p = Bukkit.getPlayer(s);
                DisguiseAPI.undisguiseToAll(p);
                p.playSound(p.getLocation(), Sound.VILLAGER_NO, 5.0f, 5.0f);
                this.sendMsg(p, FlappySteve.endGameNoPlayersInLobby);
                arena.setStatus(ArenaStatus.LOBBY);
                Bukkit.getScheduler().cancelTask(arena.lc.t);
                Bukkit.getScheduler().cancelTask(arena.gt.t);
                arena.gt.timer = arena.getGameLength();
                arena.lc.timer = arena.getTimer();
                plugin.sc.updateSigns(arena);
            }
        }
        else if (sc.equals(StopCause.TIMEOUT)) {
            for (final Object o : arena.players.toArray()) {
                final String s = o.toString();
                final Player p = Bukkit.getPlayer(s);
                DisguiseAPI.undisguiseToAll(p);
                arena.players.remove(s);
                this.allPlayers.remove(p.getName());
                arena.score.clear();
                this.playerArena.remove(s);
                p.playSound(p.getLocation(), Sound.VILLAGER_NO, 5.0f, 5.0f);
                this.sendMsg(p, FlappySteve.endGameTimeOut);
                plugin.sd.addPlayerLoses(p, 1);
                PlayerPrivateData.remove(p);
                arena.setStatus(ArenaStatus.LOBBY);
                Bukkit.getScheduler().cancelTask(arena.lc.t);
                Bukkit.getScheduler().cancelTask(arena.gt.t);
                arena.gt.timer = arena.getGameLength();
                arena.lc.timer = arena.getTimer();
                plugin.sc.updateSigns(arena);
                p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
            }
        }
        // The next game on this arena starts its own game timer again.
        arena.setInGame(false);
        arena.setTimerCountdown(false);
    }
     
     // Empties the slot and puts the item back after the given number of seconds
     public void putInCooldown(final Player p, final int slot, final int seconds) {
         final ItemStack item = p.getInventory().getItem(slot);
         p.getInventory().setItem(slot, new ItemStack(Material.AIR));
         Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
             @Override
             public void run() {
                 // Writes into the slot regardless of what it holds at that moment, so anything
                 // placed there during the cooldown is overwritten.
                 p.getInventory().setItem(slot, item);
             }
         }, 20 * seconds);
     }
     
}
