// Stand-in for the Bukkit 1.5.2 API (org.bukkit.Chunk): only what the EpicGlass plug-in and its tests call.
package org.bukkit;

import java.util.Objects;

public class Chunk {
    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Chunk c && Objects.equals(world, c.world) && x == c.x && z == c.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, z);
    }
}
