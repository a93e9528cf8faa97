/*
 * Runs a flying obstacle game for the players in the arena manager's allPlayers set, and lets any
 * player mark region corners with a wand. Right-clicks with named items open the shop or launch
 * the player. Each move is checked against the arena's tube regions for points, then its finish
 * region for a win, then the surrounding blocks for a crash that sends the player back to spawn.
 * Scores are kept both in the arena's score map and in its scoreboard objective, while stats and
 * coins go through plugin.sd and plugin.cd. The other handlers lock participants in place by
 * cancelling commands, damage, hunger, block edits and item drops, and turn a quit into the leave
 * command.
 */
package com.taldavex.dev.piko.flappysteve;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Score;

/**
 * Every handler except wandEvent returns early unless the player's name is in
 * plugin.am.allPlayers, so players outside a game are never affected by these rules.
 */
public class ArenaListener implements Listener{

	/**
	 * Plugin instance that gives access to the arena manager (am), stats (sd), coins (cd), the
	 * main config and the economy flag; it is set once in the constructor.
	 */
	private FlappySteve plugin;
	
	public ArenaListener(FlappySteve p){
		this.plugin = p;
	}
	/**
	 * Handles right-clicks with in-game items. The three type checks are separate ifs, but the
	 * held item has only one type, so at most one branch acts. Names are compared with
	 * equalsIgnoreCase on the constant string, so an item with no display name matches none of the
	 * named checks.
	 */
	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(!plugin.am.allPlayers.contains(p.getName())){
			return;
		}
		// Only right clicks, in the air or on a block, trigger items; left clicks and physical
		// actions pass through.
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(p.getItemInHand().getType() == Material.EMERALD){
				// The shop emerald only runs /flappy shop as the player and is not consumed.
				if("§2§lShop".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())){
					p.performCommand("flappy shop");
				}
			}
		
			// Any feather launches the player and is never used up. The look direction is scaled
			// by 0.65 for Better Feather, 0.8 for Better Feather II and 0.5 for any other feather,
			// then Y is forced to 0.5. Looking east, (1,0,0) becomes (0.65,0.5,0); looking
			// straight down still gives an upward 0.5, so every flap rises.
			if(p.getItemInHand().getType() == Material.FEATHER){
				if("§9§lBetter Feather".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())){
				// Flight is permitted but not switched on; onMoveEvent takes the permission away
				// again as soon as the player is seen flying.
				p.setAllowFlight(true);
				p.setFlying(false);
				p.setVelocity(p.getLocation().getDirection().multiply(0.65).setY(0.5));
				}else{
					if("§9§lBetter Feather II".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())){
						p.setAllowFlight(true);
						p.setFlying(false);
						p.setVelocity(p.getLocation().getDirection().multiply(0.8).setY(0.5));
					}else{
						p.setAllowFlight(true);
						p.setFlying(false);
						p.setVelocity(p.getLocation().getDirection().multiply(0.5).setY(0.5));
					}
				}
			}
			if(p.getItemInHand().getType() == Material.POTION){
				p.setAllowFlight(true);
				p.setFlying(false);
				if("§9§lNitro I".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())){
					p.setVelocity(p.getLocation().getDirection().multiply(1.5));
					plugin.am.sendMsg(p, "§9§lNITRO!");
					// The held stack is removed and the inventory is resent to the client, so a
					// Nitro launch uses up the potion.
					p.getInventory().removeItem(p.getItemInHand());
					p.updateInventory();
					return;
				}else if("§9§lNitro II".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())){
					p.setVelocity(p.getLocation().getDirection().multiply(2.25));
					plugin.am.sendMsg(p, "§9§lDOUBLE NITRO!");
					p.getInventory().removeItem(p.getItemInHand());
					p.updateInventory();
					return;
				}
			}
		
		
		}
	
	}
	
	
	/**
	 * Runs on every move of a participant. It checks tube entry for a point, then the finish
	 * region for a win, then the blocks around the player for a crash. The first check that fires
	 * returns, so one move event yields at most one outcome. Players in playerArena take the
	 * multiplayer branch; playerSpArena is checked only when they are not in that map.
	 */
	@EventHandler
	public void onMoveEvent(PlayerMoveEvent e){
		 Player p = e.getPlayer();
		 if(!plugin.am.allPlayers.contains(p.getName())){
			 return;
		 }
		 // A player who starts flying loses flight permission at once, so flight granted by the
		 // items cannot be sustained.
		 if(e.getPlayer().isFlying()){
			 e.getPlayer().setAllowFlight(false);
		 }
		if(plugin.am.playerArena.containsKey(p.getName())){
			 Arena arena = plugin.am.playerArena.get(p.getName());
			 // During LOBBY and STARTING no scoring, finish or crash checks run, so waiting
			 // players can move freely.
			 if(arena.getStatus() == ArenaStatus.LOBBY || arena.getStatus()  == ArenaStatus.STARTING){
				 return;
			 }else{
					// Tubes of all arenas share one list; the reference comparison skips tubes
					// that belong to other arenas.
					for(Tube tube : plugin.am.tubes){
						
						if(tube.a != arena){
							continue;
						}else{
							 // The two tube corners may be stored in any order, so min and max are
							 // taken per axis to build the corners that regionContains expects.
							 double maxX = Math.max( tube.p1.getX(), tube.p2.getX());
						      double minX = Math.min( tube.p1.getX(), tube.p2.getX());
						      double maxY = Math.max( tube.p1.getY(), tube.p2.getY());
						      double minY = Math.min( tube.p1.getY(), tube.p2.getY());
						      double maxZ = Math.max( tube.p1.getZ(), tube.p2.getZ());
						      double minZ = Math.min( tube.p1.getZ(), tube.p2.getZ());
						      Location to = e.getTo();
						      Location from = e.getFrom();
						      Location p1 = new Location(tube.p1.getWorld(), minX, minY, minZ);
						      Location p2 = new Location(tube.p2.getWorld(), maxX, maxY, maxZ);
						      // A point counts only when this move crosses into the box, with to
						      // inside and from outside. For example, with the box's min X at 5, a
						      // move from 4.9 to 5.1 scores, but a later move from 5.1 to 5.3
						      // inside the box does not, so staying in a tube scores once.
						      if(regionContains(p1, p2, to) && !regionContains(p1, p2, from)){
									plugin.am.sendMsg(p, "§a+1");
									// The scoreboard value and the score map entry are both raised
									// by one, and they must stay equal because the crash path
									// resets both to zero.
									Score score = arena.obj.getScore(Bukkit.getOfflinePlayer(p.getName()));
									score.setScore(score.getScore()+1);
									// arena.score must already hold an entry for this player,
									// because the stored value is unboxed to add one.
									arena.score.put(p.getName(), arena.score.get(p.getName())+1);
									p.playSound(p.getLocation(), Sound.ORB_PICKUP, 2.0f, 0.5f);
									// Without an active economy the point is still scored but
									// gives no coins; with it, Point_Coins from the main config is
									// credited for each tube.
									if(!plugin.isEconomyActive()){
										return;
									}
									int coins = plugin.mainConfig.getInt("Point_Coins");
									plugin.cd.addPlayerCoins(p, coins);
									// Returning here stops the loop after the first tube entered
									// and skips the finish and crash checks for this move.
									return;
								}
						}
					}
				   // No tube was entered on this move; the finish region is sorted into min and
				   // max corners the same way as the tubes.
				   Location p1 = plugin.am.getFinishP1(arena.getName());
				   Location p2 = plugin.am.getFinishP2(arena.getName());
				   double maxX = Math.max(p1.getX(), p2.getX());
				   double minX = Math.min(p1.getX(), p2.getX());
				   double maxY = Math.max(p1.getY(), p2.getY());
				   double minY = Math.min(p1.getY(), p2.getY());
				   double maxZ = Math.max(p1.getZ(), p2.getZ());
				   double minZ = Math.min(p1.getZ(), p2.getZ());
				   Location loc1 = new Location(p1.getWorld(), minX, minY, minZ);
				   Location loc2  = new Location(p2.getWorld(), maxX, maxY, maxZ);
				   Location to = e.getTo();
			       Location from = e.getFrom();
				   // Crossing into the finish region wins. The message shows the score, the score
				   // is added to the player's total and offered as a new highest score, and the
				   // game is then stopped with StopCause.END for this player.
				   if(regionContains(loc1, loc2, to) && !regionContains(loc1, loc2, from)){
					   
					    plugin.am.sendMsg(p, FlappySteve.youWon.replace("%score", arena.score.get(p.getName())+""));
					    plugin.sd.addPlayerTotal(p, arena.score.get(p.getName()));
						// The score is read before stopGame clears it.
						int point = arena.score.get(p.getName());
						plugin.sd.updatePlayerHighestScore(p, point);
					    plugin.am.stopGame(arena.getName(), StopCause.END, p);
					    if(!plugin.isEconomyActive()){
							return;
						}
						// The win payout is Win_Coins plus Point_Coins times the final score,
						// credited in one call and reported with the new balance. For example,
						// Win_Coins 10, Point_Coins 2 and 5 points give 10 + 2*5 = 20.
						int pcoins = plugin.mainConfig.getInt("Point_Coins");
						int coins = plugin.mainConfig.getInt("Win_Coins");
						plugin.cd.addPlayerCoins(p, coins+(pcoins*point));
						plugin.am.sendMsg(p, FlappySteve.coinsAddedToAccount.replace("%coins", coins+(pcoins*point)+"").replace("%total", plugin.cd.getPlayerCoins(p)+""));
					    return;
				   }
				   // Crash test around the player's current location. If the block below the feet,
				   // the block above the head block, and the blocks at each of the 16 compass
				   // faces around both the feet block and the head block are all AIR or SPONGE,
				   // the player is clear and the move stands. Any other block type at any of those
				   // 34 positions counts as a crash, so SPONGE is treated like empty space.
				   if(((e.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR
				       || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.UP).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.UP).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_EAST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_EAST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_NORTH_EAST).getType() == Material.AIR
			          || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_NORTH_EAST).getType() == Material.SPONGE) &&
			          (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_NORTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_NORTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH).getType() == Material.SPONGE) && 
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_EAST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_EAST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_SOUTH_EAST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_SOUTH_EAST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_SOUTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_SOUTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_WEST).getType() == Material.SPONGE) &&
			          (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST).getType() == Material.AIR
			          || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST).getType() == Material.SPONGE) &&
			          (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST_NORTH_EAST).getType() == Material.AIR
			          || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST_NORTH_EAST).getType() == Material.SPONGE) &&
			          (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST_SOUTH_EAST).getType() == Material.AIR
			          || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST_SOUTH_EAST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST_NORTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST_NORTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST_SOUTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST_SOUTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_EAST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_EAST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_NORTH_EAST).getType() == Material.AIR
			          || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_NORTH_EAST).getType() == Material.SPONGE) &&
			          (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_NORTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_NORTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH).getType() == Material.SPONGE) && 
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_EAST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_EAST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_SOUTH_EAST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_SOUTH_EAST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_SOUTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_SOUTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_WEST).getType() == Material.SPONGE) &&
			          (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST).getType() == Material.AIR
			          || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST).getType() == Material.SPONGE) &&
			          (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST_NORTH_EAST).getType() == Material.AIR
			          || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST_NORTH_EAST).getType() == Material.SPONGE) &&
			          (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST_SOUTH_EAST).getType() == Material.AIR
			          || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST_SOUTH_EAST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST_NORTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST_NORTH_WEST).getType() == Material.SPONGE) &&
				      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST_SOUTH_WEST).getType() == Material.AIR
				      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST_SOUTH_WEST).getType() == Material.SPONGE)))
				   {
					   return;
				   }
				   // On a crash the player is sent back to the arena spawn and stays in the game;
				   // only the score is reset.
				   Location loc = plugin.am.getSpawn(arena.getName());
				   p.teleport(loc);
				   int coins = plugin.mainConfig.getInt("Point_Coins");
				   // The highest score and the total use this run's score before it is cleared
				   // below.
				   int point = arena.score.get(p.getName());
				   plugin.sd.updatePlayerHighestScore(p, point);
				   // Nothing is credited here, because point coins were already added one tube at
				   // a time. The message only reports the sum, for example Point_Coins 2 and 4
				   // points gives 8, and only while the economy is on.
				   if(point > 0 && plugin.isEconomyActive()){
					   plugin.am.sendMsg(p, FlappySteve.coinsAddedToAccount.replace("%coins", (coins*point)+"").replace("%total", plugin.cd.getPlayerCoins(p)+""));
				   }
				   // Stats record one failure and add the run's score to the total. The map entry
				   // and the scoreboard are then both set to 0, so the next run starts from zero
				   // and the two stay equal.
				   plugin.am.sendMsg(p, FlappySteve.youLost.replace("%score", arena.score.get(p.getName()) +""));
				   plugin.sd.addPlayerFails(p, 1);
				   plugin.sd.addPlayerTotal(p, arena.score.get(p.getName()));
				   arena.score.put(p.getName(), 0);
				   Score score = arena.obj.getScore(Bukkit.getOfflinePlayer(p.getName()));
				   score.setScore(0);
				   return;
			 }
		 }else if(plugin.am.playerSpArena.containsKey(p.getName())){
			 ArenaSP arena = plugin.am.playerSpArena.get(p.getName());
			// Uses the same tube entry rule as the multiplayer loop. The first tube of this arena
			// that the move enters scores +1, credits Point_Coins when the economy is on, and ends
			// handling of this move.
			for(TubeSP tube : plugin.am.tubesSp){
				
				if(tube.a != arena){
					continue;
				}else{
					 double maxX = Math.max( tube.p1.getX(), tube.p2.getX());
				      double minX = Math.min( tube.p1.getX(), tube.p2.getX());
				      double maxY = Math.max( tube.p1.getY(), tube.p2.getY());
				      double minY = Math.min( tube.p1.getY(), tube.p2.getY());
				      double maxZ = Math.max( tube.p1.getZ(), tube.p2.getZ());
				      double minZ = Math.min( tube.p1.getZ(), tube.p2.getZ());
				      Location to = e.getTo();
				      Location from = e.getFrom();
				      Location p1 = new Location(tube.p1.getWorld(), minX, minY, minZ);
				      Location p2 = new Location(tube.p2.getWorld(), maxX, maxY, maxZ);
				      if(regionContains(p1, p2, to) && !regionContains(p1, p2, from)){
				    	  plugin.am.sendMsg(p, "§a+1");
					  		Score score = arena.obj.getScore(Bukkit.getOfflinePlayer(p.getName()));
					  		score.setScore(score.getScore()+1);
					  		arena.score.put(p.getName(), arena.score.get(p.getName())+1);
					  		p.playSound(p.getLocation(), Sound.ORB_PICKUP, 2.0f, 0.5f);
					  		if(!plugin.isEconomyActive()){
								return;
							}
					  		int coins = plugin.mainConfig.getInt("Point_Coins");
							plugin.cd.addPlayerCoins(p, coins);
							return;
				      }
			}
		}
		   
		   // Finish region of the single-player arena, read from getSpFinishP1 and getSpFinishP2
		   // and sorted into min and max corners.
		   Location p1 = plugin.am.getSpFinishP1(arena.getName());
		   Location p2 = plugin.am.getSpFinishP2(arena.getName());
		   double maxX = Math.max(p1.getX(), p2.getX());
		   double minX = Math.min(p1.getX(), p2.getX());
		   double maxY = Math.max(p1.getY(), p2.getY());
		   double minY = Math.min(p1.getY(), p2.getY());
		   double maxZ = Math.max(p1.getZ(), p2.getZ());
		   double minZ = Math.min(p1.getZ(), p2.getZ());
		   Location loc1 = new Location(p1.getWorld(), minX, minY, minZ);
		   Location loc2  = new Location(p2.getWorld(), maxX, maxY, maxZ);
		   Location to = e.getTo();
	       Location from = e.getFrom();
		   // A win sends the message, adds to the total and updates the highest score, then
		   // removeSpPlayer takes the player out of the arena. The stats calls come first, so they
		   // use this run's score.
		   if(regionContains(loc1, loc2, to) && !regionContains(loc1, loc2, from)){
			   
			    plugin.am.sendMsg(p, FlappySteve.youWon.replace("%score", arena.score.get(p.getName())+""));
			    plugin.sd.addPlayerTotal(p, arena.score.get(p.getName()));
				int point = arena.score.get(p.getName());
				plugin.sd.updatePlayerHighestScore(p, point);
			    plugin.am.removeSpPlayer(p);
			    if(!plugin.isEconomyActive()){
					return;
				}
				// The payout uses the multiplayer formula, Win_Coins + Point_Coins * score; for
				// example, 10 + 2*3 = 16 for three points.
				int pcoins = plugin.mainConfig.getInt("Point_Coins");
				int coins = plugin.mainConfig.getInt("Win_Coins");
				plugin.cd.addPlayerCoins(p, coins+(pcoins*point));
				plugin.am.sendMsg(p, FlappySteve.coinsAddedToAccount.replace("%coins", coins+(pcoins*point)+"").replace("%total", plugin.cd.getPlayerCoins(p)+""));
			    return;
		   }
		   // Same 34-position test as the multiplayer crash check: if all are AIR or SPONGE, there
		   // is no crash and the move stands.
		   if(((e.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR
		       || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.UP).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.UP).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_EAST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_EAST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_NORTH_EAST).getType() == Material.AIR
	          || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_NORTH_EAST).getType() == Material.SPONGE) &&
	          (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_NORTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_NORTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.NORTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH).getType() == Material.SPONGE) && 
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_EAST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_EAST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_SOUTH_EAST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_SOUTH_EAST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_SOUTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_SOUTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.SOUTH_WEST).getType() == Material.SPONGE) &&
	          (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST).getType() == Material.AIR
	          || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST).getType() == Material.SPONGE) &&
	          (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST_NORTH_EAST).getType() == Material.AIR
	          || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST_NORTH_EAST).getType() == Material.SPONGE) &&
	          (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST_SOUTH_EAST).getType() == Material.AIR
	          || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.EAST_SOUTH_EAST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST_NORTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST_NORTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST_SOUTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.WEST_SOUTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_EAST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_EAST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_NORTH_EAST).getType() == Material.AIR
	          || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_NORTH_EAST).getType() == Material.SPONGE) &&
	          (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_NORTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_NORTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.NORTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH).getType() == Material.SPONGE) && 
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_EAST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_EAST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_SOUTH_EAST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_SOUTH_EAST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_SOUTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_SOUTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.SOUTH_WEST).getType() == Material.SPONGE) &&
	          (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST).getType() == Material.AIR
	          || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST).getType() == Material.SPONGE) &&
	          (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST_NORTH_EAST).getType() == Material.AIR
	          || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST_NORTH_EAST).getType() == Material.SPONGE) &&
	          (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST_SOUTH_EAST).getType() == Material.AIR
	          || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.EAST_SOUTH_EAST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST_NORTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST_NORTH_WEST).getType() == Material.SPONGE) &&
		      (e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST_SOUTH_WEST).getType() == Material.AIR
		      || e.getPlayer().getLocation().add(0,1,0).getBlock().getRelative(BlockFace.WEST_SOUTH_WEST).getType() == Material.SPONGE)))
		   {
			   return;
		   }
		   // A crash in single-player sends the player back to the arena's spawn and updates the
		   // highest score. It reports the point coins already credited as Point_Coins * score,
		   // adds one failure and the run's score to the stats, then resets the score map entry
		   // and the scoreboard to 0.
		   Location loc = plugin.am.getSpSpawn(arena.getName());
		   p.teleport(loc);
		   int coins = plugin.mainConfig.getInt("Point_Coins");
		   int point = arena.score.get(p.getName());
		   plugin.sd.updatePlayerHighestScore(p, point);
		   if(point > 0 && plugin.isEconomyActive()){
			   plugin.am.sendMsg(p, FlappySteve.coinsAddedToAccount.replace("%coins", (coins*point)+"").replace("%total", plugin.cd.getPlayerCoins(p)+""));
		   }
		   plugin.am.sendMsg(p, FlappySteve.youLost.replace("%score", arena.score.get(p.getName())+""));
		   plugin.sd.addPlayerFails(p, 1);
		   plugin.sd.addPlayerTotal(p, arena.score.get(p.getName()));
		   arena.score.put(p.getName(), 0);
		   Score score = arena.obj.getScore(Bukkit.getOfflinePlayer(p.getName()));
		   score.setScore(0);
		   return;
		}
	}
	/**
	 * Blocks chat commands for participants who are not operators. Only the exact text /flappy
	 * leave, in any letter case, gets through: /FLAPPY LEAVE passes, while /flappy leave now or
	 * /flappy shop is cancelled with a usage hint.
	 */
	@EventHandler
	public void playerCommand(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		if(p.isOp()){
			return;
		}
		if(!plugin.am.allPlayers.contains(p.getName())){
			return;
		}
		// the message includes the leading slash
		if(!event.getMessage().equalsIgnoreCase("/flappy leave")){
			event.setCancelled(true);
			plugin.am.sendMsg(p, "§cUse: /flappy leave");
		}
	}
	/**
	 * Participants take no damage of any cause, because the base EntityDamageEvent is cancelled;
	 * crashes are handled by onMoveEvent rather than through health.
	 */
	@EventHandler
	public void damage(EntityDamageEvent event) {
		if(!(event.getEntity() instanceof Player)){
			return;
		}
		Player p = (Player)event.getEntity();
		if(!plugin.am.allPlayers.contains(p.getName())){
			return;
		}
			event.setCancelled(true);
	}
	/**
	 * Participants cannot place blocks, which keeps the arena's obstacles and tube regions as
	 * built.
	 */
	@EventHandler
	public void playerPlaceBlock(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(!plugin.am.allPlayers.contains(p.getName())){
			return;
		}
		e.setCancelled(true);
	}
	/**
	 * Participants cannot break blocks either, for the same reason.
	 */
	@EventHandler
	public void playerBreakBlock(BlockBreakEvent e){
		 Player p = e.getPlayer();
		 if(!plugin.am.allPlayers.contains(p.getName())){
			 return;
		 }
		 e.setCancelled(true);
	}
	/**
	 * A participant who disconnects runs the same /flappy leave command a player would type, so
	 * leaving on quit goes through the leave command's handling.
	 */
	@EventHandler
	public void playerQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		if(!plugin.am.allPlayers.contains(p.getName())){
			return;
		}
		p.performCommand("flappy leave");
	}
	/**
	 * Participants cannot drop items, so held items such as feathers and potions cannot be thrown
	 * away during play.
	 */
	@EventHandler
	public void playerDropItem(PlayerDropItemEvent e){
		Player p = e.getPlayer();
		if(!plugin.am.allPlayers.contains(p.getName())){
			return;
		}
		e.setCancelled(true);
	}
	/**
	 * Hunger changes are cancelled for participants, so their food level stays unchanged during
	 * play.
	 */
	@EventHandler
	public void PlayerGetHungry(FoodLevelChangeEvent e){
		Player p = (Player) e.getEntity();
		if(!plugin.am.allPlayers.contains(p.getName())){
			return;
		}
			e.setCancelled(true);
	}
	/**
	 * Selection wand for region corners, open to every player because there is no allPlayers
	 * check. It needs a NETHER_BRICK_ITEM named §6Flappy Wand and a click on a block. Air clicks
	 * and physical actions return first, so only LEFT_CLICK_BLOCK and RIGHT_CLICK_BLOCK reach
	 * getClickedBlock.
	 */
	@EventHandler
	public void wandEvent(PlayerInteractEvent e){
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInHand();
		Action a = e.getAction();
		if (p.getInventory().getItemInHand().getType() != Material.NETHER_BRICK_ITEM)
			return;
		if (a == Action.LEFT_CLICK_AIR)
			return;
		if (a == Action.RIGHT_CLICK_AIR)
			return;
		if (a == Action.PHYSICAL)
			return;
		if (!"§6Flappy Wand".equalsIgnoreCase(item.getItemMeta().getDisplayName()))
			return;
		Location clicked = e.getClickedBlock().getLocation();
		if (p.getInventory().getItemInHand().getType() == Material.NETHER_BRICK_ITEM) {
			// A left click stores corner 1 and a right click stores corner 2 in the static
			// ArenaManager.p1 and p2 maps, keyed by player name. The event is cancelled so the
			// block's normal interaction does not run. The corner is stored and reported only when
			// the clicked location differs from the stored one, so clicking the same block twice
			// is silent.
			if (a == Action.LEFT_CLICK_BLOCK) {
				e.setCancelled(true);
				if (ArenaManager.p1.get(p.getName()) == null || !ArenaManager.p1.get(p.getName()).equals(clicked)) {
					plugin.am.sendMsg(p, FlappySteve.pos1Set.replace("%x", clicked.getBlockX()+"").replace("%y", clicked.getBlockY()+"").replace("%z", clicked.getBlockZ()+""));
					ArenaManager.p1.put(p.getName(), clicked);
				}
			} else if (a == Action.RIGHT_CLICK_BLOCK) {
				e.setCancelled(true);
				if (ArenaManager.p2.get(p.getName()) == null || !ArenaManager.p2.get(p.getName()).equals(clicked)) {
					plugin.am.sendMsg(p, FlappySteve.pos2Set.replace("%x", clicked.getBlockX()+"").replace("%y", clicked.getBlockY()+"").replace("%z", clicked.getBlockZ()+""));
					ArenaManager.p2.put(p.getName(), clicked);
				}
			}
		}  
	}
	  /**
	   * Tests whether pt lies in the box from min to max, with inclusive bounds; callers must pass
	   * the per-axis minimum and maximum corners. pt keeps its fractional coordinates while the
	   * corners are cut to whole block coordinates. So with a max X block of 10, a point at 10.0
	   * is inside but 10.3 is outside, and a min X of 5.7 acts as 5. Worlds are not compared.
	   */
	  public boolean regionContains(Location min, Location max, Location pt) {
		    double x = pt.getX();
		    double y = pt.getY();
		    double z = pt.getZ();

		    if (x < min.getBlockX() || x > max.getBlockX() || y < min.getBlockY() || y > max.getBlockY() || z < min.getBlockZ() || z > max.getBlockZ())
		      return false;

		    return true;
		  }
}
