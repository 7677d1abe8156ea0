// Stand-in for the Bukkit 1.5.2 API (org.bukkit.World): only what the EpicGlass plug-in and its tests call.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    void dropItemNaturally(Location location, ItemStack item);
}
