/*
 * Restores tracked blocks over time: blockRegen starts a repeating server task that walks the
 * blocks in random order and sets each back to its saved material with a configured percent
 * chance. Blocks already back to that material leave both collections and plugin.blockMaster, and
 * the task cancels itself once none remain or regen is off.
 */
package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class EGScheduler {

    EpicGlass plugin;
    private Random rand = new Random();
    /**
     * Id of the scheduled task, read inside the task so it can cancel itself.
     */
    private int taskId;

    public EGScheduler(EpicGlass instance) {
        plugin = instance; //Reference to the main plugin

    }

    public void blockRegen(final HashMap<Block, Material> blocks, final ArrayList<Block> keyList) {
        // The first run waits 20 ticks per configured waiting-time unit, so 3 gives 60 ticks, then
        // repeats every 10 ticks.
        taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {
                int configChance = plugin.config.getRegenChance();
                // After the cancel, this run ends too.
                if (blocks.isEmpty() || !plugin.config.regenEnabled()) {
                    plugin.getServer().getScheduler().cancelTask(taskId);
                    return;
                }
                Collections.shuffle(keyList);
                try {
                for (Block block: new ArrayList<Block>(keyList)) { //A copy, as blocks are removed from keyList
                    // Roll 1 to 100; with a regen chance of 25, rolls 1 to 25 restore, about one
                    // in four per run.
                    int chance = 1 + rand.nextInt(100);
                    Material oldType = blocks.get(block);
                    Location loc = block.getLocation();
                    // A block restored on an earlier run matches here and stops being tracked.
                    if (oldType == block.getType()) { //Check to see that block is still replaceable
                        keyList.remove(block); //Remove it from keyList & blocks
                        blocks.remove(block);
                        plugin.blockMaster.remove(block);
                    }
                    if (chance <= configChance) { //CHANCE TO RESPAWN
                        Block newBlock = loc.getBlock();
                        newBlock.setType(oldType);
                    }

                }
                }catch(Exception e) {
                    //fail safe
                    e.printStackTrace();
                }
                
                

            }

        }, (20 * plugin.config.getWaitingTime()), 10);
    }
}
