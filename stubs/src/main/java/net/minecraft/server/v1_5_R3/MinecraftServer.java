// Stand-in for NMS v1_5_R3 (net.minecraft.server.v1_5_R3.MinecraftServer): only what the EpicGlass plug-in and its tests call.
package net.minecraft.server.v1_5_R3;

import org.bukkit.craftbukkit.v1_5_R3.CraftServer;

public class MinecraftServer {
    private final PlayerList playerList;

    public MinecraftServer(CraftServer server) {
        this.playerList = new PlayerList(server);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
