// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.entity.CraftSnowball): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowball;

public class CraftSnowball extends CraftEntity implements Snowball {
    private LivingEntity shooter;

    public CraftSnowball(int id, Location location) {
        super(id, location);
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }

    @Override
    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }
}
