/*
 * Reacts to an arrow hit by finding the block the arrow is stuck in, pushing the arrow on past it
 * and breaking that block. getHitBlock defers all work to a scheduled task, where it reads the
 * stuck-in block from the server-side arrow handle, checks config and, for player targets, the
 * shield. It then moves the arrow two blocks along the hit direction, restores the velocity stored
 * under the caller's id in arrowVec, and hands the block to a fresh EGBreak. Nothing in this class
 * writes arrowVec, so velocity is restored only when an entry already exists for that id.
 */
package me.jordan.epicGlass;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.entity.CraftArrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

public class EGArrow {

    EpicGlass plugin;

    public EGArrow(EpicGlass instance)
    {
        plugin = instance;
    }    
    
    /**
     * Velocities keyed by the id passed to getHitBlock; an entry is read, never removed, here.
     */
    public HashMap<Integer, Vector> arrowVec = new HashMap<Integer, Vector>();
    
    public void getHitBlock(final Entity hit, final Entity arrow, final Event proj, final int id)
    {      
        // A sync task with delay 0 runs on a later server tick rather than inside the event call,
        // so the arrow's stuck-in fields are read after the current handling finishes.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        
           Block block = null;
           
           @Override
           public void run()
           {                    
               try{
                   World world = arrow.getWorld();
                   net.minecraft.server.EntityArrow entityArrow = ((CraftArrow) arrow).getHandle();
                   
                   // Read the arrow's stuck-in block coordinates from the private fields
                   Field fieldX = net.minecraft.server.EntityArrow.class.getDeclaredField("e");
                   Field fieldY = net.minecraft.server.EntityArrow.class.getDeclaredField("f");
                   Field fieldZ = net.minecraft.server.EntityArrow.class.getDeclaredField("g");
                   
                   fieldX.setAccessible(true);
                   fieldY.setAccessible(true);
                   fieldZ.setAccessible(true);
                   
                   int x = fieldX.getInt(entityArrow);
                   int y = fieldY.getInt(entityArrow);
                   int z = fieldZ.getInt(entityArrow);
                   
                   block = world.getBlockAt(x,y,z);

               // Each check returns before the arrow or block is touched, so a refused hit leaves
               // everything as it was.
               if (!plugin.config.isEnabled("Projectile.Arrow", hit, block))
                   return;

               // Only player targets go through the shield check; any other entity skips it.
               if (hit instanceof Player)
               {
                   Player player = (Player) hit;
                   if (!plugin.shield.checkShield(player, block.getLocation()))
                       return;
               }
                   
                    arrow.teleport(getForward(block,arrow));
                    
                    CraftArrow cArrow = (CraftArrow) arrow;
                    cArrow.getHandle().fromPlayer = true;

                    // With no stored entry the arrow keeps whatever velocity it has after the
                    // teleport.
                    if (arrowVec.containsKey(id))
                    {
                        Vector vec = arrowVec.get(id);                        
                        arrow.setVelocity(vec);
                    }
                   
                   // A new EGBreak per hit keeps one break's counter and type snapshot apart from
                   // any other.
                   EGBreak breakB = new EGBreak(plugin);
                   breakB.breakFirst(block);
               }
               catch (Exception ex)
               {
                   // Any failure, such as a missing field or a non-CraftArrow entity, is printed
                   // and the block is left unbroken.
                   ex.printStackTrace();
               }
           }
        }, 0);            
    }
    
    /**
     * Compares the block's corner with the corner of the block holding the arrow and moves the
     * arrow two blocks along the first differing horizontal axis, X before Z. Example: block
     * (10,64,5), arrow in (9,64,5) gives forward (1,0,0), so the arrow moves to x+2. If only Y
     * differs, the location is returned unchanged.
     */
    public Location getForward(Block block, Entity arrow)
    {
        Vector v1 = block.getLocation().toVector();
        Vector v2 = arrow.getLocation().getBlock().getLocation().toVector();
        Location arrLoc = arrow.getLocation();
        
        Vector forward = v1.subtract(v2);
        if (forward.getX() > 0)
            arrLoc.add(2,0,0);
        else if (forward.getX() < 0)
            arrLoc.add(-2,0,0);
        else if (forward.getZ() > 0)
            arrLoc.add(0,0,2);
        else if (forward.getZ() < 0)
            arrLoc.add(0,0,-2);
        
        return arrLoc;
    }
}
