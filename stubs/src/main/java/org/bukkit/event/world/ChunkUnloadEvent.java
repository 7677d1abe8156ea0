// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.world.ChunkUnloadEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.Event;

public class ChunkUnloadEvent extends Event {
    private final Chunk chunk;

    public ChunkUnloadEvent(Chunk chunk) {
        this.chunk = chunk;
    }

    public Chunk getChunk() {
        return chunk;
    }
}
