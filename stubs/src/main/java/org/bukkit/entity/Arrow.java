// Stand-in for the Bukkit 1.5.2 API (org.bukkit.entity.Arrow): only what the EpicGlass plug-in and its tests call.
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
