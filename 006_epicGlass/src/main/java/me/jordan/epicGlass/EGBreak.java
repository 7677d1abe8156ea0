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
import org.bukkit.inventory.ItemStack;

/**
 * EGBreak
 * 
 * This break is used to break the initial block that has been affected by the
 * falling player or mob, then from there will recursively break surrounding
 * glass blocks.
 */

public class EGBreak {

	EpicGlass plugin;

	public EGBreak(EpicGlass instance) {
		plugin = instance;

	}

	/**
	 * Setting up variables
	 */

	private HashMap<Block, Material> blocks = new HashMap<Block, Material>();
	/**
	 * keyList and blocks are handed to EGScheduler by reference in breakFirst. Blocks broken in
	 * later ticks still join the lists the regen task is already working through.
	 */
	private ArrayList<Block> keyList = new ArrayList<Block>();
	private int counter;

	/**
	 * breakConnected is used to find blocks around the original block so that
	 * it can continue breaking until there are no more blocks which it can
	 * check.
	 * 
	 * @param block
	 */

	public void breakConnected(Block block) {
		// Non-glass ends the spread. MaxBlocksBroken 0 means no limit. Example: with a limit of 3,
		// counter goes 1→2→3→4 over three breaks, and the fourth check stops.
		if (block.getType() != Material.GLASS
				&& block.getType() != Material.THIN_GLASS) {
			return;
		} else if (plugin.config.getMaxBlocks() != 0
				&& counter > plugin.config.getMaxBlocks()) {
			return;
		}

		ArrayList<Block> blockList = new ArrayList<Block>();

		blockList.add(block.getRelative(0, 1, 0));
		blockList.add(block.getRelative(0, -1, 0));
		blockList.add(block.getRelative(1, 0, 0));
		blockList.add(block.getRelative(-1, 0, 0));
		blockList.add(block.getRelative(0, 0, 1));
		blockList.add(block.getRelative(0, 0, -1));

		// The block is broken before its neighbours are scheduled. When a neighbour's task looks
		// back at this block, it is no longer glass and is not broken again.
		breakBlock(block);
		// Neighbours are handled in a later tick, so the spread advances one layer per scheduled
		// task instead of recursing within one call.
		delayCheck(blockList);

	}

	/**
	 * Used on the first block that is used for the breaking.
	 * 
	 * @param block
	 */

	public void breakFirst(Block block) {
		// The counter restarts at 1 for every break that starts here.
		counter = 1;
		breakConnected(block);
		EGScheduler sche = new EGScheduler(plugin);
		// Regeneration is scheduled right away, while most blocks have not yet been broken.
		sche.blockRegen(blocks, keyList);
	}

	/**
	 * Break Block that has been checked and is valid. Counter is incremented so
	 * that only so many blocks can be broken. New blocks are added to the
	 * specific lists, and then the block is broken naturally.
	 * 
	 * @param block
	 */

	public void breakBlock(Block block) {

		counter++;
		keyList.add(block);
		// The type is recorded before breakNaturally turns the block into air. The scheduler
		// restores this type.
		blocks.put(block, block.getType());
		// blockMaster is shared across the plugin. The sign and liquid listeners use it to
		// recognise blocks this plugin broke.
		plugin.blockMaster.put(block, block.getType());

		setDrops(block);

		// setDrops has to run before this line because it reads the block's type.
		block.breakNaturally();

		shatterEffect(block.getLocation());

	}

	/**
	 * Mandatory blocks are blocks that will always be broken, disregards the
	 * max blocks and breaks them all.
	 * 
	 * @param block
	 */

	public void breakMandatory(Block block) {
		// Breaks the centre and its eight horizontal neighbours. Only glass is broken, and
		// MaxBlocksBroken is not checked, although counter still increases.
		Block b1 = block.getRelative(1, 0, 0);
		Block b2 = block.getRelative(-1, 0, 0);
		Block b3 = block.getRelative(0, 0, 1);
		Block b4 = block.getRelative(0, 0, -1);
		Block b5 = block.getRelative(1, 0, 1);
		Block b6 = block.getRelative(1, 0, -1);
		Block b7 = block.getRelative(-1, 0, -1);
		Block b8 = block.getRelative(-1, 0, 1);

		Block[] blocks = new Block[] { block, b1, b2, b3, b4, b5, b6, b7, b8 };

		for (Block mand : blocks) {
			if (mand.getType() == Material.GLASS
					|| mand.getType() == Material.THIN_GLASS) {
				breakBlock(mand);
			}
		}

	}

	/**
	 * Delay check is used to check the surrounding blocks, randomising the
	 * order in which they are broken.
	 * 
	 * @param blockList
	 */

	public void delayCheck(final List<Block> blockList) {
		plugin.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {

					@Override
					public void run() {
						// Shuffling decides which neighbours are reached first before the block
						// limit is hit.
						Collections.shuffle(blockList);
						Iterator<Block> itr = blockList.iterator();
						while (itr.hasNext()) {
							breakConnected(itr.next());
						}
					}

				}, 0L);
	}

	/**
	 * Sets the blocks so that they will drop
	 * 
	 * @param block
	 */

	public void setDrops(Block block) {

		if (plugin.config.doesDrop()) {
			block.getDrops().clear();
			// When drops are enabled, one item of the block's own type is dropped here, before the
			// block is broken.
			block.getWorld().dropItemNaturally(block.getLocation(),
					new ItemStack(block.getType(), 1));
		} else {
			return;
		}

	}

	/**
	 * Creates a particle effect so that when the block is broken, it doesn't
	 * just disappear.
	 * 
	 * @param loc
	 */

	public void shatterEffect(Location loc) {

		// The effect is sent only to players within 64 blocks in the block's dimension.
		Packet61WorldEvent packet = new Packet61WorldEvent(2001,
				loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), Material.GLASS.getId());

		((CraftServer) Bukkit.getServer()).getServer().serverConfigurationManager
				.sendPacketNearby(loc.getX(), loc.getY(), loc.getZ(), 64,
						((CraftWorld) loc.getWorld()).getHandle().dimension,
						packet);

	}

}
