/*
 * Watches sprinting players and breaks the block in front of them at head height when it sits on a
 * block of the same type. Players are added to and removed from the shared sprinting set; a
 * repeating task every 4 ticks scans the set, checks that the player stands in air, config and the
 * shield, then breaks via EGBreak, teleports the player into the gap when the replacement is air,
 * and applies damage. When the set is empty the task counts three more runs and then cancels
 * itself, and checkCollision(Player) starts a new one when none is queued.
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

    HashSet<Player> sprinting = new HashSet<Player>();
    private int taskId;
    /**
     * Written by the task for each qualifying block and read straight away for the same-type check
     * and replacement lookup.
     */
    private Material blockType;
    private byte blockData;

    public void checkCollision(Player player)
    {
        sprinting.add(player);
        // Starts the task only when it is not running; a running task serves every player added.
        if (!plugin.getServer().getScheduler().isQueued(taskId))
            checkCollision();
    }
    
    public void stopChecking(Player player)
    {
        sprinting.remove(player);
    }
    
    public EGCollision(EpicGlass instance)
    {
        plugin = instance;
    }
    
    /**
     * Zeroing Y keeps the one-block step horizontal whatever the pitch. Example: player at
     * (0.5,64,0.5) facing +X gives (1.5,65,0.5), block (1,65,0).
     */
    public Block getBlockInFrontOf(Player player)
    {
        Vector heading = player.getLocation().getDirection();

        heading.setY(0);
        Vector location = player.getLocation().toVector();
        location = location.add(heading.normalize());
        return player.getWorld().getBlockAt(new Location(player.getWorld(), location.getX(), location.getY() + 1, location.getZ()));
    }
    
    /**
     * Same as getBlockInFrontOf but 1.75 blocks ahead; the example player gives (2.25,65,0.5),
     * block (2,65,0).
     */
    public Block getTPThroughBlock(Player player)
    {
        Vector heading = player.getLocation().getDirection();

        heading.setY(0);
        Vector location = player.getLocation().toVector();
        location = location.add(heading.normalize().multiply(1.75));
        return player.getWorld().getBlockAt(new Location(player.getWorld(), location.getX(), location.getY() + 1, location.getZ()));
    }
    
    public void handleDamage(Player player)
    {
        // The damage amount comes from the config's "Sprinting" modifier and is applied once per
        // triggered break.
        int dmg = plugin.config.getDamageModifier("Sprinting");
        player.damage(dmg);
    }
    
    public void checkCollision()
    {       
        taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            
            // Belongs to this task instance only, so a restarted task counts empty runs from 0
            // again.
            int counter = 0;

           @Override
           public void run()
           {                
                if (!plugin.collision.sprinting.isEmpty())
                {
                    for (Player player : plugin.collision.sprinting)
                    {
                        if (player.getLocation().getBlock().getType() == Material.AIR)
                        {
                            Block block = plugin.collision.getBlockInFrontOf(player);

                            if (plugin.config.isEnabled("Sprinting", player, block))
                            {
                                if (plugin.shield.checkShield(player, block.getLocation()))
                                {
                                    blockType = block.getType();
                                    blockData = block.getData();

                                    // Only a two-high stack of the same type, the head-height
                                    // block plus the one below, triggers the break.
                                    if (block.getRelative(0,-1,0).getType() == blockType)
                                    {
                                        // ploc keeps the player's facing; only x, y and z are
                                        // moved to the corner of the lower block of the pair.
                                        Location ploc = player.getLocation();
                                        Location tpLoc = plugin.collision.getBlockInFrontOf(player).getLocation();
                                        ploc.setX(tpLoc.getX());
                                        ploc.setY(tpLoc.getY() - 1);
                                        ploc.setZ(tpLoc.getZ());

                                        if (plugin.config.getSetMaterial(blockType, blockData) == Material.AIR)
                                            player.teleport(ploc);

                                        // breakFirst snapshots the type and starts the spread;
                                        // sprintMandatory then makes sure both blocks of the pair
                                        // are broken whatever the limit.
                                        EGBreak breakB = new EGBreak(plugin);
                                        breakB.breakFirst(block);
                                        breakB.sprintMandatory(block);
                                        handleDamage(player);
                                    }
                                }
                            }
                        }
                    }
                }
                else if (counter < 3)
                    counter++;
                else if (counter == 3)
                    plugin.getServer().getScheduler().cancelTask(taskId);
           }
        }, 0, 4);
    }
}
