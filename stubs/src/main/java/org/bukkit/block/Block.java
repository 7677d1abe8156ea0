// Stand-in for the Bukkit 1.5.2 API (org.bukkit.block.Block): only what the EpicGlass plug-in and its tests call.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;

/** A position in a world; type and data are read from the world's storage on every call. */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private CraftWorld storage() {
        return (CraftWorld) world;
    }

    public Material getType() {
        return storage().getTypeAt(x, y, z);
    }

    public byte getData() {
        return storage().getDataAt(x, y, z);
    }

    /**
     * Only the stored type changes, with no physics or neighbour updates, whereas CraftBukkit's
     * setType applies physics.
     */
    public void setType(Material type) {
        storage().setTypeAndData(x, y, z, Objects.requireNonNull(type, "type"), (byte) 0);
    }

    public void setData(byte data) {
        storage().setTypeAndData(x, y, z, getType(), data);
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(x + dx, y + dy, z + dz);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockState getState() {
        return new BlockState(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block b && Objects.equals(world, b.world) && x == b.x && y == b.y && z == b.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }

    @Override
    public String toString() {
        return "Block{world=" + (world == null ? null : world.getName()) + ", x=" + x + ", y=" + y + ", z=" + z
                + ", type=" + getType() + ", data=" + getData() + "}";
    }
}
