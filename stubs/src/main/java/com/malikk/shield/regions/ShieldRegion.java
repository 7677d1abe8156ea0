// Stand-in for Shield's region (com.malikk.shield.regions.ShieldRegion): a named box in a world.
package com.malikk.shield.regions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;

import com.malikk.shield.flags.Flag;

public class ShieldRegion {

    private final String name;
    private final Location min;
    private final Location max;
    private final int priority;
    private final Set<String> builders = new HashSet<>();
    private final Map<String, Flag> flags = new HashMap<>();

    /** The box runs from min to max, both block corners included. */
    public ShieldRegion(String name, Location min, Location max, int priority, String... builders) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.priority = priority;
        this.builders.addAll(Set.of(builders));
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isBuilder(String player) {
        return builders.contains(player);
    }

    public boolean contains(Location loc) {
        return loc.getWorld().equals(min.getWorld())
                && loc.getBlockX() >= min.getBlockX() && loc.getBlockX() <= max.getBlockX()
                && loc.getBlockY() >= min.getBlockY() && loc.getBlockY() <= max.getBlockY()
                && loc.getBlockZ() >= min.getBlockZ() && loc.getBlockZ() <= max.getBlockZ();
    }

    public Flag getFlag(String flag) {
        return flags.get(flag);
    }

    public void putFlag(Flag flag) {
        flags.put(flag.getName(), flag);
    }

    public void removeFlag(String flag) {
        flags.remove(flag);
    }
}
