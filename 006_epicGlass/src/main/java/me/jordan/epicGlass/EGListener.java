package me.jordan.epicGlass;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Sign;

/**
 * EGListener
 * 
 * Contains all the important events for the plugin to run. The listeners listen
 * for the player damage and block physics.
 * 
 * This class also have a few extra methods which are used to organise the code
 * properly and simplify methods for questions which would be asked.
 * 
 */

public class EGListener implements Listener {
	EpicGlass plugin;

	/**
	 * Map contains an id (that is unique to all entities) with a value. This
	 * force value is used to show how hard the entity shot their arrow.
	 */
	
	public HashMap<Integer, Float> forceIds = new HashMap<Integer, Float>();
	protected boolean multiCheck;

	public EGListener(EpicGlass instance) {
		plugin = instance;
	}

	/**
	 * onEntityDamageEvent is the event which occurs when any entity is damaged,
	 * EntityDamageEvent is used to detect for fall damage and to find out the
	 * distance which has been fallen.
	 * 
	 * 
	 * @param event
	 */
	
	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent event) {
		// Only fall damage is handled here. Other damage causes are ignored.
		if (!event.getCause().equals(EntityDamageEvent.DamageCause.FALL))
			return;

		final Entity entity = event.getEntity();
		final Block land = entity.getLocation().add(0, -1, 0).getBlock();

		// The fall must be strictly greater than the configured minimum.
		if (!(entity.getFallDistance() > plugin.config.getMinFallDis()))
			return;

		if (land.getType() == Material.GLASS
				|| land.getType() == Material.THIN_GLASS) {

			// Players need both the config flag and the epicglass.fall permission. Mobs need only
			// the config flag. Non-living entities return here.
			if (entity instanceof Player
					&& plugin.config.isEnabled("Falling", "Players")
					&& ((Player) entity).hasPermission("epicglass.fall")) {
				// players are allowed
			} else if (entity instanceof LivingEntity
					&& !(entity instanceof Player)
					&& plugin.config.isEnabled("Falling", "Mobs")) {
				// mobs are allowed
			} else {
				return;
			}

			// reduce the fall damage to one.

			event.setDamage(1);
			// Fall damage is reduced only after every check has passed, so falls onto glass that
			// don't break it keep their full damage.
			final EGBreak breakB = new EGBreak(plugin);
			breakB.breakFirst(land);

			// The 3x3 layer under the landing block is broken in a later task, whatever the
			// MaxBlocksBroken setting. It reuses breakB, so those blocks join the lists already
			// given to regeneration.
			plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							breakB.breakMandatory(land);
						}
					}, 0L);
		}
	}

	/**
	 * Used to detect when the arrow has hit a block so that it can be checked.
	 * 
	 * @param event
	 */
	
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {

		if (!(event.getEntity() instanceof Arrow))
			return;

		Entity entity = event.getEntity().getShooter();
		Entity arrow = event.getEntity();

		// 0 is kept as the id for shooters that are not living entities.
		int id = 0;

		((Projectile) arrow).setBounce(false);

		// if the arrow was shot by player or mob

		if (entity instanceof LivingEntity) {

			// This id matches the keys written in onEntityShootBow.
			id = entity.getEntityId();

			if (entity instanceof Player
					&& plugin.config.isEnabled("Arrows", "Players")
					&& ((Player) entity).hasPermission("epicglass.arrow")) {

				// only arrows shot by a player with full force
				// break the glass.

				if (forceIds.containsKey(id) && forceIds.get(id) >= 1F) {
					// Force runs from 0 to 1, so only a full draw breaks glass. The value stored
					// is from this shooter's most recent shot.
					plugin.arrow.getHitBlock(arrow, event, id);
				}

			} else if (entity instanceof LivingEntity
					&& !(entity instanceof Player)
					&& plugin.config.isEnabled("Arrows", "Mobs")) {
				
				// this allows for mobs to shoot as well.
				
				plugin.arrow.getHitBlock(arrow, event, id);

			}

		} else if (entity == null) {

			// Arrows with no shooter are always handled, using id 0.
			plugin.arrow.getHitBlock(arrow, event, 0);

		}
		return;
	}

	/**
	 * When an entity shoots an arrow use this method to detect, it stores the force
	 * and the velocity of the shot.
	 * 
	 * @param event
	 */

	@EventHandler
	public void onEntityShootBow(EntityShootBowEvent event) {
		// Both maps are keyed by the shooter, not by the arrow, so each new shot overwrites the
		// previous entry. Entries are not removed in this class.
		float force = event.getForce();
		int entityId = event.getEntity().getEntityId();
		forceIds.put(entityId, force);
		plugin.arrow.arrowVec.put(entityId, event.getProjectile().getVelocity());
	}

	/**
	 * Used in EpicGlass so that when the block that is connected to the SignPost
	 * or WallSign is detected this would prevent the sign of dropping. This can
	 * be affected by config.
	 * 
	 * @param event
	 */
	
	@EventHandler
	public void onBlockPhysicsEvent(BlockPhysicsEvent event) {
		// Events that are already cancelled are left alone.
		if (event.isCancelled()) return;

		Block block = event.getBlock();

		if (block.getType() == Material.SIGN_POST
				|| block.getType() == Material.WALL_SIGN) {
			Sign sign = (Sign) block.getState().getData();
			Block att = block.getRelative(sign.getAttachedFace());

			// The sign keeps its place only when its support is now air, was broken by this
			// plugin, and Signs is false in the config.
			if (att.getType() == Material.AIR
					&& plugin.blockMaster.containsKey(att)) {

				if (!plugin.config.blockAffected("Signs")) {
					event.setCancelled(true);
				}

			}
		}
	}

	/**
	 * When a liquid is checked, if the water or lava happens to flow against
	 * one of the blocks there there is the option of cancelling the event if
	 * the method returns false.
	 * 
	 * @param event
	 */
	
	@EventHandler
	public void onLiquidFlow(BlockFromToEvent event) {

		// Only flows into blocks this plugin broke and hasn't yet regenerated are considered.
		if (!plugin.blockMaster.containsKey(event.getToBlock()))
			return;

		Block toBlock = event.getToBlock();
		Block fromBlock = event.getBlock();

		// if block that is being affected by the glass is Lava

		if ((fromBlock.getType() == Material.LAVA || fromBlock.getType() == Material.STATIONARY_LAVA)
				&& toBlock.getType() == Material.AIR) {

			if (!plugin.config.blockAffected("Lava")) {

				event.setCancelled(true);

			}

		} else if ((fromBlock.getType() == Material.WATER || fromBlock.getType() == Material.STATIONARY_WATER)
				&& toBlock.getType() == Material.AIR) {

			// if block that is being affected by the glass is Water

			if (!plugin.config.blockAffected("Water")) {

				event.setCancelled(true);

			}

		} else {
			return;
		}
	}
	
	/**
	 * When the player interacts with a block, it will check if it is a piston and then
	 * make sure that the block that the piston is pushing is not broken.
	 * 
	 * @param event
	 */
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {

		if (event.getPlayer().getItemInHand().getType() == Material.AIR) {

			Block block = event.getClickedBlock();

			plugin.sche.checkPiston(block.getType(), block);

		}

	}

}
