// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_5_R3.Packet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<Packet> packets = new ArrayList<>();
    private ItemStack itemInHand;
    private boolean sprinting;

    public CraftPlayer(int id, Location location, String name) {
        super(id, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only names added through addPermission count here; unlike Bukkit, neither a permission's
        // default nor operator status grants anything.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void sendPacket(Packet packet) {
        packets.add(packet);
    }

    public List<Packet> getPackets() {
        return packets;
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand == null ? new ItemStack(Material.AIR, 0) : itemInHand;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }
}
