package me.jordan.epicGlass;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.minecraft.server.v1_5_R3.EntityArrow;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

public class EGArrow {
	EpicGlass plugin;
	
	public HashMap<Integer, Vector> arrowVec = new HashMap<Integer, Vector>();

	public EGArrow(EpicGlass instance) {
		plugin = instance;
	}
	
	//Get the hit Location of the arrow (if possible)
	public void getHitBlock(final Entity entity, final Entity proj, final Event event, final int id) {
		// Delay 0 runs the task on the main thread at the next tick, not inside the calling event
		// handler.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
	    	Block block = null;
	    	// Any projectile that is not an Arrow is looked up under the snowball config key.
	    	String projType = (proj instanceof Arrow) ? "Projectile.Arrow" : "Projectile.Snowball";
	    	
	        public void run(){	
	        	try {
	        		World world = proj.getWorld();
	        		int x = 0, y = 0, z = 0, fromPlayer = 0;
	        		if (proj instanceof Arrow) try {
	            		// On any reflection failure the trace is printed and x, y, z keep 0, so
	            		// the block at 0, 0, 0 is checked.
	            		EntityArrow entityArrow = ((CraftArrow) proj).getHandle();
	            		Field fieldX = EntityArrow.class.getDeclaredField("d");
	            		Field fieldY = EntityArrow.class.getDeclaredField("e");
	                    Field fieldZ = EntityArrow.class.getDeclaredField("f");
	                    Field fieldP = EntityArrow.class.getDeclaredField("fromPlayer");
	                    fieldX.setAccessible(true);
	                    fieldY.setAccessible(true);
	                    fieldZ.setAccessible(true);
	                    fieldP.setAccessible(true);
	                    x = fieldX.getInt(entityArrow);
	                    y = fieldY.getInt(entityArrow);
	                    z = fieldZ.getInt(entityArrow);
	                    fromPlayer = fieldP.getInt(entityArrow);
	        		} catch (Exception ex) {
						ex.printStackTrace();
					}
	            	// An arrow gives the block it is stuck in; a snowball hit the block one step on
	            	// along its velocity from where it stopped.
	            	block = (proj instanceof Arrow) ? world.getBlockAt(x, y, z)
	            			: proj.getLocation().add(proj.getVelocity().normalize()).getBlock();
	            	
	            	if(!plugin.config.isEnabled(projType, entity, block))
	            		return;

	    			// Only player shooters are checked against shields; other shooters skip this
	    			// check.
	    			if((entity instanceof Player) && !plugin.shield.checkShield((Player)entity, block.getLocation())) 
	    				return;

	    			if(proj instanceof Arrow) {
	    				//teleport the arrow forward, so it doesn't get stuck in the block that it just broke
	    				proj.teleport(getForward(block, proj));
	    				//Restore the velocity the arrow had before it hit the block
	    				if(arrowVec.containsKey(id))
	    					proj.setVelocity(arrowVec.get(id));
	    				EGBreak breakB = new EGBreak(plugin);
	    				breakB.breakFirst(block);
					} else if (proj instanceof Snowball) {
						if (plugin.config.passesChance(block, entity)) {
							EGBreak breakB = new EGBreak(plugin);
							breakB.breakFirst(block);
						}
					}
	        	} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    }, 0L);

	}
	
	//Location two blocks ahead of the arrow in the direction it was traveling before it hit the block
	public Location getForward(Block block, Entity arrow) {
		// The offset is the hit block minus the arrow's own block. X is tested before Z and Y is
		// ignored. For example, hit block (5,64,0) and arrow block (4,64,0) give (1,0,0), so the
		// arrow moves +2 in X.
		Vector v1 = block.getLocation().toVector();
		Vector v2 = arrow.getLocation().getBlock().getLocation().toVector();
		Location arrLoc = arrow.getLocation();
		Vector forward = v1.subtract(v2);
		
		if(forward.getX() > 0)
			arrLoc.add(2, 0, 0);
		else if(forward.getX() < 0)
			arrLoc.add(-2, 0 ,0);
		else if(forward.getZ() > 0)
			arrLoc.add(0, 0, 2);
		else if(forward.getZ() < 0)
			arrLoc.add(0, 0, -2);
		
		// If the arrow is still inside the hit block, or the offset is only vertical, the location
		// is returned unchanged.
		return arrLoc;
	}
}
