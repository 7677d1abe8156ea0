/*
 * Turns server events into glass breaking and limits what the breaking leaves behind. Falls onto
 * glass, arrow hits and sprinting left-clicks hand blocks to EGBreak or plugin.arrow, gated by
 * config switches and permissions, and sprint toggles feed plugin.collision. Bow shots record each
 * shooter's draw force and launch velocity by entity id for the later hit handling. Physics and
 * liquid events check plugin.blockMaster, the blocks the plugin has broken, to keep signs,
 * torches, lava and water from reacting to those gaps when config says so.
 */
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
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.material.Sign;
import org.bukkit.material.Torch;

public class EGListener implements Listener {
	EpicGlass plugin;
	/**
	 * Last draw force per shooter entity id, from 0 to 1; each shot overwrites the entry.
	 */
	public HashMap<Integer, Float> forceIds = new HashMap<Integer, Float>();
	protected boolean multiCheck;

	public EGListener(EpicGlass instance) {
		plugin = instance;
	}

	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent event) {
		if (!event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
			return;
		}
		final Entity entity = event.getEntity();

		// The block under the entity's feet, the one it landed on.
		final Block land = entity.getLocation().add(0, -1, 0).getBlock();

		if (!(entity.getFallDistance() > plugin.config.getMinFallDis())) {
			return;
		}
		if (land.getType() == Material.GLASS || land.getType() == Material.THIN_GLASS) {
			if (entity instanceof Player) {
				if (!plugin.config.isEnabled("Falling", "Players")){return;}
				if (!((Player) entity).hasPermission("epicglass.break.fall")) {
					return;
				}
			} else if (entity instanceof LivingEntity) {
				if (!plugin.config.isEnabled("Falling", "Mobs")
						|| entity instanceof Player) {
					return;
				}

			} else {
				return;

			}
			// Fall damage drops to 1 once the glass breaks. The mandatory break is scheduled with
			// zero delay, so it runs on a later server tick rather than inside this event.
			event.setDamage(1);
			final EGBreak breakB = new EGBreak(plugin);
			breakB.breakFirst(land);
			plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {

						@Override
						public void run() {

							breakB.breakMandatory(land);
						}

					}, 0);

		} else {
			return;
		}
	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		if (!(event.getEntity() instanceof Arrow)) {
			return;
		} else {
			Entity entity = event.getEntity().getShooter();
			Entity arrow = event.getEntity();

			int id = 0;

			((Projectile) arrow).setBounce(false);

			if (entity instanceof LivingEntity) {
				id = entity.getEntityId();
				if (entity instanceof Player) {
					if (!plugin.config.isEnabled("Arrows", "Players")){return;}
					if (!((Player) entity).hasPermission("epicglass.break.arrow")) {
						return;
					}

					else if (forceIds.containsKey(id)
							&& forceIds.get(id) >= 1) {
						plugin.arrow.getHitBlock(arrow, event, id);
						return;
					} else {
						return;
					}
				} else if (entity instanceof LivingEntity) {
					if (!(entity instanceof Player)) {
						if (!plugin.config.isEnabled("Arrows", "Mobs")){return;}
						plugin.arrow.getHitBlock(arrow, event, id);

					} else {
						return;
					}
				}
			} else if (entity == null) {
				plugin.arrow.getHitBlock(arrow, event, 0);
			}
		}
	}


	@EventHandler
	public void onEntityShootBow(EntityShootBowEvent event) {
		float force = event.getForce();
		int entityId = event.getEntity().getEntityId();
		forceIds.put(entityId, force);
		plugin.arrow.arrowVec.put(entityId, event.getProjectile().getVelocity());
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {

		if (event.isCancelled()) {
			return;
		}

		Player player = event.getPlayer();

		// A sprinting player whose feet-block has air below, so not standing on a block, breaks
		// the block they hit.
		if (event.getAction() == Action.LEFT_CLICK_BLOCK
				&& player.isSprinting()
				&& player.getLocation().getBlock().getRelative(0, -1, 0).getType() == Material.AIR) {
			EGBreak breakB = new EGBreak(plugin);
			breakB.breakFirst(event.getClickedBlock());
		}

	}

	@EventHandler
	public void onPlayerSprint(PlayerToggleSprintEvent event) {
		Player player = event.getPlayer();
		// A player still reported as sprinting leaves the scan, as does one lacking the
		// permission; any other toggle adds the player.
		if (player.isSprinting() || !player.hasPermission("epicglass.break.jump")){
			plugin.collision.stopChecking(player);
		} else {
			plugin.collision.checkCollision(player);
		}
	}

	@EventHandler
	public void onBlockPhysicsEvent(BlockPhysicsEvent event) {
		if (event.isCancelled()) {
			return;
		}

		Block block = event.getBlock();
		Block att = null;
		
		if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
			Sign sign = (Sign) block.getState().getData();
			att = block.getRelative(sign.getAttachedFace());
			// Cancels physics for a sign whose support is air the plugin recorded as broken, so
			// the sign stays unless config lets signs be affected.
			if (att.getType() == Material.AIR && plugin.blockMaster.containsKey(att)
					&& !plugin.config.blockAffected("Signs")) {
				event.setCancelled(true);
			}
		} else if (block.getType() == Material.TORCH || block.getType() == Material.REDSTONE_TORCH_OFF || block.getType() == Material.REDSTONE_TORCH_ON) {
			// Torches follow the same rule under the Torches setting.
			Torch torch = (Torch) block.getState().getData();
			att = block.getRelative(torch.getAttachedFace());
			if (att.getType() == Material.AIR && plugin.blockMaster.containsKey(att)
					&& !plugin.config.blockAffected("Torches")) {
				event.setCancelled(true);
			}

		}

	}
	
	@EventHandler
	public void onLiquidFlow(BlockFromToEvent event){
		// Only flow into a block the plugin recorded as broken is considered.
		if(!plugin.blockMaster.containsKey(event.getToBlock())){
			return;
		}
		
		Block toBlock = event.getToBlock();
		Block fromBlock = event.getBlock();
		
		// Liquid moving into such a gap while it is air is cancelled unless config lets that
		// liquid be affected.
		if((fromBlock.getType() == Material.LAVA || fromBlock.getType() == Material.STATIONARY_LAVA ) && toBlock.getType() == Material.AIR){
			if (!plugin.config.blockAffected("Lava")){
				event.setCancelled(true);
			} else {
				return;
			}
		} else if ((fromBlock.getType() == Material.WATER || fromBlock.getType() == Material.STATIONARY_WATER) && toBlock.getType() == Material.AIR){
			if(!plugin.config.blockAffected("Water")){
				event.setCancelled(true);
			} else {
				return;
			}
		}
	}
		
}
