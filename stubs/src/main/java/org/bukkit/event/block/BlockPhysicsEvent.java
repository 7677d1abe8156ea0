// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.block.BlockPhysicsEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockPhysicsEvent extends Event implements Cancellable {
    private final Block block;
    private boolean cancelled;

    public BlockPhysicsEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
