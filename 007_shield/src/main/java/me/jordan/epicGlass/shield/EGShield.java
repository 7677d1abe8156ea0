/*
 * Checks, through the Shield region plugin's API, whether a player may act at a location, using a
 * custom "EpicGlass" flag. hookShield must run first: it finds the Shield plugin, keeps its API
 * and registers the flag. Until that succeeds, checkShield allows everything. When a check is
 * denied, message tells the player, sending at most one notice per block.
 */
package me.jordan.epicGlass.shield;

import com.malikk.shield.Shield;
import com.malikk.shield.ShieldAPI;
import com.malikk.shield.exceptions.FlagNotFoundException;
import com.malikk.shield.exceptions.InvalidFlagException;
import com.malikk.shield.exceptions.RegionNotFoundException;
import com.malikk.shield.regions.ShieldRegion;

import java.util.HashMap;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EGShield {

    EpicGlass plugin;
    private Shield shield = null;
    private ShieldAPI api = null;
    /**
     * Holds the last denied block each player was told about, so repeated denials at that block
     * send only one message.
     */
    private HashMap<Player, Block> previous = new HashMap<Player, Block>();
    
    public EGShield(EpicGlass instance) {
        plugin = instance;
    }
    
    public void hookShield() {
        Plugin shieldPlugin = plugin.getServer().getPluginManager().getPlugin("Shield");
        // If no match is found, api stays null and checkShield allows every action.
        if (shieldPlugin != null && (shieldPlugin instanceof Shield)) {
            shield = (Shield) shieldPlugin;
            api = shield.getAPI();
            plugin.log(String.format("Hooked %s %s", shield.getDescription().getName(), shield.getDescription().getVersion()));
            // Registers the flag name that checkShield later reads for each region.
            api.addValidFlag("EpicGlass");
        } else {
            plugin.log("Shield was not found.");
        }
    }
    
    public boolean checkShield(Player player, Location loc) {
        if (api == null) return true;
        String flag = "EpicGlass";
        
        ShieldRegion sregion = null;
        
        try {
            // On RegionNotFoundException, sregion stays null and is still passed to getFlagValue.
            sregion = api.getPriorityRegion(loc);
        } catch (RegionNotFoundException e) {
            //Not needed - assume null
        }
        // Starts as true, so if the flag lookup fails the failure is logged and the action is
        // allowed.
        boolean allowed = true;
        try {
            allowed = api.getFlagValue(player, flag, sregion);
        } catch (FlagNotFoundException e) {
            plugin.log("FlagNotFound");
        } catch (InvalidFlagException e) {
            plugin.log("InvalidFlag");
        }
        if (allowed) {
            return true;
        } else {
            message(player, loc);
            return false;
        }
    }
    
    public void message(Player player, Location loc) {
        // Only notify once per block to avoid spamming the player
        if (previous.containsKey(player)) {
            // For example, two denials at the same block send one message, while a denial at
            // another block replaces the entry and messages again.
            if (loc.getBlock().equals(previous.get(player))) {
                return;
            } else {
                previous.put(player, loc.getBlock());
            }
        } else {
            previous.put(player, loc.getBlock());
        }
        player.sendMessage(ChatColor.GREEN + "[EpicGlass] " + ChatColor.RED + "You do not have permission to break here.");
    }
    
}
