/*
 * Bukkit listener that turns signs into arena join and leave controls. Sign edits with a
 * recognised first line go to plugin.sc for registration, or are rewritten as a leave sign.
 * Right-clicking a sign makes the player run a "flappy join" or "flappy leave" command, and
 * breaking a sign unregisters it from the arena it names. Click and break both read the arena name
 * from the second line and the marker "FlappySteve" from the third.
 */
package com.taldavex.dev.piko.flappysteve.signs;

import com.taldavex.dev.piko.flappysteve.Arena;
import com.taldavex.dev.piko.flappysteve.ArenaSP;
import com.taldavex.dev.piko.flappysteve.FlappySteve;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignsHandler implements Listener {

	private FlappySteve plugin;

	public SignsHandler(FlappySteve plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void signChange(SignChangeEvent e) {
		String[] lines = e.getLines();
		if(lines[0] != null && lines[1] != null){
		if (lines[0].equalsIgnoreCase("[FlappySteve]")) {
			plugin.sc.createSign(e, lines, e.getBlock().getLocation());
		}
		if(lines[0].equalsIgnoreCase("[FlappySteveSP]")){
			plugin.sc.createSpSign(e, lines, e.getBlock().getLocation());
		}
		}
			// This check sits outside the null guard and calls equalsIgnoreCase on the literal, so
			// a null first line simply fails to match.
			if("[FlappyLeave]".equalsIgnoreCase(lines[0])){
				e.setLine(0, "");
				// signClick matches this exact coloured text, so both places must change together.
				e.setLine(1, ChatColor.GREEN + "[FlappySteve]");
				e.setLine(2, ChatColor.DARK_RED + "Leave");
				e.setLine(3, "");
			}

	}

	@EventHandler
	public void signClick(PlayerInteractEvent e) {
		// Air clicks have no clicked block, and the calls below would fail on it.
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_AIR)
			return;
		if (e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN) {
			if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
				Sign sign = (Sign) e.getClickedBlock().getState();
				String[] lines = sign.getLines();
				if (lines[1] != null) {
					// For example, lines "", "arena1", "FlappySteve", "" make the player run
					// "flappy join arena1".
					if (lines[2].equalsIgnoreCase("FlappySteve")) {
						e.setCancelled(true);
						e.getPlayer().performCommand("flappy join " + lines[1]);
					}
				}
				if ((ChatColor.GREEN + "[FlappySteve]").equals(lines[1])) {
					if (lines[2].equalsIgnoreCase(ChatColor.DARK_RED + "Leave")) {
						e.setCancelled(true);
						e.getPlayer().performCommand("flappy leave");
					}
				}
			}
		}
	}
	
	@EventHandler
	public void signBreak(BlockBreakEvent e){
		if(e.getBlock().getType() == Material.SIGN_POST || e.getBlock().getType() == Material.WALL_SIGN){
			Sign sign = (Sign) e.getBlock().getState();
			String[] lines = sign.getLines();
			if(lines[1] != null){
				if(lines[2].equalsIgnoreCase("FlappySteve")){
					// The name may match a normal arena, an SP arena or both. A sign is removed
					// from each only if plugin.sc confirms that its location is registered there.
					Arena arena = plugin.am.getArena(lines[1]);
					if(arena != null && plugin.sc.isSign(e.getBlock().getLocation(), arena)){
						plugin.sc.removeSign(e.getBlock().getLocation(), arena);
					}
					ArenaSP arenaSp = plugin.am.getSPArena(lines[1]);
					if(arenaSp != null && plugin.sc.isSpSign(e.getBlock().getLocation(), arenaSp)){
						plugin.sc.removeSpSign(e.getBlock().getLocation(), arenaSp);
					}
				}
			}
		}
	}

}
