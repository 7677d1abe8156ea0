// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.block.Action): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR
}
