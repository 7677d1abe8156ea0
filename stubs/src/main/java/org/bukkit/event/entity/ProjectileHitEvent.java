// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.entity.ProjectileHitEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {
    private final Projectile projectile;

    public ProjectileHitEvent(Projectile projectile) {
        this.projectile = projectile;
    }

    public Projectile getEntity() {
        return projectile;
    }
}
