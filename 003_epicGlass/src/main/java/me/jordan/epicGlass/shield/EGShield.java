/*
 * Gates block breaking on the Shield plugin's build rules: hookShield looks up the plugin and
 * keeps its API, then checkShield asks that API whether a player may build at a location and warns
 * the player on denial. Until hookShield finds Shield, api stays null and every check passes.
 */
package me.jordan.epicGlass.shield;

import java.util.HashMap;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import us.twoguys.shield.Shield;
import us.twoguys.shield.ShieldAPI;

public class EGShield {
	EpicGlass plugin;

	public Shield shield = null;
	public ShieldAPI api = null;
	/**
	 * Last block each player was warned about, so repeated denials at one block send one message.
	 */
	private HashMap<Player, Block> previous = new HashMap<Player, Block>();

	public EGShield(EpicGlass instance) {
		plugin = instance;
	}

	public void hookShield() {
		Plugin found = plugin.getServer().getPluginManager()
				.getPlugin("Shield");
		if ((found != null) && (found instanceof Shield)) {
			shield = (Shield) found;
			api = shield.getAPI();
			plugin.log(String.format("Hooked %s %s", shield.getDescription()
					.getName(), shield.getDescription().getVersion()));
		} else {
			plugin.log("Shield was not found.");
		}
	}

	public boolean checkShield(Player player, Location loc) {
		if (api == null)
			return true;
		api.addValidFlag("EpicGlass");
		for (String s : api.getRegions(loc)) {
			plugin.log(s);
		}
		if (api.canBuild(player, loc)) {
			return true;
		} else {
			message(player, loc);
			return false;
		}
	}

	// only messages the player once per protected block in a row
	public void message(Player player, Location loc) {
		// Denied at block A twice, only the first sends; a later denial at B replaces A and sends
		// again.
		if (previous.containsKey(player)) {
			if (loc.getBlock().equals(previous.get(player)))
				return;
			previous.put(player, loc.getBlock());
		} else {
			previous.put(player, loc.getBlock());
		}
		player.sendMessage(ChatColor.GREEN + "[" + "EpicGlass" + "] "
				+ ChatColor.RED + "You do not have permission to break here.");
	}
}
