// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.player.PlayerToggleSprintEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerToggleSprintEvent extends Event implements Cancellable {
    private final Player player;
    private final boolean sprinting;
    private boolean cancelled;

    public PlayerToggleSprintEvent(Player player, boolean isSprinting) {
        this.player = player;
        this.sprinting = isSprinting;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isSprinting() {
        return sprinting;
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
