/*
 * Keeps a credit balance for each player name in the plugin config under "SkullCredits.<name>" and
 * lets players spend those credits on player heads. A player command opens a 27-slot menu with
 * five quantity options; picking an affordable one closes the menu and, five ticks later, opens an
 * anvil holding a name tag. The name typed into the anvil becomes the skull owner, and taking the
 * output gives the skulls and deducts the credits. Operators change balances through /skullcredits
 * subcommands, and each change saves the config at once. Message strings are cached by
 * reloadStrings, which onEnable runs before anything is sent.
 */
package com.taldavex.dev.piko.jacintocabecas;

import com.taldavex.dev.piko.flappysteve.shop.IconMenu;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class JacintoCabecas extends JavaPlugin{

	private String prefix = "";		//Prefix of all the plugin messages
	private String invName = "";					//Inventory title
	private String anvilName = "";					//Display name of the name tag placed in the anvil
	private String noPerm = "";				//Message send if player does not have permission to the command
	
	/**
	 * Assigned in onEnable and passed as the owning plugin when the menu schedules the anvil, so
	 * it is null until the plugin is enabled.
	 */
	public static JacintoCabecas instance;
	
	@Override
	public void onEnable(){
		
		// Copying defaults and saving writes any missing default keys into the config file, so the
		// getString calls in reloadStrings find their keys.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		reloadStrings();
		instance=this;
		
		// An IOException from starting metrics is only reported to the console, and the plugin
		// stays enabled.
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		    Bukkit.getConsoleSender().sendMessage(prefix+"§eInitializing metrics");
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(prefix+"§cFailed to load metrics");
		}
		
	}
	
	public void reloadStrings(){
		// Turns '&' color codes into section-sign codes, so "&aShop" becomes "§aShop".
		this.prefix = this.getConfig().getString("prefix").replace("&", "§");
		this.invName = this.getConfig().getString("inv_name").replace("&", "§");
		this.anvilName = this.getConfig().getString("tag_name").replace("&", "§");
		// The prefix is already built in, so callers send noPerm on its own.
		this.noPerm = this.prefix+this.getConfig().getString("no_permission").replace("&", "§");
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		// Senders that are not players, such as the console, get no reply, and the command still
		// counts as handled.
		if(!(s instanceof Player)){
			return true;
		}
		
		Player p = (Player) s;
		
		// The typed alias is checked, not the command name, so each of these four labels opens the
		// shop.
		if(label.equalsIgnoreCase("head") || label.equalsIgnoreCase("heads") || label.equalsIgnoreCase("skull") || label.equalsIgnoreCase("skulls")){
			if(!p.hasPermission("skullcredits.use")){
				p.sendMessage(noPerm);
				return true;
			}
			
			openShop(p);
		}
		
		if(label.equalsIgnoreCase("skullcredits")){
			
			if(!p.hasPermission("skullcredits.op")){
				p.sendMessage(noPerm);
				return true;
			}
			
			// This guard keeps the args[0] checks below from running on an empty array.
			if(args.length==0){
				p.sendMessage(prefix+"§cUse: /skullcredits set/add/take/get/reload");
				return true;
			}
			
			if(args[0].equalsIgnoreCase("reload")){
				reloadConfig();
				reloadStrings();
				saveConfig();
				p.sendMessage(prefix+"§aReloaded!");
			}
			
			if(args[0].equalsIgnoreCase("set")){
				if(args.length!=3){
					p.sendMessage(prefix+"§cUse: /skullcredits set <player> <amount>");
					return true;
				}
				String name = args[1];
				// This parse only checks the number; the value is parsed again where it is used.
				try{
					Integer.parseInt(args[2]);
					}catch(NumberFormatException ex){
						p.sendMessage(prefix+"§cThe amount is not a number");
						return true;
					}
				
				setHeadCoins(name, Integer.parseInt(args[2]));
				p.sendMessage(prefix+"§6Defined §b"+name+" §6skull credits to §r"+Integer.parseInt(args[2]));
			}
			
			if(args[0].equalsIgnoreCase("add")){
				if(args.length!=3){
					p.sendMessage(prefix+"§cUse: /skullcredits add <player> <amount>");
					return true;
				}
				String name = args[1];
				try{
					Integer.parseInt(args[2]);
					}catch(NumberFormatException ex){
						p.sendMessage(prefix+"§cThe amount is not a number");
						return true;
					}
				
				addHeadCoins(name, Integer.parseInt(args[2]));
				
				p.sendMessage(prefix+"§r"+Integer.parseInt(args[2])+" §6credits were added to §b"+name+" §6account");
			}
			
			if(args[0].equalsIgnoreCase("take")){
				if(args.length!=3){
					p.sendMessage(prefix+"§cUse: /skullcredits take <player> <amount>");
					return true;
				}
				String name = args[1];
				
				try{
					Integer.parseInt(args[2]);
					}catch(NumberFormatException ex){
						p.sendMessage(prefix+"§cThe amount is not a number");
						return true;
					}
				
				takeHeadCoins(name, Integer.parseInt(args[2]));
				
				p.sendMessage(prefix+"§r"+Integer.parseInt(args[2])+" §6were taken from §b"+name+" §6account");
			}
			
			if(args[0].equalsIgnoreCase("get")){
				if(args.length!=2){
					p.sendMessage(prefix+"§cUse: /headcoins get <player>");
					return true;
				}
				String name = args[1];
				
				int num = getHeadCoins(name);
				p.sendMessage(prefix+"§b"+name+" §6has §r"+num+" §6credits");
				
			}
			
		}
		// Returning true tells Bukkit the command was handled, so no usage is printed after it.
		return true;
	}
	
	/**
	 * A missing entry counts as 0, so a player with no entry reads as broke, not as an error.
	 */
	public int getHeadCoins(String p){
		if(!this.getConfig().contains("SkullCredits." + p)){
			return 0;
		}
		
		return this.getConfig().getInt("SkullCredits." + p);
	}
	
	public void setHeadCoins(String p, int coins){
		
		this.getConfig().set("SkullCredits." + p, coins);
		saveConfig();
	}
	
	/**
	 * This also works for a new name, because a missing entry reads as 0: nothing plus 5 stores 5.
	 */
	public void addHeadCoins(String p, int amount){
		
		setHeadCoins(p, getHeadCoins(p) + amount);
	}
	
	/**
	 * A name with no entry is left alone and no entry is created.
	 */
	public void takeHeadCoins(String p, int amount){
		if(!this.getConfig().contains("SkullCredits." + p)){
			return;
		}	
		// The balance is clamped at zero: 3 take 5 stores 0, while 10 take 4 stores 6.
		if(this.getConfig().getInt("SkullCredits."+p) < amount){
			setHeadCoins(p, 0);
		}else{
			setHeadCoins(p, getHeadCoins(p) - amount);
		}
	}
	
	public void openShop(final Player p){
		
		// The title shows the balance at the moment the menu opens, with %credits% replaced once,
		// so it does not change while the menu stays open.
		IconMenu menu = new IconMenu(invName.replace("%credits%", getHeadCoins(p.getName())+""), 27, new IconMenu.OptionClickEventHandler() {
			
			@Override
			public void onOptionClick(IconMenu.OptionClickEvent event) {
				// Options are matched by display name, so these strings must match the names
				// passed to setOption below.
				if(event.getName().equalsIgnoreCase("§b1 §6skull")){
					// The balance is checked here, and again before it is deducted when the anvil
					// output is taken, since it can change in between.
					if(getHeadCoins(p.getName()) < 1){
						return;
					}
					
					// The menu is told to close, and the anvil opens on a task five ticks later,
					// not within this click handler.
					event.setWillClose(true);
					Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						
						@Override
						public void run() {
							openAnvil(p, 1);		
						}
					}, 5L);
				}

				if(event.getName().equalsIgnoreCase("§b5 §6skulls")){
					if(getHeadCoins(p.getName()) < 5){
						return;
					}
					
					event.setWillClose(true);
					Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						
						@Override
						public void run() {
							openAnvil(p, 5);		
						}
					}, 5L);
				}
				
				if(event.getName().equalsIgnoreCase("§b10 §6skulls")){
					if(getHeadCoins(p.getName()) < 10){
						return;
					}
					
					event.setWillClose(true);
					Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						
						@Override
						public void run() {
							openAnvil(p, 10);		
						}
					}, 5L);
				}
				
				
				if(event.getName().equalsIgnoreCase("§b32 §6skulls")){
					if(getHeadCoins(p.getName()) < 32){
						return;
					}
					
					event.setWillClose(true);
					Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						
						@Override
						public void run() {
							openAnvil(p, 32);		
						}
					}, 5L);
				}

				if(event.getName().equalsIgnoreCase("§b64 §6skulls")){
					if(getHeadCoins(p.getName()) < 64){
						return;
					}
					
					event.setWillClose(true);
					Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						
						@Override
						public void run() {
							openAnvil(p, 64);		
						}
					}, 5L);
				}
				
			}
		}, this);
		
		// Damage value 3 picks the player-head variant of SKULL_ITEM, and each stack size matches
		// the quantity it stands for.
		ItemStack head1 = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		ItemStack head10 = new ItemStack(Material.SKULL_ITEM, 10, (short) 3);
		ItemStack head32 = new ItemStack(Material.SKULL_ITEM, 32, (short) 3);
		ItemStack head64 = new ItemStack(Material.SKULL_ITEM, 64, (short) 3);
		ItemStack head5 = new ItemStack(Material.SKULL_ITEM, 5, (short) 3);
		
		// Slots 11 to 15 are the middle five of the second row in a 27-slot, three-row inventory.
		menu.setOption(11, head1, "§b1 §6skull", null);
		menu.setOption(12, head5, "§b5 §6skulls", null);
		menu.setOption(13, head10, "§b10 §6skulls", null);
		menu.setOption(14, head32, "§b32 §6skulls", null);
		menu.setOption(15, head64, "§b64 §6skulls", null);
		
		menu.open(p);
	}
	
	public void openAnvil(final Player p, final int amount){
		AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
			
			@Override
			public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
				// A click on any other anvil slot closes and destroys the GUI without giving
				// skulls or charging credits.
				if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
					
					
					// Close and destroy are set before the balance check, so a player who can no
					// longer pay still has the anvil closed.
					event.setWillClose(true);
					event.setWillDestroy(true);
					// The balance may have dropped since the menu check, so it is checked again
					// before any skull is given.
					if(getHeadCoins(p.getName()) < amount){
						return;
					}
					ItemStack skull = new ItemStack(Material.SKULL_ITEM, amount, (short) 3);
					SkullMeta im = (SkullMeta) skull.getItemMeta();
					// The owner is the text the player typed into the anvil, so the skulls show
					// that player's head.
					im.setOwner(event.getName());
					skull.setItemMeta(im);
					p.getInventory().addItem(skull);
					
					// Credits are taken only after the skulls are added, and takeHeadCoins uses
					// the amount fixed when the menu option was picked.
					takeHeadCoins(p.getName(), amount);
					p.sendMessage(prefix+"§6You bought §r"+amount+" §6skulls of §b"+event.getName());
					
				}else{
					event.setWillClose(true);
					event.setWillDestroy(true);
				}
			}
		});
		
		// The name tag goes into the left input so the player has an item to rename, and its
		// display name comes from the cached anvilName.
		ItemStack tag = new ItemStack(Material.NAME_TAG);
		ItemMeta im = tag.getItemMeta();
		im.setDisplayName(anvilName);
		tag.setItemMeta(im);
		
		gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, tag);
		
		gui.open();
	}
	
}
