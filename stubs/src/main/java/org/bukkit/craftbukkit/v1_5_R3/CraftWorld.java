// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.CraftWorld): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_5_R3.WorldServer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftSnowball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** A world whose blocks are kept in a map; a position not in it is AIR with data 0. */
public class CraftWorld implements World {
    private record Pos(int x, int y, int z) {
    }

    private record Cell(Material type, byte data) {
    }

    private final CraftServer server;
    private final String name;
    private final WorldServer handle;
    private final Map<Pos, Cell> blocks = new HashMap<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();
    private final List<CraftPlayer> players = new ArrayList<>();

    public CraftWorld(CraftServer server, String name, int dimension) {
        this.server = server;
        this.name = name;
        this.handle = new WorldServer(dimension);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public void dropItemNaturally(Location location, ItemStack item) {
        // No item entity is spawned and nothing is returned; the stack is only recorded for
        // getDroppedItems, while Bukkit drops an Item entity at a slightly random offset and
        // returns it.
        droppedItems.add(item);
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }

    public WorldServer getHandle() {
        return handle;
    }

    // Block storage, used by Block.

    public Material getTypeAt(int x, int y, int z) {
        Cell cell = blocks.get(new Pos(x, y, z));
        return cell == null ? Material.AIR : cell.type;
    }

    public byte getDataAt(int x, int y, int z) {
        Cell cell = blocks.get(new Pos(x, y, z));
        return cell == null ? 0 : cell.data;
    }

    public void setTypeAndData(int x, int y, int z, Material type, byte data) {
        if (type == Material.AIR && data == 0) {
            blocks.remove(new Pos(x, y, z));
        } else {
            blocks.put(new Pos(x, y, z), new Cell(type, data));
        }
    }

    // Entities.

    private Location here(Location loc) {
        return new Location(this, loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
    }

    public CraftPlayer spawnPlayer(String name, Location loc) {
        CraftPlayer player = new CraftPlayer(server.nextEntityId(), here(loc), name);
        players.add(player);
        return player;
    }

    /**
     * The mob is not tracked by the world; only players made by spawnPlayer are kept in a list.
     */
    public CraftLivingEntity spawnMob(Location loc) {
        return new CraftLivingEntity(server.nextEntityId(), here(loc));
    }

    public CraftArrow spawnArrow(Location loc, Vector velocity, LivingEntity shooter) {
        CraftArrow arrow = new CraftArrow(server.nextEntityId(), here(loc));
        arrow.setVelocity(velocity);
        arrow.setShooter(shooter);
        return arrow;
    }

    public CraftSnowball spawnSnowball(Location loc, Vector velocity, LivingEntity shooter) {
        CraftSnowball snowball = new CraftSnowball(server.nextEntityId(), here(loc));
        snowball.setVelocity(velocity);
        snowball.setShooter(shooter);
        return snowball;
    }

    public List<CraftPlayer> getPlayers() {
        return players;
    }
}
