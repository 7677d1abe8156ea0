/*
 * Breaks glass that a sprinting player runs into and can move the player into its place. The
 * sprint listener adds and removes players in a shared set. An add while no task is queued starts
 * one repeating task, which scans the set every 4 ticks and cancels itself once it has found the
 * set empty four times.
 */
package me.jordan.epicGlass;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class EGCollision {
	EpicGlass plugin;
	/**
	 * The task reads this through plugin.collision, so only the instance the plugin holds is
	 * scanned.
	 */
	HashSet<Player> sprinting = new HashSet<Player>();
	private int taskId;

	public EGCollision(EpicGlass instance) {
		plugin = instance;

	}

	public void checkCollision(Player player) {
		sprinting.add(player);
		// Schedule only when the task is not running, so a repeated add or a quick return to
		// sprinting starts no second task.
		if (!plugin.getServer().getScheduler().isQueued(taskId)){
			checkCollision();
		}
	}

	public void stopChecking(Player player){
		sprinting.remove(player);
	}

	/**
	 * Drops pitch from the facing, then steps one block along it and one up: facing (0.6, -0.5,
	 * 0.8) from (10.3, 64, 5.2) lands at (10.9, 65, 6.0), which is block (10, 65, 6).
	 */
	public Block getBlockInFrontOf(Player player) {
		Vector heading = player.getLocation().getDirection();
		heading.setY(0);
		Vector location = player.getLocation().toVector()
				.add(heading.normalize());
		return player.getWorld()
				.getBlockAt(
						new Location(player.getWorld(), location.getX(),
								location.getY() + 1, location.getZ()));
	}
	
	public Block getTPThroughBlock(Player player) {
		Vector heading = player.getLocation().getDirection();
		heading.setY(0);
		Vector location = player.getLocation().toVector()
				.add(heading.normalize().multiply(1.75));
		return player.getWorld()
				.getBlockAt(
						new Location(player.getWorld(), location.getX(),
								location.getY() + 1, location.getZ()));
	}

	public void collision(Player player, Block block) {
	}

	public void checkCollision() {
		taskId = plugin.getServer().getScheduler()
				.scheduleSyncRepeatingTask(plugin, new Runnable() {
					// Counts empty runs in total and is never reset, so the fourth empty run
					// cancels the task.
					int counter = 0;
					public void run(){
						if(!plugin.collision.sprinting.isEmpty()){
							for (Player player : plugin.collision.sprinting) {
							
									if (player.getLocation().getBlock().getType() == Material.AIR) {
										Block block = plugin.collision
																.getBlockInFrontOf(player);
										
										if ((block.getType() == Material.GLASS &&  block.getRelative(0, -1, 0).getType() == Material.GLASS) || (block.getType() == Material.THIN_GLASS && block.getRelative(0, -1, 0).getType() == Material.THIN_GLASS)) {
											
											Location ploc = player.getLocation();
											Location tpLoc = plugin.collision
													.getBlockInFrontOf(player)
													.getLocation();
											
											ploc.setX(tpLoc.getX());
											// The target is the block below the struck one, and
											// the player keeps the yaw and pitch from the copied
											// location. The teleport needs that block to be glass
											// too, but the break happens either way.
											ploc.setY(tpLoc.getY() - 1);
											ploc.setZ(tpLoc.getZ());
											
											
											if(ploc.getBlock().getType() == Material.GLASS || ploc.getBlock().getType() == Material.THIN_GLASS){
												player.teleport(ploc);
											}
											EGBreak breakB = new EGBreak(plugin);
											breakB.breakFirst(block);
										}

									}
								
							}
						} else if (counter < 3) {
							counter++;
						} else if (counter == 3){
							plugin.getServer().getScheduler().cancelTask(taskId);
						}

					}

				}, 0L, 4L);

	}

}
