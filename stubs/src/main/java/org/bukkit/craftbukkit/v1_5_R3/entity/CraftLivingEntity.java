// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.entity.CraftLivingEntity): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private int health = 20;

    public CraftLivingEntity(int id, Location location) {
        super(id, location);
    }

    @Override
    public int getHealth() {
        return health;
    }

    @Override
    public void damage(int amount) {
        health = Math.max(0, health - amount);
    }
}
