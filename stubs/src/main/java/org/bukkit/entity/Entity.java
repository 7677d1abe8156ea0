// Stand-in for the Bukkit 1.5.2 API (org.bukkit.entity.Entity): only what the EpicGlass plug-in and its tests call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    Location getLocation();

    World getWorld();

    int getEntityId();

    float getFallDistance();

    void setFallDistance(float distance);

    boolean teleport(Location location);

    Vector getVelocity();

    void setVelocity(Vector velocity);
}
