// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.entity.CraftEntity): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    private final int id;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;

    public CraftEntity(int id, Location location) {
        this.id = id;
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public boolean teleport(Location location) {
        // This always succeeds and just stores a copy, while CraftBukkit refuses, returning false,
        // an entity that is dead or has a passenger.
        this.location = location.clone();
        return true;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }
}
