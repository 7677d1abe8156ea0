// Stand-in for the Bukkit 1.5.2 API (org.bukkit.material.Torch): only what the EpicGlass plug-in and its tests call.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Torch extends MaterialData {
    public Torch(Material type, byte data) {
        super(type, data);
    }

    public BlockFace getAttachedFace() {
        switch (getData()) {
            case 1:
                return BlockFace.WEST;
            case 2:
                return BlockFace.EAST;
            case 3:
                return BlockFace.SOUTH;
            case 4:
                return BlockFace.NORTH;
            default:
                return BlockFace.DOWN;
        }
    }
}
