// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.entity.EntityShootBowEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityShootBowEvent extends Event {
    private final LivingEntity shooter;
    private final Entity projectile;
    private final float force;

    public EntityShootBowEvent(LivingEntity shooter, Entity projectile, float force) {
        this.shooter = shooter;
        this.projectile = projectile;
        this.force = force;
    }

    public LivingEntity getEntity() {
        return shooter;
    }

    public Entity getProjectile() {
        return projectile;
    }

    public float getForce() {
        return force;
    }
}
