// Stand-in for the Bukkit 1.5.2 API (org.bukkit.material.Sign): only what the EpicGlass plug-in and its tests call.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {
    public Sign(Material type, byte data) {
        super(type, data);
    }

    /** The face of the block the sign hangs on; null for an unknown wall-sign data value. */
    public BlockFace getAttachedFace() {
        if (getItemType() != Material.WALL_SIGN) {
            return BlockFace.DOWN;
        }
        switch (getData()) {
            case 2:
                return BlockFace.SOUTH;
            case 3:
                return BlockFace.NORTH;
            case 4:
                return BlockFace.EAST;
            case 5:
                return BlockFace.WEST;
            default:
                return null;
        }
    }
}
