package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import me.jordan.epicGlass.data.EGBlockData;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Restores the tracked blocks of one break run over time.
 */
public class EGRegen {
    
    EpicGlass plugin;
    private int taskId;
    private Random rand = new Random();
    
    public EGRegen(EpicGlass instance){
        plugin = instance;
    }
    
    /**
     * The run's records in plugin.blockData, those with this id, hold each block's original type,
     * data and location. The task removes each record it restores.
     */
    public void blockRegen(final Material savedType, final byte savedData, final int id) {
        // The first run waits the configured seconds times 20 ticks (5 gives 100 ticks), then
        // repeats every 10 ticks.
        taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable () {
            
            @Override
            public void run() {
                
                //Get chance value for the given block id from config file
                int configChance = plugin.config.getRegenChance(savedType, savedData);
                
                //Collect the records of this run still waiting to be restored
                ArrayList<EGBlockData> keyList = new ArrayList<EGBlockData>();
                for (EGBlockData data : plugin.blockData)
                    if (data.id == id) keyList.add(data);
                
                //If list is empty or regen is disabled, cancel this task and end this run
                if (keyList.isEmpty() || !plugin.config.regenEnabled(savedType, savedData)) {
                    plugin.getServer().getScheduler().cancelTask(taskId);
                    return;
                }
                
                //Shuffle the keyList, to get regeneration from random position
                Collections.shuffle(keyList);
                
                //Block regenerate loop
                try {
                    // Each pass gives every listed block a configChance percent chance; 25
                    // restores about a quarter per half-second.
                    for (EGBlockData data : keyList) {
                        
                        //Get random integer from 1 to 100
                        int chance = 1 + rand.nextInt(100);
                        
                        Material curType = data.loc.getBlock().getType();
                        
                        // A block already back to the saved type is dropped from tracking.
                        if (curType == data.type) {
                            
                            plugin.removeBlockData(data);
                        }
                        
                        //If the chance value is equal or lower to the regen value from config, generate the block to its location
                        if (chance <= configChance) {
                            
                            Block newBlock = data.loc.getBlock();
                            newBlock.setType(data.type);
                            newBlock.setData(data.data);
                            
                            //Delete the record of the block
                            plugin.removeBlockData(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, plugin.config.getWaitingTime(savedType, savedData)*20, 10);
    }
}
