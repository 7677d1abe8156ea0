/*
 * Turns blocks hit by a Guns+ shot into other blocks: the directly targeted block becomes wool and
 * the other target blocks become clay. Each change needs the shooter's permission and a config
 * check for that block.
 */
package me.jordan.epicGlass.gunsPlus;

import java.util.List;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import team.GunsPlus.API.Event.Gun.GunFireEvent;

public class EGGunsListener implements Listener {

	EpicGlass plugin;
	
	public EGGunsListener (EpicGlass instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onGunFire(GunFireEvent event) {
		Player shooter = event.getPlayer();
		Block block = event.getTargetBlock();
		List<Block> blocks = event.getTargetBlocks();
		// The permission is checked before any block changes, so shooters without it leave every
		// block untouched.
		if (!shooter.hasPermission("epicglass.break.guns"))
			return;
		
		if((block != null) && plugin.config.isEnabled("Projectile.Guns+", shooter, block)) {
			block.setType(Material.WOOL);
		}
		if(!blocks.isEmpty()) {
			for(Block targetBlock : blocks) {
				// The config check runs for each block separately, so only some blocks in a shot's
				// path may change.
				if (plugin.config.isEnabled("Projectile.Guns+", shooter, targetBlock) && (targetBlock != block)) {
					targetBlock.setType(Material.CLAY);
				}
			}
		}
	}
}
