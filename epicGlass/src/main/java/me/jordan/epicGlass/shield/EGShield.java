package me.jordan.epicGlass.shield;

import com.malikk.shield.Shield;
import com.malikk.shield.ShieldAPI;
import com.malikk.shield.exceptions.FlagNotFoundException;
import com.malikk.shield.exceptions.InvalidFlagException;
import com.malikk.shield.exceptions.RegionNotFoundException;
import com.malikk.shield.flags.Flag;
import com.malikk.shield.regions.ShieldRegion;

import java.util.HashMap;
import java.util.HashSet;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EGShield {
	
	EpicGlass plugin;
	
	public EGShield(EpicGlass instance) {
		plugin = instance;
	}
	
	private Shield shield = null;
	private ShieldAPI api = null;
	private HashMap<Player, Block> previous = new HashMap<Player, Block>();
	private static String flag = "EpicGlass";
	
	public void hookShield() {
		Plugin shieldPlugin = plugin.getServer().getPluginManager().getPlugin("ShieldAPI");
		if(shieldPlugin == null || !(shieldPlugin instanceof Shield)) {
			plugin.log("Shield was not found.");
		} else {
			shield = (Shield) shieldPlugin;
			api = shield.getAPI();
			plugin.log(String.format("Hooked %s %s", shield.getDescription().getName(), shield.getDescription().getVersion()));
			api.addValidFlag(flag);
		}
	}
	
	public boolean isShieldEnabled() {
		if(api == null) {
			return false;
		}
		return true;
	}
		
	public boolean checkShield(Player player, Location loc) {
		//If shield isn't hooked, return true.
		if(!isShieldEnabled()) {
			return true;
		}
		
		boolean allowed; //Store the boolean we want to eventually return
		ShieldRegion sregion = null; //Store the region
		
		//Try to grab a priority region. If it does not exist, then return as true.
		try {
			sregion = api.getPriorityRegion(loc);
			allowed = true;
		} catch (RegionNotFoundException e) {
			return true;
		}
		
		//Try to grab the flag. If the flag doesn't exist, fall back to build permissions.
		try {
			allowed = api.getFlagValue(player, flag, sregion);
		} catch (FlagNotFoundException e) {
			allowed = checkBuildPerms(player, loc);
		} catch (InvalidFlagException e) {
			return true;
		}
		
		//Check if allowed is false, and send message.
		if(allowed) {
			return true;
		} else {
			noPermMessage(player, loc);
			return false;
		}
	}
	
	public void noPermMessage(Player player, Location loc) {
		//Only warn once per block, so repeated attempts on the same block don't spam the player.
		if(previous.containsKey(player)) {
			if(loc.getBlock().equals(previous.get(player))) {
				return;
			}
			previous.put(player, loc.getBlock());
		} else {
			previous.put(player, loc.getBlock());
		}
		
		plugin.sendError(player, "You do not have permission to break here.");
	}
	
	public void setFlag(Player player, HashSet<String> players, String name, boolean value) {
		ShieldRegion region;
		try {
			region = api.getPriorityRegion(name);
		} catch (RegionNotFoundException e) {
			plugin.sendError(player, "No region could be found by that name.");
			return;
		}
		
		try {
			api.setFlag(flag, region, players, value);
		} catch (InvalidFlagException e) {
			return;
		}
		plugin.sendMessage(player, "Flag successfully added for " + players);
	}
	
	public boolean checkBuildPerms(Player player, Location loc) {
		if(plugin.config.useBuildPerms()) {
			if(!api.canBuild(player, loc)) { //If build permissions fails
				return false;
			}
		}
		return true;
	}
	
	public void removeFlag(Player player, String name) {
		ShieldRegion region;
		try {
			region = api.getPriorityRegion(name);
		} catch (RegionNotFoundException e) {
			plugin.sendError(player, "No region could be found by that name.");
			return;
		}
		
		Flag f = null;
		try {
			f = api.getFlag(flag, region);
		} catch (InvalidFlagException e) {
			return;
		} catch (FlagNotFoundException e) {
			plugin.sendError(player, "No flag was set for that region");
			return;
		}
		
		f.remove();
		plugin.sendMessage(player, "Flag reset.");
	}
}
