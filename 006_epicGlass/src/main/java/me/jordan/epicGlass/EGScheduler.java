package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.material.Directional;
import org.bukkit.material.MaterialData;
import org.bukkit.material.PistonBaseMaterial;

/**
 * EGScheduler
 * 
 * Scheduler is responsible for setting up the regeneration of all the blocks.
 * 
 *
 */

public class EGScheduler {

	EpicGlass plugin;
	private Random rand = new Random();
	private int taskId;

	public EGScheduler(EpicGlass instance) {
		plugin = instance;
	}

	public void blockRegen(final HashMap<Block, Material> blocks,
			final ArrayList<Block> keyList) {

		// Waits TimeBeforeRegenStarts×20 ticks, then runs every 10 ticks. Example: 60 seconds
		// gives a 1200-tick delay. Each break creates its own scheduler with its own taskId.
		taskId = plugin.getServer().getScheduler()
				.scheduleSyncRepeatingTask(plugin, new Runnable() {

					@Override
					public void run() {

						// chance percentage for regeneration 1-100

						int configChance = plugin.config.getRegenChance();

						// The task is cancelled, and this run ends, once every block has been
						// restored or regeneration has been disabled.
						if (blocks.isEmpty() || !(plugin.config.regenEnabled())) {
							plugin.getServer().getScheduler()
									.cancelTask(taskId);
							return;
						}

						Collections.shuffle(keyList);

						// loop through blocks which must be regenerated

						try {
							Iterator<Block> itr = keyList.iterator();
							while (itr.hasNext()) {
								Block block = itr.next();

								// The roll is 1 to 100 inclusive, so "chance <= configChance"
								// succeeds configChance percent of the time.
								int chance = rand.nextInt(100) + 1;

								Material oldType = blocks.get(block);
								Material curType = block.getType();
								Location loc = block.getLocation();

								// Once a block matches its recorded type, it is dropped from all
								// three maps. The iterator's remove is used so the loop can keep
								// going.
								if (curType == oldType) {
									itr.remove();
									blocks.remove(block);
									plugin.blockMaster.remove(block);
								}

								if (chance <= configChance) {
									Block newBlock = loc.getBlock();
									// The recorded material is set on the block whatever currently
									// occupies it.
									newBlock.setType(oldType);
								}

							}

							// an error while regenerating ends this run and is printed.
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, (plugin.config.getWaitingTime() * 20), 10L);

	}

	/**
	 * This method is used to simplify the amount of code used if including when
	 * a piston is used to prevent problems with effecting the blocks.
	 * 
	 * @param type
	 * @param block
	 */

	public void checkPiston(Material type, Block block) {

		if (type == Material.PISTON_BASE || type == Material.PISTON_EXTENSION
				|| type == Material.PISTON_STICKY_BASE) {

			MaterialData data = block.getState().getData();
			// Bases and extensions both face a direction.
			Directional directional = (Directional) data;
			Block b = null;
			switch (directional.getFacing()) {
			case NORTH:
				b = block.getRelative(1, 0, 0);
				break;
			case EAST:
				b = block.getRelative(0, 0, 1);
				break;
			case SOUTH:
				b = block.getRelative(-1, 0, 0);
				break;
			case WEST:
				b = block.getRelative(0, 0, -1);
				break;
			case UP:
				b = block.getRelative(0, -1, 0);
				break;
			case DOWN:
				b = block.getRelative(0, 1, 0);
				break;
			}
			// The switch finds the base behind an extension; a base is the piston itself.
			if (data instanceof PistonBaseMaterial)
				b = block;

			PistonBaseMaterial piston = (PistonBaseMaterial) b.getState().getData();
			piston.setPowered(false);
			b.setData(piston.getData());
		}

	}

}
