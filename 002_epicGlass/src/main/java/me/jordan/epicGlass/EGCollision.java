package me.jordan.epicGlass;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * One shared repeating task checks all sprinting players. It stops itself once the set has stayed
 * empty for a few runs.
 */
public class EGCollision {
	
	EpicGlass plugin;
	
	// Self explanatory
	HashSet<Player> sprinting = new HashSet<Player>();
	
	// Stores the id of the task. This data is needed to be able to cancel the task
	private int taskId;
	
	// This is used for setting the material type of the block that's in front of the player
	private Material blockType;
	
	public EGCollision(EpicGlass instance) {
		plugin = instance;
	}
	
	// Adds the player to the sprinting list and starts the checking task if it is not running
	public void checkCollision(Player player) {
	
		// The set ignores duplicates. The task starts only when it is not already running.
		sprinting.add(player);
			if(!plugin.getServer().getScheduler().isQueued(taskId)) {	
				checkCollision();
			}
			return;
	}
	
	// When called by non-sprinting it removes that player from the list. When there
	// are no players left in the list the task stops itself.
	public void stopChecking(Player player) {
		// This does not cancel the task. The running task notices the empty set.
		sprinting.remove(player);
	}

	// Returns the block one step in front of the player (ignoring pitch), one block above the player's feet.
	public Block getBlockInFrontOf(Player player) {
		// Y is zeroed so that looking up or down does not shorten the horizontal step of 1 block.
		final Vector heading = player.getLocation().getDirection();
		heading.setY(0);
		final Vector location = player.getLocation().toVector().add(heading.normalize());
		
		return player.getWorld().getBlockAt(
				new Location(player.getWorld(), location.getX(), location.getY()+1, location.getZ()));
	}
	
	// This method returns the block that the player comes out of should they have nowhere else to TP to
	public Block getTPThroughBlock(Player player) {
		final Vector heading = player.getLocation().getDirection();
		heading.setY(0);
		// A 1.75 block step reaches past a wall one block thick.
		final Vector location = player.getLocation().toVector().add(heading.normalize().multiply(1.75));
		
		return player.getWorld().getBlockAt(
				new Location(player.getWorld(), location.getX(), location.getY()+1, location.getZ()));
	}
	
	// Unused
	public void collision(Player player, Block in) {
	}
	
	/**
	 * Runs every 4 ticks with no initial delay. taskId is overwritten on each call.
	 */
	public void checkCollision() {
		
		// Stores the id of the repeating task in the taskId variable
		taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
				
				// Counts runs made while the set is empty.
				int counter = 0;
				
                public void run() {
                        
                	// If no players are sprinting the second if statements stops the task as it's started every
                	// time a player sprints.
                	if(!plugin.collision.sprinting.isEmpty()) {
                	
                		for(Player player : plugin.collision.sprinting) {
              			
		                	// Ensures the player isn't standing on the block
	                		if(player.getLocation().getBlock().getType() == Material.AIR) {
	                			
				                Block block = plugin.collision.getBlockInFrontOf(player);
		                
					            if(plugin.config.isEnabled("Sprinting", player, block) == true) {
	
					                blockType = block.getType();
					            		
					                // Only obstacles two blocks tall count: the block in front and
					                // the block below it must share a type.
					                if(block.getRelative(0, -1, 0).getType() == blockType) {
					                		
					                	// Creates a new location and merges the block in front of the player to the player's current location
						                Location ploc = player.getLocation();
						                Location tpLoc = plugin.collision.getBlockInFrontOf(player).getLocation();
						                
						                ploc.setX(tpLoc.getX());
						                // Y-1 places the player at foot level inside the obstacle.
						                // The teleport happens only if that block still has the
						                // recorded type.
						                ploc.setY(tpLoc.getY()-1);
						                ploc.setZ(tpLoc.getZ());
						                
						                if(ploc.getBlock().getType() == blockType) {                
							                player.teleport(ploc);
						                }
						                
						                EGBreak breakB = new EGBreak(plugin);
						                breakB.breakFirst(block, player);
						                breakB.sprintMandatory(block);
					                }
					            }
	                		}
                		}  
                	} else { 		
	        			// This if statement ensures that the task is run a further ~4 times (0.8 seconds) after the sprinting hashmap is empty.
						// This stops some of the blocks being missed by the collision
						// detection if they are sprinting very quickly.
	        			if(counter < 3) {
	        				counter++;
	        			} else if(counter == 3){
	        				    // Cancelling happens on the 4th empty run: 3 increments, then
	        				    // cancel. That is 16 ticks, 0.8 s at 20 ticks per second.
	        				    plugin.getServer().getScheduler().cancelTask(taskId);
	        			}
                	}
            }
		}, 0L, 4L);
	}

}
