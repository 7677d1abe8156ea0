// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.player.PlayerInteractEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

/**
 * Unlike Bukkit's event, which implements Cancellable, this stub cannot be cancelled.
 */
public class PlayerInteractEvent extends Event {
    private final Player player;
    private final Action action;
    private final Block clickedBlock;

    public PlayerInteractEvent(Player who, Action action, Block clickedBlock) {
        this.player = who;
        this.action = action;
        this.clickedBlock = clickedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }
}
