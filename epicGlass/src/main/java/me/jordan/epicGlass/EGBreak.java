package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.jordan.epicGlass.data.EGBlockData;

import net.minecraft.server.v1_5_R3.Packet61WorldEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.inventory.ItemStack;

/**
 * Holds the state of one break run. Delayed tasks read these fields, so reusing an instance while
 * a run is spreading mixes the two runs.
 */
public class EGBreak {
	EpicGlass plugin;
	private int counter;
	private int limit;
	private int id;
	private Material blockType;
	private Material setType;
	private byte blockData;
	private byte setData;
	private ArrayList<Location> locs = new ArrayList<Location>();
	
	public EGBreak(EpicGlass instance) {
		plugin = instance;
	}
	
	//Detect connected adjacent blocks
	public void breakConnected(Block block) {			
		//Check if block is the same type or associated
		if((block.getType() != blockType || block.getData() != blockData)
				&& !plugin.config.isAssociatedType(blockType, blockData, block)) {
			// The spread stops at blocks that match neither the start type and data nor an
			// associated type. Air also stops it.
			return;
		} else if (block.getType() == Material.AIR) {
			return;
		}
		
		//Check is the break limit is met
		if(limit != 0) 
			if(counter >= limit) return;
		
		//Add the 6 adjacent blocks to the blocks ArrayList
		ArrayList<Block> blockList = new ArrayList<Block>();
		blockList.add(block.getRelative(0, 1, 0));
		blockList.add(block.getRelative(0, -1, 0));
		blockList.add(block.getRelative(1, 0, 0));
		blockList.add(block.getRelative(-1, 0, 0));
		blockList.add(block.getRelative(0, 0, 1));
		blockList.add(block.getRelative(0, 0, -1));
		
		//Break the starting block
		breakBlock(block);
		
		//Shuffle the block list (helps give a random break effect) and run explosion
		delayCheck(blockList);
	}
	
	//Initiate first block
	public void breakFirst(Block block) {
		
		if(!plugin.config.worldIsEnabled(block))
			return;
		
		counter = 0;
		// The id is captured before plugin.id is incremented. Every block recorded in this run,
		// and the regen call, share it.
		id = plugin.id;
		
		limit = plugin.config.getMaxBlocks(block);
		locs = new ArrayList<Location>();
		
		blockType = block.getType();
		blockData = block.getData();
		setType = plugin.config.getSetMaterial(blockType, blockData);
		setData = plugin.config.getSetDataValue(blockType, blockData);
		
		breakConnected(block);
		
		//Initiate block regeneration before next block is created
		EGRegen regen = new EGRegen(plugin);
		regen.blockRegen(blockType, blockData, id);
		
		//Next block to be initiated is a new ID
		plugin.id++;
		
	}
	
	//Break given block
	public void breakBlock(Block block) {
		// The counter rises before the world and duplicate checks, so repeat visits also count
		// toward the limit.
		counter++;
		int typeId = block.getType().getId();
		boolean exists = false;
		
		if(!plugin.config.worldIsEnabled(block))
			return;
		
		//If the block has already been broken - do not break again
		if(locs.contains(block.getLocation()))
			return;
		
		//Record the block for regeneration unless its location is already recorded
		// && binds tighter than ||. This block qualifies if regen is enabled for it, or if regen
		// is enabled for the start type and the block is associated.
		if(plugin.config.regenEnabled(block) || plugin.config.regenEnabled(blockType, blockData)
					&& plugin.config.isAssociatedType(blockType, blockData, block)) {
			for(EGBlockData d : plugin.blockData) {
				if(d.loc.equals(block.getLocation()))
					exists = true;
			}
			if(!exists)
				plugin.blockData.add(new EGBlockData(this.id, block.getType(), block.getData(), block.getLocation()));
		}
		
		setDrops(block);
		
		// The material id is taken before the block is changed, so the effect shows the original
		// block.
		shatterEffect(block.getLocation(), typeId);
		
		// The location is recorded before the type changes, so later visits to it return early.
		locs.add(block.getLocation());
		
		//Break or change block to predetermined block
	     try {
	         block.setType(setType);
	         block.setData(setData);
	         block.getState().update(true);
	     }
	     catch(Exception e) {
	         // If setting the configured type or data throws, the block falls back to air.
	         block.setType(Material.AIR);
	         plugin.logSevere("Could not read config file. Please check spelling and block name format");
	     }
	   
	     plugin.listener.hits.remove(block);
	}
	
	//Break the block and its 8 horizontal neighbours that match the broken block type
	public void fallMandatory(Block block) {
		Block b1 = block.getRelative(1, 0, 0);
		Block b2 = block.getRelative(-1, 0, 0);
		Block b3 = block.getRelative(0, 0, 1);
		Block b4 = block.getRelative(0, 0, -1);
		Block b5 = block.getRelative(1, 0, 1);
		Block b6 = block.getRelative(1, 0, -1);
		Block b7 = block.getRelative(-1, 0, -1);
		Block b8 = block.getRelative(-1, 0, 1);
		
		Block[] blocks = {block, b1, b2, b3, b4, b5, b6, b7, b8};

		for(Block mand : blocks) {
        	// Only the type is compared, not the data value.
        	if(mand.getType() == blockType)
        		breakBlock(mand);
		}
	}
	
	//Break the block and the one below it unless they have already been changed
	public void sprintMandatory(Block block) {
		Block below = block.getRelative(0, -1, 0);
		
		// Blocks already at the set type and data are skipped.
		if(block.getType() != setType || block.getData() != setData)
			breakBlock(block);
		if(below.getType() != setType || below.getData() != setData)
			breakBlock(below);
	}
	
	//Create 1 tick delay before each break to create random break effect
	//also helps prevent Stack Overflow
	public void delayCheck(final List<Block> blockList) {
		// The one-tick delay spreads each ring of neighbours over later ticks, so the recursion
		// never deepens the stack.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				Collections.shuffle(blockList);
				Iterator<Block> itr = blockList.iterator();
				while(itr.hasNext())
					breakConnected(itr.next());
			}
		}, 1);
	}
	
	//Make given block drop items if true
	public void setDrops(Block block) {
		if(plugin.config.doesDrop(block))
			block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType(), 1));	

	}
	
	public void shatterEffect(Location loc, int typeId) {
		// Sent to players within 64 blocks in the same dimension.
		Packet61WorldEvent packet = new Packet61WorldEvent(2001, loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), typeId, false);
		((CraftServer) Bukkit.getServer()).getServer().getPlayerList().sendPacketNearby(loc.getX(), loc.getY(), loc.getZ(), 64, ((CraftWorld) loc.getWorld()).getHandle().dimension, packet);
		
	}
}
