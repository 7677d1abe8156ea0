/*
 * Restores broken blocks over time. Each call starts its own repeating task, which waits the
 * configured number of seconds (times 20 ticks) and then runs every 10 ticks.
 */
package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class EGRegen {
	EpicGlass plugin; 
	private Random rand = new Random();
	private int taskId;
	public EGRegen(EpicGlass instance){
		plugin = instance;
	}
	
	public void blockRegen(final HashMap<Block, Material> blocks, final ArrayList<Block> keyList){
		taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				int configChance = plugin.config.getRegenChance();
				if(blocks.isEmpty() || !plugin.config.regenEnabled() || plugin.blockMaster.isEmpty()){
					plugin.getServer().getScheduler().cancelTask(taskId);
					return;
				}
				
				Collections.shuffle(keyList);
				try {
					// A copy, as blocks are removed from keyList below.
					for (Block block: new ArrayList<Block>(keyList)){
						// Rolls 1 to 100; with a regen chance of 25, rolls 1 to 25 restore the
						// block, about a quarter of runs.
						int chance = 1 + rand.nextInt(100);
						Material oldType = blocks.get(block);
						Material curType = block.getType();
						Location loc = block.getLocation();
						// A block already back to its old type leaves all tracking, so a restore
						// made in one run is dropped on a later run.
						if(curType == oldType){
							keyList.remove(block);
							blocks.remove(block);
							plugin.blockMaster.remove(block);
						}
						if(chance <= configChance){
							Block newBlock = loc.getBlock();
							newBlock.setType(oldType);
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, plugin.config.getWaitingTime() * 20, 10);
	
	}
}
