/*
 * Turns Bukkit events into block breaking and protects blocks the plugin has broken.
 * onEntityShootBow records each shooter's bow force and arrow velocity under its entity id, and
 * onProjectileHit reads that force back when the arrow lands. Hard landings break blocks at once
 * through EGBreak and queue a follow-up on the scheduler, and sprint toggles start or stop
 * collision checking. The physics and flow handlers consult plugin.blockMaster, the blocks the
 * plugin has replaced, and let config decide whether attached signs, torches or liquids may affect
 * them.
 */
package me.jordan.epicGlass;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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

    public EGListener(EpicGlass instance) {
        plugin = instance;
    }

    /**
     * Shooter entity id to the force of that shooter's latest bow shot; a new shot replaces the
     * old value.
     */
    public HashMap<Integer, Float> forceIds = new HashMap<Integer, Float>();
    public HashSet<Player> showBlockTypeNames = new HashSet<Player>();


    @EventHandler
    public void onPlayerInteract(final PlayerInteractEvent event) {
    }


    @EventHandler
    public void onEntityDamageEvent(EntityDamageEvent event) {

        if (!event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) return;

        final Entity entity = event.getEntity();
        // The landing block is the one just below the entity's location.
        final Block land = entity.getLocation().add(0, -1, 0).getBlock();

        if (!plugin.config.isEnabled("Falling", entity, land)) return;

        //Check if entity's fall distance is greater than the minimum fall distance
        if (entity.getFallDistance() > plugin.config.getMinFallDis(land)) {

            // One breaker serves both the immediate break and the delayed follow-up.
            final EGBreak breakB = new EGBreak(plugin);

            //If entity is player
            if (entity instanceof Player && plugin.config.isEnabled("Falling", entity, land)) {

                Player player = (Player) entity;

                //If the player has permission node
                if (player.hasPermission("epicglass.break.fall")) {

                    // Damage drops to 1 only for permitted players; others take normal damage and
                    // break nothing.
                    event.setDamage(1);

                    //Break first blocks in the area
                    breakB.breakFirst(land, entity);

                    //Break fall victim
                    plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        @Override
                        public void run() {
                            // A 0-tick delay runs this on the next server tick, after breakFirst
                            // and after this handler has returned.
                            breakB.fallMandatory(land);
                        }
                    }, 0L);

                }
            }

            //If entity is not player
            else if (entity instanceof LivingEntity && !(entity instanceof Player)) {

                {

                    // Mobs need no permission; entities that are not living break nothing.
                    event.setDamage(1);

                    //Break First
                    breakB.breakFirst(land, entity);

                    //Break fall victim
                    plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        @Override
                        public void run() {
                            breakB.fallMandatory(land);
                        }
                    }, 0L);
                }
            }
        }
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {

        if (event.getEntity() instanceof Arrow) {

            Entity entity = event.getEntity().getShooter();
            Entity arrow = event.getEntity();
            // Stays 0 for an arrow without a shooter.
            int id = 0;

            ((Projectile) arrow).setBounce(false);

            //If shooter is LivingEntity
            if (entity instanceof LivingEntity) {

                id = entity.getEntityId();

                //if shooter is player
                if (entity instanceof Player) {
                    //Check if shooter has perm node
                    if (((Player) entity).hasPermission("epicglass.break.arrow")) {

                        //Only arrows shot at full force
                        if (forceIds.containsKey(id)) {
                            // Bow force runs from 0 to 1, so only a fully drawn shot passes; a
                            // player with no recorded shot breaks nothing.
                            if (forceIds.get(id) >= 1) {
                                plugin.arrow.getHitBlock(entity, arrow, event, id);
                            }
                        }
                    }
                }
                //If shooter is living entity
                else if (entity instanceof LivingEntity && !(entity instanceof Player)) {

                    // Mobs break blocks with any arrow, with no force or permission check.
                    plugin.arrow.getHitBlock(entity, arrow, event, id);
                }
            }

            //If the arrow has no shooter
            else if (entity == null) {
                // A shooterless arrow is passed on with a null shooter and id 0.
                plugin.arrow.getHitBlock(entity, arrow, event, 0);
            }
        }

        else if (event.getEntity() instanceof Snowball) {
        }
    }

    @EventHandler
    public void onEntityShootBow(EntityShootBowEvent event) {
        float force = event.getForce();
        // The same id key that onProjectileHit reads back when the arrow lands.
        int entityId = event.getEntity().getEntityId();
        
        //Store id for onProjectileHit event
        forceIds.put(entityId, force);
        
        //Store arrow velocity for this shooter
        plugin.arrow.arrowVec.put(entityId, event.getProjectile().getVelocity());
    }


    @EventHandler
    public void onPlayerSprint(PlayerToggleSprintEvent event) {
        Player player = event.getPlayer();

        //If player start sprinting
        if (!player.isSprinting()) {
            //If sprint permission node
            if (player.hasPermission("epicglass.break.sprint")) {
                // player.isSprinting() still gives the state before this toggle, so false means
                // sprinting is starting.
                plugin.collision.checkCollision(player);

            } else {
                // Without the node, any checking already running for this player is stopped.
                plugin.collision.stopChecking(player);
            }
        }

        //If player ends sprinting
        else {
            plugin.collision.stopChecking(player);
        }
    }

    @EventHandler
    public void onBlockPhysicsEvent(BlockPhysicsEvent event) {

        // Updates cancelled earlier in the event chain are left alone.
        if (event.isCancelled()) return;

        Block block = event.getBlock();

        Block att = null;

        //If sign
        if (block.getType() == Material.SIGN_POST
                || block.getType() == Material.WALL_SIGN) {

            // Both sign materials carry Sign data; its attached face leads to the supporting
            // block.
            Sign sign = (Sign) block.getState().getData();
            att = block.getRelative(sign.getAttachedFace());

            // A supporting block that is air and tracked in blockMaster was broken by the plugin;
            // cancelling the update keeps the sign in place unless Signs are configured as
            // affected.
            if (att.getType() == Material.AIR) {

                if (plugin.blockMaster.containsKey(att)) {

                    //Check if signs are protected from being destroyed when attached block is broken
                    if (!plugin.config.blockAffected("Signs")) event.setCancelled(true);
                }
            }
        }

        //If torch
        else if (block.getType() == Material.TORCH
                || block.getType() == Material.REDSTONE_TORCH_OFF
                || block.getType() == Material.REDSTONE_TORCH_ON) {

            // Torch data gives the face the torch is fixed to.
            Torch torch = (Torch) block.getState().getData();
            att = block.getRelative(torch.getAttachedFace());

            if (att.getType() == Material.AIR) {

                if (plugin.blockMaster.containsKey(att)) {

                    //Check if torches are protected from being destroyed when attached block is broken
                    if (!plugin.config.blockAffected("Torches")) event.setCancelled(true);
                }
            }
        }
    }
    
    @EventHandler
    public void onLiquidFlow (BlockFromToEvent event) {
        
        // Only flows into a tracked broken block are considered.
        if(plugin.blockMaster.containsKey(event.getToBlock())) {
            
            Block toBlock = event.getToBlock();
            // Flow is cancelled only when lava or water moves into a spot that is still air and
            // config does not mark that liquid as affected.
            Block fromBlock = event.getBlock();
            
            //LAVA
            if ((fromBlock.getType() == Material.LAVA || fromBlock.getType() == Material.STATIONARY_LAVA)
                    && toBlock.getType() == Material.AIR) {
                
                //Check if lava is allowed to destroy the blocks
                if (!plugin.config.blockAffected("Lava")) event.setCancelled(true);
            } 
            
            //WATER
            else if ((fromBlock.getType() == Material.WATER || fromBlock.getType() == Material.STATIONARY_WATER) 
                    && toBlock.getType() == Material.AIR) {

                //Check if water is allowed to destroy the blocks
                if (!plugin.config.blockAffected("Water")) event.setCancelled(true);
            
            }
        }
    }
}
