// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.player.PlayerToggleSprintEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerToggleSprintEvent extends Event {
    private final Player player;

    public PlayerToggleSprintEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
