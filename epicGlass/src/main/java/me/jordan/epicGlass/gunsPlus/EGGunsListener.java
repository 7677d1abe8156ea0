package me.jordan.epicGlass.gunsPlus;

import java.util.List;

import me.jordan.epicGlass.EGBreak;
import me.jordan.epicGlass.EpicGlass;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import team.GunsPlus.API.Event.Gun.GunFireEvent;

/**
 * Breaks blocks hit by GunsPlus gunfire.
 */
public class EGGunsListener implements Listener {
    EpicGlass plugin;

    public EGGunsListener(EpicGlass instance) {
        plugin = instance;
    }

    @EventHandler
    public void onGunFire(GunFireEvent event) {
        final Player shooter = event.getPlayer();
        final Block block = event.getTargetBlock();
        final List<Block> blocks = event.getTargetBlocks();
        
        // Continues when either the target block or the path list has entries; a null target is
        // skipped below and only the path blocks are checked.
        if (blocks.isEmpty() && block == null) return;

        if (shooter.hasPermission("epicglass.break.guns")) {

            //Target block
            if (block != null && plugin.config.isEnabled("Projectile.Guns+", shooter, block)) {
                final EGBreak breakB = new EGBreak(plugin);
                breakB.breakFirst(block);
            }

            //Path blocks
            for (final Block targetBlock : blocks) {

                // Each path block is checked against the config on its own, so a path can break
                // partly.
                if (plugin.config.isEnabled("Projectile.Guns+", shooter, targetBlock)) {

                    // A new EGBreak is created for every block that breaks.
                    final EGBreak breakB = new EGBreak(plugin);
                    breakB.breakFirst(targetBlock);
                }
            }
        }
    }
}
