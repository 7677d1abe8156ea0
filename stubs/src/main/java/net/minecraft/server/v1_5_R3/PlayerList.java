// Stand-in for NMS v1_5_R3 (net.minecraft.server.v1_5_R3.PlayerList): only what the EpicGlass plug-in and its tests call.
package net.minecraft.server.v1_5_R3;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;

public class PlayerList {
    private final CraftServer server;

    public PlayerList(CraftServer server) {
        this.server = server;
    }

    /** Sends the packet to every player in that dimension closer than radius to (x, y, z). */
    public void sendPacketNearby(double x, double y, double z, double radius, int dimension, Packet packet) {
        for (CraftWorld world : server.getWorlds()) {
            if (world.getHandle().dimension != dimension) {
                continue;
            }
            for (CraftPlayer player : world.getPlayers()) {
                Location l = player.getLocation();
                double dx = l.getX() - x;
                double dy = l.getY() - y;
                double dz = l.getZ() - z;
                if (dx * dx + dy * dy + dz * dz < radius * radius) {
                    player.sendPacket(packet);
                }
            }
        }
    }
}
