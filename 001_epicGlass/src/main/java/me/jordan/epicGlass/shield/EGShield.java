/*
 * Links to the Shield plugin's protection service and asks it whether a player may act at a
 * location, warning players who may not. hookShield must run first: until a ShieldAPI provider is
 * found, checkShield allows everything.
 */
package me.jordan.epicGlass.shield;

import java.util.HashMap;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

import us.twoguys.shield.Shield;
import us.twoguys.shield.ShieldAPI;

public class EGShield {

	EpicGlass plugin;
	
	public EGShield (EpicGlass instance) {
		plugin = instance;
	}
	
	public Shield shield = null;
    public ShieldAPI protect = null;
    
    /**
     * Holds the last block each player was warned about, so repeated denials on that block send no
     * new message.
     */
    private HashMap<Player, Block> previous = new HashMap<Player, Block>();
	
	public void hookShield() {
	    Plugin shieldPlugin = plugin.getServer().getPluginManager().getPlugin("Shield");
	    if(shieldPlugin != null && shieldPlugin instanceof Shield) {
	    	shield = (Shield) shieldPlugin;
	    	setupProtection();
	    	plugin.log(String.format("Hooked %s %s", shield.getDescription().getName(), shield.getDescription().getVersion()));
	    } else {
	    	plugin.log("Shield was not found.");
	    }
	}
	
	/**
	 * Returns true only when a ShieldAPI provider is set; a failed lookup keeps any provider found
	 * earlier.
	 */
	public boolean setupProtection() {
		RegisteredServiceProvider<ShieldAPI> provider = plugin.getServer().getServicesManager().getRegistration(ShieldAPI.class);
		if (provider != null) {
			protect = provider.getProvider();
		}
		
		return (protect != null);
	}
	
	public boolean checkShield(Player player, Location loc) {
		// With no provider hooked, every action is allowed.
		if (protect == null)
			return true;
		if(protect.canUse(player, loc)) {
			return true;
		}
		message(player, loc);
		return false;
	}
	
	// Warns the player, but not again for the same block twice in a row.
	public void message(Player player, Location loc) {
		// For example, two denials at block A send one warning, but A, then B, then A again sends
		// three.
		if(previous.containsKey(player) && previous.get(player).equals(loc.getBlock())) {
			return;
		}
		previous.put(player, loc.getBlock());
		player.sendMessage(ChatColor.GREEN + "[EpicGlass] " + ChatColor.RED + "You do not have permission to break here.");
	}
}
