package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.Packet61WorldEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

/**
 * Make one instance per chain. counter, limit, blockType and blockData are set by breakFirst and
 * read by every later breakConnected call of that chain.
 */
public class EGBreak {
	
	EpicGlass plugin;
	
	// The ArrayList for storing block locations is declared here. This list is used for recording the blocks that 
	// need regenerating later on
	private ArrayList<Block> keyList = new ArrayList<Block>();
	
	// Another HashMap that's used for regeneration. Stores the block and the corresponding byteData for
	// the location being shifted. For example if a log is broken, the bark is added to the byteData.
	private HashMap<Block, Byte> byteData = new HashMap<Block, Byte>();

	// Counters and limits are used for keeping track of how many (and what type) of blocks have been broken.
	private int counter;
	private int limit;
	
	// Stores the Material and data of the starting broken block. This block will be the only type of block broken
	// from this point onwards.
	private Material blockType;
	private byte blockData;
	
	public EGBreak(EpicGlass instance) {
		plugin = instance;
	}
	
	// This is the recursive method for breaking the blocks if they are connected. It checks each block to see whether
	// it's of the same type. If so break it!
	public void breakConnected(Block block) {
		
         // A block matches if it has the first block's type and data, or if it is listed as
         // associated with the first block's section.
         if((block.getType() == blockType && block.getData() == blockData)
        		|| (plugin.config.isAssociatedType(blockType, blockData, block))) {

				// Air is never broken
				if(block.getType() == Material.AIR) {
					return;
				}
				// If the counter is less than the max breaks then it carries on. If the value is 0 then there is no limit
				if(limit != 0) {
					// counter counts every breakBlock call, including those from fallMandatory and
					// sprintMandatory.
					if(counter >= limit) {
						return;
					}
				}
				
        			// Only the six face neighbours are followed. Blocks touching only diagonally
        			// are never reached.
        			ArrayList<Block> blockList = new ArrayList<Block>();
        			
        			blockList.add(block.getRelative(0, 1, 0));
        			blockList.add(block.getRelative(0, -1, 0));
        			blockList.add(block.getRelative(1, 0, 0));
        			blockList.add(block.getRelative(-1, 0, 0));
        			blockList.add(block.getRelative(0, 0, 1));
        			blockList.add(block.getRelative(0, 0, -1));

        			// The block becomes air before its neighbours are checked. A revisit then
        			// fails the type test or hits the air guard, which ends the recursion.
        			this.breakBlock(block); 
        			// Neighbours are handled on a later tick instead of by direct recursion. Each
        			// tick adds only one level of calls, however large the connected area is.
        			this.delayCheck(blockList);
                       
                } else {
                	return;
                }
	}
	
	/**
	 * Starts a chain. blockRegen receives the same list and map objects that the delayed neighbour
	 * breaks keep filling after this method returns.
	 */
	public void breakFirst(Block block, Entity entity) {
		
		counter = 0;
		limit = plugin.config.getMaxBlocks(block);
		blockType = block.getType();
		blockData = block.getData();
		breakConnected(block);
		
		EGRegen regen = new EGRegen(plugin);
		regen.blockRegen(blockType, blockData, byteData, keyList);
		
	}
	
	// If the checks are all clear then this code is run to actually perform the blast!
	public void breakBlock(Block block) {
		 
		counter++;
		// The ID is read here because the block is air by the time shatterEffect needs it.
		int id = block.getType().getId();

		// Checks whether regen is enabled. If so the block is added to a regen list otherwise it's just destroyed
		if(plugin.config.regenEnabled(block) || (plugin.config.regenEnabled(blockType, blockData) && plugin.config.isAssociatedType(blockType, blockData, block))) {
				
			HashMap<Material, Byte> data = new HashMap<Material, Byte>();
			
			data.put(block.getType(), block.getData());
			keyList.add(block);
			byteData.put(block, block.getData());
			plugin.blockMaster.put(block, data);
			
		} 
		
		// setDrops reads the block's type, so it must run before the block is set to air.
		setDrops(block);
		block.setType(Material.AIR);
		shatterEffect(block.getLocation(), id);
		
	}
	
	// Breaks the block and its 8 horizontal neighbours if they are of the same type as the first block.
	public void fallMandatory(Block block) {
		
		Block east = block.getRelative(1, 0, 0);
		Block west = block.getRelative(-1, 0, 0);
		Block south = block.getRelative(0, 0, 1);
		Block north = block.getRelative(0, 0, -1);
		Block southEast = block.getRelative(1, 0, 1);
		Block northEast = block.getRelative(1, 0, -1);
		Block northWest = block.getRelative(-1, 0, -1);
		Block southWest = block.getRelative(-1, 0, 1);
		Block center = block;
			
		for(Block mand : new Block[] {center, east, west, south, north, southEast,
				northEast, northWest, southWest}) { 
			if(mand.getType() == blockType) {
				breakBlock(mand);	
			}
		}	
	}
	
	// Destroys blocks that are 2 blocks tall. This is used for if the player is sprinting through a large block
	// (if they don't have anywhere else to go of course meaning that they should TP'd through).
	// This is a simple 2 times code.
	public void sprintMandatory(Block block) {
		
		// Both blocks are broken with no type or limit check, and counter rises by 2. When called
		// after breakFirst on the same block, the top block is usually already air.
		Block top = block;
		Block bottom = block.getRelative(0, -1, 0);
		breakBlock(top);
		breakBlock(bottom);

	}
	
	// This is a way of cheating the main thread to ensure that the chain reaction works properly
	public void delayCheck(final List<Block> blockList) {
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				// The random order decides which neighbours are broken first once a limit cuts the
				// chain short.
				Collections.shuffle(blockList);
				Iterator<Block> itr = blockList.iterator();
				while(itr.hasNext()) {
					breakConnected(itr.next());
				}
			}
	     }, 0L);
	}
	
	// Self explanatory
	public void setDrops(Block block) {
		
		if(plugin.config.doesDrop(block) == true) {
			block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType(), 1));
		}
		
	}
	
	// Creates a particle effect that makes the block look as though it's disappeared
	public void shatterEffect(Location loc, int blockId) {
		
		// The packet is sent to players within 64 blocks in the block's dimension.
		Packet61WorldEvent packet = new Packet61WorldEvent(2001, loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), blockId);

		((CraftServer) Bukkit.getServer()).getServer().serverConfigurationManager.sendPacketNearby(loc.getX(), loc.getY(), loc.getZ(), 64D, ((CraftWorld) loc.getWorld()).getHandle().dimension, packet);
		
	}
	
}
