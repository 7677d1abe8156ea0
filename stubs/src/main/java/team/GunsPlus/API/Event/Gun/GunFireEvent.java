// Stand-in for GunsPlus's gun fire event (team.GunsPlus.API.Event.Gun.GunFireEvent).
package team.GunsPlus.API.Event.Gun;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class GunFireEvent extends Event {

    private final Player player;
    private final Block targetBlock;
    private final List<Block> targetBlocks;

    /** targetBlock is the block the shot ends on; targetBlocks are the blocks along its path. */
    public GunFireEvent(Player player, Block targetBlock, List<Block> targetBlocks) {
        this.player = player;
        this.targetBlock = targetBlock;
        this.targetBlocks = targetBlocks;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getTargetBlock() {
        return targetBlock;
    }

    public List<Block> getTargetBlocks() {
        return targetBlocks;
    }
}
