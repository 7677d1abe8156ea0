package me.jordan.epicGlass;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.minecraft.server.EntityArrow;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.entity.CraftArrow;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

/**
 * Tracks arrows that hit a breakable block. arrowVec maps an entity ID to a velocity that is put
 * back on the arrow after it has been moved past the block.
 */
public class EGArrow {
	
	EpicGlass plugin;
	
	// This HashMap stores the EntityID (as an integer), and the Vector velocity of the arrow at a previous point in time.
	// This is then used to reapply that velocity to the arrow so that it passes through the block that it hit.
	public HashMap<Integer, Vector> arrowVec = new HashMap<Integer, Vector>();
	
	public EGArrow(EpicGlass instance) {
		plugin = instance;
	}
	
	public void getHitBlock(final Entity entity, final Entity arrow, Event event, final int id) {

		// Delay 0 runs the task on the server thread on a later tick, after the current event has
		// returned.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	
			Block block = null;
			
			public void run() {
				
				try {
					
					// This block of code gets the EntityArrow handle and reads the private Integer fields from
					// the NMS code that store the X, Y and Z coordinates of the block that the arrow hit
					final World world = arrow.getWorld();
					EntityArrow entityArrow = ((CraftArrow) arrow).getHandle();

					// These fields are looked up by their declared names. If they are absent, the
					// NoSuchFieldException is caught below and only printed, and nothing breaks.
					Field fieldX = EntityArrow.class.getDeclaredField("e");
					Field fieldY = EntityArrow.class.getDeclaredField("f");
					Field fieldZ = EntityArrow.class.getDeclaredField("g");

					fieldX.setAccessible(true);
					fieldY.setAccessible(true);
					fieldZ.setAccessible(true);
					
					int x = fieldX.getInt(entityArrow);
					int y = fieldY.getInt(entityArrow);
					int z = fieldZ.getInt(entityArrow);
					
					block = world.getBlockAt(x, y, z);
					
					if(plugin.config.isEnabled("Projectile.Arrow", entity, block) == true) {

						// The teleport comes before the velocity is reapplied, so the arrow keeps
						// flying from the far side of the block.
						arrow.teleport(getForward(block, arrow));
						
						((CraftArrow) arrow).getHandle().fromPlayer = true;
						
						// Reapplies the velocity to the arrow
						if(arrowVec.containsKey(id)) {
							// If no velocity is stored for this ID, the arrow keeps whatever
							// velocity it has after the teleport.
							arrow.setVelocity(arrowVec.get(id));
						}
						
						EGBreak breakB = new EGBreak(plugin);
						breakB.breakFirst(block, entity);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}, 0L);
	}
	
	/**
	 * Moves the arrow 2 blocks along X toward the hit block, or along Z if the X values match. Y
	 * never changes. Example: hit block x=10 and arrow block x=9 gives forward.x=1, so the arrow
	 * moves +2 in X. If only Y differs, the location is returned unchanged.
	 */
	public Location getForward(Block block, Entity arrow) {

		Vector v1 = block.getLocation().toVector();
		Vector v2 = arrow.getLocation().getBlock().getLocation().toVector();
		Location arrLoc = arrow.getLocation();
		
		Vector forward = v1.subtract(v2);
		
		if(forward.getX() > 0) {
			arrLoc.add(2, 0, 0);
		} else if(forward.getX() < 0) {
			arrLoc.add(-2, 0, 0);
		} else if(forward.getZ() > 0) {
			arrLoc.add(0, 0, 2);
		} else if(forward.getZ() < 0) {
			arrLoc.add(0, 0, -2);
		}
		
		return arrLoc;
	}
	
	
}
