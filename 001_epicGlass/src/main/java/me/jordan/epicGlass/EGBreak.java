/*
 * Breaks a connected region of blocks starting from one struck block. breakFirst snapshots the
 * block's type and data plus the limit, replacement type and replacement data from config, then
 * breakConnected replaces the block and queues its six face neighbours for a later tick in
 * shuffled order, so the break spreads one layer per tick. All scheduled callbacks of one instance
 * share counter, limit and the snapshot, which is why callers create one instance per break.
 * Blocks with regeneration enabled are recorded in plugin.blockData under the current id, and
 * EGRegen is started with that id right after the first block is replaced, while neighbours are
 * still pending. fallMandatory and sprintMandatory force extra breaks without checking the limit.
 */
package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.jordan.epicGlass.data.EGBlockData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.inventory.ItemStack;

public class EGBreak {

    EpicGlass plugin;
    
    public EGBreak(EpicGlass instance)
    {
        plugin = instance;
    }    

    private int counter;
    private int limit;
    private int id;
    private Material blockType;
    private Material setType;
    private byte blockData;
    private byte setData;
    
    /**
     * A block continues the spread only if it has the snapshot's type and data or config counts it
     * as associated, is not air, and the limit is not yet reached; a limit of 0 means no limit.
     * Example: limit 3 replaces the first block, then at most two of the neighbours processed on
     * later ticks.
     */
    public void breakConnected(Block block)
    {
        if (block.getType() != blockType || block.getData() != blockData)
            if (!plugin.config.isAssociatedType(blockType, blockData, block))
                return;

        if (block.getType() == Material.AIR)
            return;

        if (limit != 0 && counter >= limit)
            return;

        // Neighbours are collected before the block is replaced, and checked only on a later tick,
        // when their types are read again.
        List<Block> blockList = new ArrayList<Block>();

        blockList.add(block.getRelative(0, 1, 0));
        blockList.add(block.getRelative(0, -1, 0));
        blockList.add(block.getRelative(1, 0, 0));
        blockList.add(block.getRelative(-1, 0, 0));
        blockList.add(block.getRelative(0, 0, 1));
        blockList.add(block.getRelative(0, 0, -1));

        breakBlock(block);

        delayCheck(blockList);
    }
    
    /**
     * Must run before breakConnected, fallMandatory or sprintMandatory, since they all read the
     * snapshot set here; plugin.id is taken here and advanced afterwards so the next break gets a
     * new id.
     */
    public void breakFirst(Block block)
    {
        counter = 0;
        id = plugin.id;
        limit = plugin.config.getMaxBlocks(block);
        blockType = block.getType();
        blockData = block.getData();
        setType = plugin.config.getSetMaterial(blockType, blockData);
        setData = plugin.config.getSetDataValue(blockType, blockData);
        
        breakConnected(block);
        
        EGRegen regen = new EGRegen(plugin);
        regen.blockRegen(blockType, blockData, id);

        plugin.id++;
    }
    
    public void breakBlock(Block block)
    {
        // Counts every replaced block, including forced ones from the mandatory methods.
        counter++;
        // The material id is taken before replacement, for the effect.
        int typeId = block.getType().getId();
        
        // && binds tighter than ||, so the block is recorded when regenEnabled(block) holds, or
        // when both type-based regen and the association check hold.
        if (plugin.config.regenEnabled(block) || plugin.config.regenEnabled(blockType, blockData) 
                    && plugin.config.isAssociatedType(blockType, blockData, block))
        {
            EGBlockData data = new EGBlockData(this.id,block.getType(),block.getData(),block.getLocation());
            plugin.blockData.add(data);
        }

        // Drops and the effect run before replacement so they see the original block.
        setDrops(block);
        shatterEffect(block.getLocation(), typeId);
        
        try {
            block.setType(setType);
            block.setData(setData);
        }
        catch (Exception ex)
        {
	        // A failed setType or setData leaves the block as air and logs the configured name.
	        block.setType(Material.AIR);  
                plugin.logSevere("Could not read config file 'SetType' for block type '" + blockType.name() + "'." +
                        " Check spelling and block name format");
        }
        
        plugin.listener.hits.remove(block);
    }
    
    /**
     * Breaks the block and its eight neighbours on the same layer that match the snapshot type
     * exactly; data is not compared.
     */
    public void fallMandatory(Block block)
    {
        Block b1 = block.getRelative(1,0,0);
        Block b2 = block.getRelative(-1,0,0);
        Block b3 = block.getRelative(0,0,1);
        Block b4 = block.getRelative(0,0,-1);  
        
        Block b5 = block.getRelative(1,0,1);
        Block b6 = block.getRelative(1,0,-1);       
        Block b7 = block.getRelative(-1,0,-1);
        Block b8 = block.getRelative(-1,0,1);
        
        Block[] blocks = new Block[] { block, b1, b2, b3, b4, b5, b6, b7, b8 };
        
        for (Block mand : blocks)
        {
            if (mand.getType() == blockType)
            {
                breakBlock(mand);
            }
        }
    }
    
    /**
     * Breaks the block and the one below it unless either already has the replacement type and
     * data.
     */
    public void sprintMandatory(Block block)
    {
        Block below = block.getRelative(0,-1,0);
        
        if (block.getType() != setType || block.getData() != setData)
            breakBlock(block);
        
        if (below.getType() != setType || below.getData() != setData)
            breakBlock(below);
    }
    
    public void delayCheck(final List<Block> blockList)
    {
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
           
           @Override
           public void run()
           {
                // Shuffling the order makes a limited break stop at a different set of neighbours
                // each time.
                Collections.shuffle(blockList);
                Iterator<Block> itr = blockList.iterator();

                while (itr.hasNext())
                {
                    Block block = itr.next();
                    breakConnected(block);
                }
           }
        }, 0);        
    }
    
    /**
     * Drops one item of the block's current type, so it must be called before the block is
     * replaced.
     */
    public void setDrops(Block block)
    {
        if (plugin.config.doesDrop(block))
            block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType(), 1));
    }
    
    /**
     * Sends the world-event packet to players within 64 of the location in the same dimension.
     */
    public void shatterEffect(Location loc, int typeId)
    {
        net.minecraft.server.Packet61WorldEvent packet = new net.minecraft.server.Packet61WorldEvent(2001, loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), typeId);
    
        ((CraftServer) Bukkit.getServer()).getServer().serverConfigurationManager
                .sendPacketNearby(loc.getX(), loc.getY(), loc.getZ(), 64, ((CraftWorld) loc.getWorld()).getHandle().dimension, packet);
    }
}
