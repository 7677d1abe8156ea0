// Stand-in for the Bukkit 1.5.2 API (org.bukkit.entity.Projectile): only what the EpicGlass plug-in and its tests call.
package org.bukkit.entity;

public interface Projectile extends Entity {
    LivingEntity getShooter();

    void setShooter(LivingEntity shooter);
}
