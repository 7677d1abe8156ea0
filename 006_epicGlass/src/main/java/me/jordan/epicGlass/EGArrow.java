package me.jordan.epicGlass;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.minecraft.server.EntityArrow;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.entity.CraftArrow;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

/**
 * EGArrow
 * 
 * This class is scheduled to check the block that the arrow
 * has hit. It will then change the location of the arrow so
 * that it is moved past the block.
 * 
 * It also restores the arrow's original velocity when
 * hitting Glass or Glass Panes.
 *
 */

public class EGArrow {

	EpicGlass plugin;

	public EGArrow (EpicGlass instance) {
		plugin = instance;
	}

	public HashMap<Integer, Vector> arrowVec = new HashMap<Integer, Vector> ();

	/**
	 * Runs the block lookup in a sync task with zero delay, so it happens on the main thread after
	 * the hit event handler has returned. id is the shooter's entity id, or 0 when the arrow has
	 * no shooter.
	 */
	public void getHitBlock (final Entity arrow, Event event, final int id) {

		// Schedule sync task to check the coordinates of the block
		// the arrow is stuck in.

		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			Block block = null;

			public void run () {

				try {

					// get coords of the arrow to collect block data.

					World world = arrow.getWorld();
					// Any failure here, such as a non-CraftArrow entity or a missing field, falls
					// through to the catch below and only prints the stack trace.
					EntityArrow entityArrow = ((CraftArrow) arrow).getHandle();
					Field fieldX = EntityArrow.class.getDeclaredField("e");
					Field fieldY = EntityArrow.class.getDeclaredField("f");
					Field fieldZ = EntityArrow.class.getDeclaredField("g");
					fieldX.setAccessible(true);
					fieldY.setAccessible(true);
					fieldZ.setAccessible(true);

					// The three ints read from these fields are used directly as the block
					// coordinates of the hit block.
					int x = fieldX.getInt(entityArrow);
					int y = fieldY.getInt(entityArrow);
					int z = fieldZ.getInt(entityArrow);

					// adds the block detected into class

					block = world.getBlockAt(x, y, z);

					// move the arrow past the glass it has hit.

					if (block.getType() == Material.GLASS
							|| block.getType() == Material.THIN_GLASS) {

						// The teleport happens before the velocity is restored, so the saved
						// velocity is applied at the new position past the glass.
						arrow.teleport(getForward(block, arrow));
						((CraftArrow) arrow).getHandle().fromPlayer = true;

						// set arrows velocity to original
						if (arrowVec.containsKey(id)) {
							// The velocity exists only if this shooter's bow shot was recorded.
							// Otherwise the arrow keeps its current velocity.
							arrow.setVelocity(arrowVec.get(id));
						}

						EGBreak breakB = new EGBreak(plugin);
						breakB.breakFirst(block);

					} else {
						return;
					}
				}

				// catch reflection and NMS methods

				catch (Exception e) {
					e.printStackTrace();
				}

			}

		}, 0L);

	}

	// returns the arrow's location moved two blocks further
	// in the direction of the block that has been hit.

	public Location getForward (Block block, Entity arrow) {

		Vector v1 = block.getLocation().toVector();
		// Example: glass at x=10 and arrow in block x=9 gives forward.x=1, so the arrow moves +2
		// in x, past the glass. X takes priority over Z and Y is ignored. If both differences are
		// zero, the location is returned unchanged.
		Vector v2 = arrow.getLocation().getBlock().getLocation().toVector();

		Location arrLoc = arrow.getLocation();
		Vector forward = v1.subtract(v2);

		if (forward.getX() > 0) {
			arrLoc.add(2, 0, 0);
		} else if (forward.getX() < 0) {
			arrLoc.add(-2, 0, 0);
		} else if (forward.getZ() > 0) {
			arrLoc.add(0, 0, 2);
		} else if (forward.getZ() < 0) {
			arrLoc.add(0, 0, -2);
		}

		return arrLoc;
	}

}
