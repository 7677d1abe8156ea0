// Stand-in for the Bukkit 1.5.2 API (org.bukkit.block.BlockState): only what the EpicGlass plug-in and its tests call.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Sign;
import org.bukkit.material.Torch;
import org.bukkit.material.Vine;

/** Snapshot of a block's type and data, taken when it is made. */
public class BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return type;
    }

    public MaterialData getData() {
        switch (type) {
            case SIGN_POST:
            case WALL_SIGN:
                return new Sign(type, data);
            case TORCH:
            case REDSTONE_TORCH_OFF:
            case REDSTONE_TORCH_ON:
                return new Torch(type, data);
            case VINE:
                return new Vine(type, data);
            // Other types get plain MaterialData here, whereas Bukkit builds each material's own
            // data class, such as Tree for logs.
            default:
                return new MaterialData(type, data);
        }
    }

    public boolean update() {
        return update(false);
    }

    public boolean update(boolean force) {
        if (block.getType() != type && !force) {
            return false;
        }
        block.setType(type);
        block.setData(data);
        return true;
    }
}
