/*
 * Bukkit plugin that runs configured console commands when a player dies, and offers reload and
 * reset commands. onEnable fills in config defaults and registers this class as the death
 * listener. onPlayerDeath reads its settings from the config on every death, so a reload takes
 * effect at once for everything except the prefix. In hcf-mode a death counter picks which of six
 * numbered commands to run and is zeroed at banonreset; otherwise a single command runs. The
 * dreset command zeroes the same counter and map that the listener uses.
 */
package com.brarazo.deathban;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor
{
	public void onEnable()
	{
		// Copying defaults and then saving adds any keys that are missing from the file on disk.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		// Without this registration onPlayerDeath is never called.
		this.getServer().getPluginManager().registerEvents(this, this);
		CommandSender console = Bukkit.getServer().getConsoleSender();
		console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6DeathBan &aenabled!"));
	}
	
	public void onDisable()
	{
		CommandSender console = Bukkit.getServer().getConsoleSender();
		console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6DeathBan &cdisabled!!"));
	}
	
	/**
	 * Read once when the plugin object is built, so /deathban reload does not change it.
	 */
	String prefix = getConfig().getString("prefix").replace("&","§");
	
	/**
	 * dcount is one counter for all players. Each map entry holds the counter's value at that
	 * player's latest death, and the step checks below read that value.
	 */
	HashMap<Player, Integer> deathcount = new HashMap<Player, Integer>();
	int dcount = 0;

	
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e)
	{
		
		Player player = e.getEntity();
		// Modes are compared as strings. "true" runs the stepped commands, "false" runs the single
		// command, and any other value runs neither.
		String hcf = this.getConfig().getString("hcf-mode");
        int banonreset = this.getConfig().getInt("banonreset");

		

			
if(!player.hasPermission("deathban.bypass")) {
	
	if ("true".equals(hcf)) {
		
		 // HCF mode: each death runs the next configured command, up to banonreset
		 dcount = dcount + 1;
         deathcount.put(player, dcount);
         
         if (deathcount.get(player) == 1){
             Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("deathban-command1").replace("&", "§").replaceAll("%player%", player.getName()));
         
         }if (deathcount.get(player) == 2){
             Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("deathban-command2").replace("&", "§").replaceAll("%player%", player.getName()));
         
         }if (deathcount.get(player) == 3){
             Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("deathban-command3").replace("&", "§").replaceAll("%player%", player.getName()));
         
         }if (deathcount.get(player) == 4){
             Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("deathban-command4").replace("&", "§").replaceAll("%player%", player.getName()));
         
         }if (deathcount.get(player) == 5){
             Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("deathban-command5").replace("&", "§").replaceAll("%player%", player.getName()));
         
         }if (deathcount.get(player) == 6){
             // Counts above 6 dispatch nothing. If banonreset is above 6 or below 1, the counter
             // is never zeroed here.
             Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("deathban-command6").replace("&", "§").replaceAll("%player%", player.getName()));  
         }     
         
                 
         if (player != null &&
                 deathcount.get(player) == banonreset){
             dcount = 0;
         	 deathcount.put(player, dcount);
         
         }
		
		
	    }else if ("false".equals(hcf)) {
		
		    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("deathban-command").replace("&", "§").replaceAll("%player%", player.getName()));
		    
	
	                            }
	String lightning = this.getConfig().getString("lightningondeath");
		if ("true".equals(lightning)){
			// strikeLightningEffect only shows a strike, with no damage or fire.
			player.getWorld().strikeLightningEffect(player.getLocation());
		    }
	
	
	// Lightning and the broadcast run in both modes, but still only for players without
	// deathban.bypass.
	String broadcast = getConfig().getString("death-broadcast");

		if ("true".equals(broadcast)) {
	        Bukkit.broadcastMessage(prefix + this.getConfig().getString("deathban-broadcast").replace("&", "§").replaceAll("%player%", player.getName()));
	
	                               }      			
		
        
}	       
	
	}

@Override
public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
    // Senders without the needed permission get no reply. The method returns true either way, so
    // Bukkit never shows the plugin.yml usage text.
    boolean isPlayer = sender instanceof Player;
    
    if(cmd.getName().equalsIgnoreCase("deathban")) {
        if (isPlayer) {
        Player p = (Player) sender;
        if (p.hasPermission("deathban.main")) {
        
        if (args.length < 1) {
            p.sendMessage(prefix + ChatColor.RED + "Usage: /deathban reload");
            p.sendMessage(prefix + ChatColor.RED + "Usage: /deathban reset <player>");
            
        } else  if (args.length >= 1) {
        	if (args.length == 1) {
        		if (args[0].equalsIgnoreCase("reload")) {
        			
        		      reloadConfig();
        		      // Saving right after reloading writes back what was just read from disk.
        		      saveConfig();
        		      p.sendMessage(prefix + getConfig().getString("configreload").replace("&", "§"));
        		  }
            }
        }
        }
    } else {
        sender.sendMessage(prefix + "§cYou need to be a player to execute this command");
                                }
    } if(cmd.getName().equalsIgnoreCase("dreset")) {
        if (isPlayer) {
        Player p = (Player) sender;
        if (p.hasPermission("deathban.reset")) {
            if (args.length == 1) {
            // getPlayer matches online players only, so an offline name gets the targetnotfound
            // message.
            Player t = Bukkit.getPlayer(args[0]);
            
            if (t != null) {
			   
            	 // Zeroing dcount restarts the step sequence for every player, not only the
            	 // target.
            	 dcount = 0;
            	 deathcount.put(t, dcount);
            	 p.sendMessage(prefix + this.getConfig().getString("reset-message").replace("&", "§").replaceAll("%player%", args[0]));
			
            }else{
				p.sendMessage(prefix + this.getConfig().getString("targetnotfound").replace("&", "§"));
		}
            
           
		
        
        }else{
        	p.sendMessage(prefix + "uso: /dreset <player>");
        
        }
                                 }                      
        }else{        
            sender.sendMessage(prefix + "§cYou need to be a player to execute this command");
    }}		
	return true;
		
        }
    

}
