// Stand-in for the Bukkit 1.5.2 API (org.bukkit.material.Vine): only what the EpicGlass plug-in and its tests call.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Vine extends MaterialData {
    public Vine(Material type, byte data) {
        super(type, data);
    }

    public boolean isOnFace(BlockFace face) {
        int bit;
        switch (face) {
            case SOUTH:
                bit = 1;
                break;
            case WEST:
                bit = 2;
                break;
            case NORTH:
                bit = 4;
                break;
            case EAST:
                bit = 8;
                break;
            default:
                return false;
        }
        return (getData() & bit) != 0;
    }
}
