/*
 * Works over the plugin's shared blockData list: one method tells whether any stored entry
 * occupies a location's block, the other restores each stored entry in a given chunk to its saved
 * type and data.
 */
package me.jordan.epicGlass.data;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.block.Block;

public class EGBlockHandler {
	
	EpicGlass plugin;
	
	public EGBlockHandler(EpicGlass instance) {
		plugin = instance;
	}
	
	public boolean isInBlockArrayList(Location loc) {
		for(EGBlockData data: plugin.blockData) {
			// Block coordinates are compared instead of whole locations, so fractional positions
			// or facing inside the same block still match.
			if(data.loc.getWorld().equals(loc.getWorld()) && data.loc.getBlockX() == loc.getBlockX() && data.loc.getBlockY() == loc.getBlockY() && data.loc.getBlockZ() == loc.getBlockZ()) {
				return true;
			}
		}
		return false;
	}
	
	public void regenPendingBlocks(Chunk chunk) {
		int chunkX = chunk.getX(); int chunkZ = chunk.getZ();
		
		for(EGBlockData data: plugin.blockData) {
			int dataChunkX = data.loc.getChunk().getX();
			int dataChunkZ = data.loc.getChunk().getZ();
			// The world is checked as well, since the same chunk coordinates occur in every world.
			if(data.loc.getWorld().equals(chunk.getWorld()) && dataChunkX == chunkX && dataChunkZ == chunkZ) {
				Block block = data.loc.getBlock();
				block.setType(data.type);
				block.setData(data.data);
				block.getState().update();
				plugin.log("Changed Block");
			}
		}
	}

}
