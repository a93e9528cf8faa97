/*
 * Keeps join signs for multiplayer and single-player arenas in step with the plugin's arenas
 * config. Each sign is stored as world name, x, y, z, yaw and pitch under "Arenas.<lowercased
 * name>.Signs.<n>" or "ArenasSP.<lowercased name>.Signs.<n>". Creation labels the sign through the
 * SignChangeEvent and saves it in the lowest free numbered slot. The update methods rebuild each
 * stored Location and rewrite the block's text from the arena's state, deleting entries whose sign
 * now names something else through the remove methods. The check methods answer membership by
 * rebuilding Locations and comparing them with equals.
 */
package com.taldavex.dev.piko.flappysteve.signs;

import com.taldavex.dev.piko.flappysteve.Arena;
import com.taldavex.dev.piko.flappysteve.ArenaSP;
import com.taldavex.dev.piko.flappysteve.ArenaStatus;
import com.taldavex.dev.piko.flappysteve.FlappySteve;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.event.block.SignChangeEvent;

/**
 * Multiplayer methods use the "Arenas." root and Arena, single-player ones the "ArenasSP." root
 * and ArenaSP; both sets otherwise share the same slot layout, so a change to one key format must
 * be mirrored in the other.
 */
public class SignCreator {

    /**
     * Supplies the arena lists through am and the shared arenasConfig that every method here reads
     * and writes.
     */
    private FlappySteve plugin;

    public SignCreator(FlappySteve plugin) {
        this.plugin = plugin;
    }

    /**
     * lines[1] is the arena name the player typed, matched case-insensitively, so lines needs at
     * least two entries. Only the first matching arena is handled, after which the method returns.
     */
    public void createSign(SignChangeEvent e, String[] lines, Location loc) {

        boolean saved = false;

        // The loop only decides whether a matching name exists; the Arena actually used is fetched
        // again by that name on the next line.
        for (Arena currentarena : plugin.am.arenas) {
            if (currentarena.getName().equalsIgnoreCase(lines[1])) {


                Arena arena = plugin.am.getArena(lines[1]);

                /* Data circulating memory */
                String name = arena.getName();
                // The world is stored by name rather than as an object, so later lookups can
                // rebuild the Location through Bukkit.getWorld.
                String world = loc.getWorld().getName();
                double x = loc.getX();
                double y = loc.getY();
                double z = loc.getZ();
                float yaw = loc.getYaw();
                float pitch = loc.getPitch();

                /* Data to save */
                int number = 1;

                /* Change sign to look correct */
                e.setLine(0, "§8[Processing]");
                e.setLine(1, lines[1]);
                e.setLine(2, "FlappySteve");
                // Shows current players over capacity, e.g. 3 players in an arena of 8 gives
                // "3/8".
                e.setLine(3, arena.players.size() + "/" + arena.getMax());

                /* Save sign */
                while (!saved) {
                    // Probes slots from 1 upward and takes the first unused key. It therefore
                    // fills gaps left by removeSign, e.g. with slots 1, 2 and 4 stored, the new
                    // sign goes to 3. The loop ends because only finitely many slots exist.
                    if (plugin.arenasConfig.get("Arenas." + name.toLowerCase() + ".Signs." + number) == null) {
                        plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + number + ".World", world);
                        plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + number + ".X", x);
                        plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + number + ".Y", y);
                        plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + number + ".Z", z);
                        plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + number + ".Yaw", yaw);
                        plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + number + ".Pitch", pitch);
                        // Saving only after all six fields are set means the file never holds a
                        // half-written entry from this method.
                        plugin.arenasConfig.saveConfig();
                        saved = true;
                    } else {
                        number++;
                    }
                }
                // Returning here keeps the rejection sound below from playing after a successful
                // save.
                return;
            }
        }
        // Reached only when no arena matched, since a saved sign returns above.
        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.VILLAGER_NO, 2.5F, 5.0F);
    }

    /**
     * Every stored slot of the arena is compared, so all entries equal to loc are removed, with a
     * save after each removal.
     */
    public void removeSign(Location loc, Arena arena) {

        String name = arena.getName();

        for (String number : plugin.arenasConfig.getConfigurationSection("Arenas." + name.toLowerCase() + ".Signs").getKeys(false)) {

            String world = plugin.arenasConfig.getString("Arenas." + name.toLowerCase() + ".Signs." + number + ".World");
            double x = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".X");
            double y = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".Y");
            double z = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".Z");
            float yaw = plugin.arenasConfig.getInt("Arenas." + name.toLowerCase() + ".Signs." + number + ".Yaw");
            float pitch = plugin.arenasConfig.getInt("Arenas." + name.toLowerCase() + ".Signs." + number + ".Pitch");

            Location sloc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);

            // Location.equals compares world, coordinates, yaw and pitch, so loc must carry the
            // same yaw and pitch as the stored entry, not merely the same block.
            if (sloc.equals(loc)) {
                plugin.arenasConfig.set("Arenas." + name.toLowerCase() + ".Signs." + number, null);
                plugin.arenasConfig.saveConfig();
            }
        }
    }

    /**
     * Scans every slot without stopping early and reports true if any rebuilt Location equals loc.
     */
    public boolean isSign(Location loc, Arena arena) {
        boolean result = false;

        String name = arena.getName();

        for (String number : plugin.arenasConfig.getConfigurationSection("Arenas." + name.toLowerCase() + ".Signs").getKeys(false)) {

            String world = plugin.arenasConfig.getString("Arenas." + name.toLowerCase() + ".Signs." + number + ".World");
            double x = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".X");
            double y = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".Y");
            double z = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".Z");
            float yaw = plugin.arenasConfig.getInt("Arenas." + name.toLowerCase() + ".Signs." + number + ".Yaw");
            float pitch = plugin.arenasConfig.getInt("Arenas." + name.toLowerCase() + ".Signs." + number + ".Pitch");

            Location sloc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);

            if (sloc.equals(loc)) {
                result = true;
            }

        }
        return result;
    }

    /**
     * Reloads arenasConfig before reading, so the slots iterated come from the freshly loaded
     * state rather than from earlier in-memory values.
     */
    public void updateSigns(Arena arena) {
        plugin.arenasConfig.reloadConfig();
        String name = arena.getName();
        // Two guards: an arena with no Signs section, or one with an empty section, has nothing to
        // refresh.
        if (!(plugin.arenasConfig.contains("Arenas." + name.toLowerCase() + ".Signs"))) {
            return;
        }
        if (plugin.arenasConfig.getConfigurationSection("Arenas." + name.toLowerCase() + ".Signs").getKeys(false).size() == 0) {
            return;
        }
        for (String number : plugin.arenasConfig.getConfigurationSection("Arenas." + name.toLowerCase() + ".Signs").getKeys(false)) {
            String world = plugin.arenasConfig.getString("Arenas." + name.toLowerCase() + ".Signs." + number + ".World");
            double x = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".X");
            double y = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".Y");
            double z = plugin.arenasConfig.getDouble("Arenas." + name.toLowerCase() + ".Signs." + number + ".Z");
            float yaw = plugin.arenasConfig.getInt("Arenas." + name.toLowerCase() + ".Signs." + number + ".Yaw");
            float pitch = plugin.arenasConfig.getInt("Arenas." + name.toLowerCase() + ".Signs." + number + ".Pitch");

            Location loc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);

            // Only a block that is still a standing or wall sign is touched; if the block is now
            // something else, its entry is left in the config unchanged.
            if (loc.getBlock().getType().equals(Material.SIGN_POST) || loc.getBlock().getType().equals(Material.WALL_SIGN)) {
                Sign sign = (Sign) loc.getBlock().getState();
                String[] lines = sign.getLines();
                // If the second line no longer names this arena, the block has been reused for
                // another sign, so the stored entry is dropped instead of overwriting that text.
                if (lines[1].equalsIgnoreCase(name)) {
                    sign.setLine(1, name);
                    sign.setLine(2, "FlappySteve");
                    sign.setLine(3, arena.players.size() + "/" + arena.getMax());
                    if (arena.getStatus() == ArenaStatus.LOBBY) {
                        sign.setLine(0, "§a[Open]");
                    }
                    if (arena.getStatus() == ArenaStatus.CLOSED) {
                        sign.setLine(0, "§4[Closed]");
                    }
                    if (arena.getStatus() == ArenaStatus.INGAME) {
                        sign.setLine(0, "§4[InGame]");
                    }
                    if (arena.getStatus() == ArenaStatus.STARTING) {
                        sign.setLine(0, "§9[Starting]");
                    }
                    // Without update the changed lines stay only on the BlockState copy and never
                    // appear on the sign in the world.
                    sign.update();
                } else {
                    removeSign(loc, arena);
                }
            }
        }
    }

    /**
     * Same flow as createSign, but it searches the single-player arenas, stores under "ArenasSP."
     * and shows a fixed "Single-Player" label instead of a player count.
     */
    public void createSpSign(SignChangeEvent e, String[] lines, Location loc) {

        boolean saved = false;

        for (ArenaSP currentarena : plugin.am.arenasSp) {
            if (currentarena.getName().equalsIgnoreCase(lines[1])) {

                ArenaSP arena = plugin.am.getSPArena(lines[1]);

                /* Data circulating memory */
                String name = arena.getName();
                String world = loc.getWorld().getName();
                double x = loc.getX();
                double y = loc.getY();
                double z = loc.getZ();
                float yaw = loc.getYaw();
                float pitch = loc.getPitch();

                /* Data to save */
                int number = 1;

                /* Change sign to look correct */
                e.setLine(0, "§8[Processing]");
                e.setLine(1, lines[1]);
                e.setLine(2, "FlappySteve");
                e.setLine(3, "§1Single-Player");

                /* Save sign */
                while (!saved) {
                    // Same lowest-free-slot search as the multiplayer version, reusing numbers
                    // freed by removeSpSign.
                    if (plugin.arenasConfig.get("ArenasSP." + name.toLowerCase() + ".Signs." + number) == null) {
                        plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".World", world);
                        plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".X", x);
                        plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Y", y);
                        plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Z", z);
                        plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Yaw", yaw);
                        plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Pitch", pitch);
                        plugin.arenasConfig.saveConfig();
                        saved = true;
                    } else {
                        number++;
                    }
                }
                return;
            }
        }
        // Reached only when no arena matched, since a saved sign returns above.
        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.VILLAGER_NO, 2.5F, 5.0F);
    }

    /**
     * Removes every single-player slot whose rebuilt Location equals loc, saving after each
     * removal.
     */
    public void removeSpSign(Location loc, ArenaSP arena) {

        String name = arena.getName();

        for (String number : plugin.arenasConfig.getConfigurationSection("ArenasSP." + name.toLowerCase() + ".Signs").getKeys(false)) {

            String world = plugin.arenasConfig.getString("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".World");
            double x = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".X");
            double y = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Y");
            double z = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Z");
            float yaw = plugin.arenasConfig.getInt("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Yaw");
            float pitch = plugin.arenasConfig.getInt("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Pitch");

            Location sloc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);

            if (sloc.equals(loc)) {
                plugin.arenasConfig.set("ArenasSP." + name.toLowerCase() + ".Signs." + number, null);
                plugin.arenasConfig.saveConfig();
            }
        }
    }

    /**
     * True when any stored single-player slot rebuilds to a Location equal to loc; all slots are
     * scanned.
     */
    public boolean isSpSign(Location loc, ArenaSP arena) {
        boolean result = false;

        String name = arena.getName();

        for (String number : plugin.arenasConfig.getConfigurationSection("ArenasSP." + name.toLowerCase() + ".Signs").getKeys(false)) {

            String world = plugin.arenasConfig.getString("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".World");
            double x = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".X");
            double y = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Y");
            double z = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Z");
            float yaw = plugin.arenasConfig.getInt("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Yaw");
            float pitch = plugin.arenasConfig.getInt("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Pitch");

            Location sloc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);

            if (sloc.equals(loc)) {
                result = true;
            }

        }
        return result;
    }

    public void updateSpSigns(ArenaSP arena) {
        plugin.arenasConfig.reloadConfig();
        String name = arena.getName();
        if (!(plugin.arenasConfig.contains("ArenasSP." + name.toLowerCase() + ".Signs"))) {
            return;
        }
        if (plugin.arenasConfig.getConfigurationSection("ArenasSP." + name.toLowerCase() + ".Signs").getKeys(false).size() == 0) {
            return;
        }
        for (String number : plugin.arenasConfig.getConfigurationSection("ArenasSP." + name.toLowerCase() + ".Signs").getKeys(false)) {
            String world = plugin.arenasConfig.getString("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".World");
            double x = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".X");
            double y = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Y");
            double z = plugin.arenasConfig.getDouble("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Z");
            float yaw = plugin.arenasConfig.getInt("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Yaw");
            float pitch = plugin.arenasConfig.getInt("ArenasSP." + name.toLowerCase() + ".Signs." + number + ".Pitch");

            Location loc = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);

            if (loc.getBlock().getType().equals(Material.SIGN_POST) || loc.getBlock().getType().equals(Material.WALL_SIGN)) {
                Sign sign = (Sign) loc.getBlock().getState();
                String[] lines = sign.getLines();
                // A sign whose second line names a different arena is removed from the config
                // rather than relabelled.
                if (lines[1].equalsIgnoreCase(name)) {
                    sign.setLine(1, name);
                    sign.setLine(2, "FlappySteve");
                    sign.setLine(3, "§1Single-Player");
                    // Pushes the rewritten lines to the block so players see them.
                    sign.update();
                } else {
                    removeSpSign(loc, arena);
                }
            }
        }
    }
}
