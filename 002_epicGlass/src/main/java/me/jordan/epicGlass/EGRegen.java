package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Restores the tracked blocks of one material and data pair over time.
 */
public class EGRegen {
    
    EpicGlass plugin;
    private int taskId;
    private Random rand = new Random();
    
    public EGRegen(EpicGlass instance){
        plugin = instance;
    }
    
    /**
     * byteData holds each block's original data value, and keyList holds the blocks still to
     * restore. The task changes both, and also plugin.blockMaster.
     */
    public void blockRegen(final Material savedType, final byte savedData, final HashMap<Block, Byte> byteData, final ArrayList<Block> keyList) {
        // The first run waits the configured seconds times 20 ticks (5 gives 100 ticks), then
        // repeats every 10 ticks.
        taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable () {
            
            @Override
            public void run() {
                
                //Get chance value for the given block id from config file
                int configChance = plugin.config.getRegenChance(savedType, savedData);
                
                //If list is empty or regen is disabled, cancel this task
                if (keyList.isEmpty() || !plugin.config.regenEnabled(savedType, savedData) || plugin.blockMaster.isEmpty()) {
                    // cancelTask stops later runs; the current run still continues below.
                    plugin.getServer().getScheduler().cancelTask(taskId);
                }
                
                //Shuffle the keyList, to get regeneration from random position
                Collections.shuffle(keyList);
                
                //Block regenerate loop
                try {
                    // Each pass gives every listed block a configChance percent chance; 25
                    // restores about a quarter per half-second.
                    for (Block block : keyList) {
                        
                        //Get random integer from 1 to 100
                        int chance = 1 + rand.nextInt(100);
                        
                        Material curType = block.getType();
                        Location loc = block.getLocation();
                        
                        // A block already back to the saved type is dropped from tracking.
                        if (curType == savedType) {
                            
                            keyList.remove(block);
                            byteData.remove(block);
                            plugin.blockMaster.remove(block);
                        }
                        
                        //If the chance value is equal or lower to the regen value from config, generate the block to its location
                        if (chance <= configChance) {
                            
                            Block newBlock = loc.getBlock();
                            newBlock.setType(savedType);
                            newBlock.setData(byteData.get(block));
                            
                            //Delete the instances of the block location
                            keyList.remove(block);
                            byteData.remove(block);
                            plugin.blockMaster.remove(block);
                        }
                    }
                } catch (Exception e) {}
            }
        }, plugin.config.getWaitingTime(savedType, savedData)*20, 10);
    }
}
