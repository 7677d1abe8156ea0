/*
 * Routes server events into the plugin's helpers: left-clicks, falls, projectile hits, bow shots
 * and sprint toggles can lead to block breaks through EGBreak, plugin.arrow or plugin.collision.
 * Physics, liquid-flow and suffocation events are cancelled where they touch a location that
 * plugin.blockHandler lists. Two maps are shared state across events. hits counts clicks per block
 * until the configured number is reached. forceIds keeps each shooter's last bow force, which a
 * later hit by that shooter's arrow reads, so for player arrows the shoot event must come before
 * the hit.
 */
package me.jordan.epicGlass;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.material.Sign;
import org.bukkit.material.Torch;
import org.bukkit.material.Vine;

public class EGListener implements Listener {
	
	EpicGlass plugin;
	/**
	 * Last bow force per shooter entity id, overwritten on every shot and never removed in this
	 * class.
	 */
	public HashMap<Integer, Float> forceIds = new HashMap<Integer, Float>();
	/**
	 * Clicks counted so far per block for blocks that need several hits; the entry is dropped on
	 * the final hit or when the block is broken normally.
	 */
	public HashMap<Block, Integer> hits = new HashMap<Block, Integer>();
	
	public EGListener(EpicGlass instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
			Player player = event.getPlayer();
			Block block = event.getClickedBlock();
			// A break needs the Hitting feature enabled, a configured break item in hand and a
			// passing shield check, in that order.
			if (plugin.config.isEnabled("Hitting", player, block)) {
				if (plugin.config.isBreakItem(player.getItemInHand().getType(), block)) {
					if (plugin.shield.checkShield(player, block.getLocation())) {
						int times = plugin.config.getHitAmountNeeded(block);
						// With times 3, the first click stores 1, the second stores 2, and the
						// third finds 2+1 == 3 and falls through to the break; with times 1 the
						// first click breaks at once.
						if (times != 1) {
							if (hits.containsKey(block) == false) {
								hits.put(block, 1);
								EGBreak breakB = new EGBreak(plugin);
								breakB.shatterEffect(block.getLocation(), block.getType().getId());
								return;
							}
							if ((hits.get(block) + 1) != times) {
								int prev = hits.get(block);
								hits.remove(block);
								hits.put(block, prev + 1);
								EGBreak breakB = new EGBreak(plugin);
								breakB.shatterEffect(block.getLocation(), block.getType().getId());
								return;
							}
						}
						// The counter is cleared so a block later placed at the same spot starts
						// again from zero.
						if (hits.containsKey(block) == true) {
							hits.remove(block);
						}
						EGBreak breakB = new EGBreak(plugin);
						breakB.breakFirst(block);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent event) {
		if (!event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) return;
		final Entity entity = event.getEntity();
		// The landing block is the one directly under the entity's feet.
		final Block land = entity.getLocation()
				.add(0, -1, 0).getBlock();
		if (plugin.config.isEnabled("Falling", entity, land) == false)
			return;
		// Falls no longer than the configured minimum leave the block intact.
		if (entity.getFallDistance() <= plugin.config.getMinFallDis(land)) return;
		// Players must pass the shield check and hold the fall permission, other living entities
		// go on, and any other entity stops here.
		if (entity instanceof Player && plugin.config.isEnabled("Falling", entity, land)) {
			if (plugin.shield.checkShield((Player) entity, land.getLocation())) {
				if (!((Player) entity).hasPermission("epicglass.break.fall")) return;
			}
			else return;
		}
		else if (entity instanceof LivingEntity && !(entity instanceof Player)) {
			if (plugin.config.isEnabled("Falling", entity, land) == false) return;
		}
		else return;
		// Read before the break changes the landing block.
		final Material setType = plugin.config.getSetMaterial(land.getType(), land.getData());
		EGBreak breakB = new EGBreak(plugin);
		breakB.breakFirst(land);
		// Increase or decrease damage
		int mod = plugin.config.getDamageModifier("Falling");
		int dmg = event.getDamage();
		if (mod != 0) {
			dmg = dmg + mod;
			event.setDamage((dmg >= 0) ? dmg : 0);
		}
		// Next tick, run fall handling if the landing block is set to become air
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				if (setType == Material.AIR) {
					breakB.fallMandatory(land);
				}
			}
		}, 0);
	}
	
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		// getShooter can be null, for example for a projectile fired by a dispenser; that case is
		// handled in the else branch.
		Entity shooter = event.getEntity().getShooter();
		Entity projectile = event.getEntity();
		if (projectile instanceof Arrow || projectile instanceof Snowball) {
			int id = 0;
			// For living shooters, the entity id is the key into forceIds and the arrow helper's
			// data.
			if (shooter instanceof LivingEntity) {
				id = shooter.getEntityId();
				if (shooter instanceof Player && projectile instanceof Arrow &&
						((Player) shooter).hasPermission("epicglass.break.arrow")) {
					// Bukkit reports bow force from 0 to 1, so a player's arrow is only passed on
					// after a fully drawn shot was recorded.
					if (forceIds.containsKey(id) && forceIds.get(id) >= 1)
						plugin.arrow.getHitBlock(shooter, projectile, event, id);
				}
				else if (shooter instanceof Player && projectile instanceof Snowball &&
						((Player) shooter).hasPermission("epicglass.break.snowball"))
					plugin.arrow.getHitBlock(shooter, projectile, event, id);
				else if (shooter instanceof LivingEntity && !(shooter instanceof Player))
					plugin.arrow.getHitBlock(shooter, projectile, event, id);
			}
			else {
				// Projectiles with no shooter go on with id 0; any other non-living shooter is ignored.
				if (shooter != null) return;
				plugin.arrow.getHitBlock(shooter, projectile, event, 0);
			}
		}
	}
	
	@EventHandler
	public void onEntityShootBow(EntityShootBowEvent event) {
		float force = event.getForce();
		int entityId = event.getEntity().getEntityId();
		forceIds.put(entityId, force);
		// The launch velocity is stored under the same entity id as the force, for the arrow
		// helper to read.
		plugin.arrow.arrowVec.put(entityId, event.getProjectile().getVelocity());
	}
	
	@EventHandler
	public void onPlayerSprint(PlayerToggleSprintEvent event) {
		Player player = event.getPlayer();
		// The event fires before the toggle takes effect, so isSprinting() false means the player
		// is starting to sprint. Players without the permission, and players stopping, go to
		// stopChecking.
		if (player.isSprinting() == false && player.hasPermission("epicglass.break.sprint")) {
			plugin.collision.checkCollision(player);
		}
		else plugin.collision.stopChecking(player);
	}
	
	@EventHandler
	public void onBlockPhysicsEvent(BlockPhysicsEvent event) {
		if (event.isCancelled()) return;
		// Physics can fire before the handler is created, so the null check avoids using it too
		// early.
		if (plugin.blockHandler == null) return;
		Block block = event.getBlock();
		Block att = null;
		if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
			Sign sign = (Sign) block.getState().getData();
	        att = block.getRelative(sign.getAttachedFace());
	        // A sign is only kept from dropping when its support block is now air and is listed,
	        // unless config lets signs be affected.
	        if (att.getType() != Material.AIR) return;
	        if (plugin.blockHandler.isInBlockArrayList(att.getLocation()) &&
	        		plugin.config.blockAffected("Signs") == false)
	        	event.setCancelled(true);
		}
		else if (block.getType() == Material.TORCH || block.getType() == Material.REDSTONE_TORCH_OFF ||
				block.getType() == Material.REDSTONE_TORCH_ON) {
			Torch torch = (Torch) block.getState().getData();
			att = block.getRelative(torch.getAttachedFace());
			if (att.getType() == Material.AIR &&
					plugin.blockHandler.isInBlockArrayList(att.getLocation()) &&
					plugin.config.blockAffected("Torches") == false)
				event.setCancelled(true);
		}
		else if (block.getType() == Material.VINE && plugin.config.blockAffected("Vines") == false) {
			Vine vine = (Vine) block.getState().getData();
			// The neighbour checked for support comes from the first matching face, using this
			// fixed mapping; if no face matches, att stays null.
			if (vine.isOnFace(BlockFace.NORTH)) att = block.getRelative(BlockFace.EAST);
			else if (vine.isOnFace(BlockFace.SOUTH)) att = block.getRelative(BlockFace.WEST);
			else if (vine.isOnFace(BlockFace.EAST)) att = block.getRelative(BlockFace.SOUTH);
			else if (vine.isOnFace(BlockFace.WEST)) att = block.getRelative(BlockFace.NORTH);
			
			try { // att stays null when no face matched
				if (plugin.blockHandler.isInBlockArrayList(att.getLocation()))
					event.setCancelled(true);
			}
			catch (Exception ex) { }
			
		}
	}

	@EventHandler
	public void onLiquidFlow(BlockFromToEvent event) {
		// Only flow into a listed location is considered.
		if (plugin.blockHandler.isInBlockArrayList(event.getToBlock().getLocation()) == false)
			return;
		Block toBlock = event.getToBlock();
		Block fromBlock = event.getBlock();
		// Lava Flow Event
		if (fromBlock.getType() == Material.LAVA || fromBlock.getType() == Material.STATIONARY_LAVA) {
			// Flow is only cancelled into air, that is, into a space that is now empty, and only
			// when config does not let that liquid be affected.
			if (toBlock.getType() == Material.AIR) {
				if (plugin.config.blockAffected("Lava") == false) event.setCancelled(true);
			}
		}
		// Water Flow Event
		else if (fromBlock.getType() == Material.WATER || fromBlock.getType() == Material.STATIONARY_WATER) {
			if (toBlock.getType() == Material.AIR) {
				if (plugin.config.blockAffected("Water") == false) event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		// Forget any partial click count once the block is broken the ordinary way.
		hits.remove(event.getBlock());
	}
	
	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent event) {
		// Pending blocks in a chunk are regenerated before the chunk leaves memory.
		plugin.blockHandler.regenPendingBlocks(event.getChunk());
	}
	
	@EventHandler
	public void onEntityDamageByBlock(EntityDamageByBlockEvent event) {
		// Suffocation caused by a block at a listed location is cancelled.
		if (event.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION && 
				plugin.blockHandler.isInBlockArrayList(event.getDamager().getLocation())) {
			plugin.log("Cancelled suffocation damage");
			event.setCancelled(true);
		}
	}

}
