// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.entity.CraftArrow): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import net.minecraft.server.v1_5_R3.EntityArrow;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class CraftArrow extends CraftEntity implements Arrow {
    private final EntityArrow handle = new EntityArrow();
    private LivingEntity shooter;

    public CraftArrow(int id, Location location) {
        super(id, location);
    }

    public EntityArrow getHandle() {
        return handle;
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }

    @Override
    public void setShooter(LivingEntity shooter) {
        // A null shooter is accepted here; CraftBukkit stores the shooter on the handle and throws
        // for null.
        this.shooter = shooter;
        handle.fromPlayer = shooter instanceof Player ? 1 : 0;
    }
}
