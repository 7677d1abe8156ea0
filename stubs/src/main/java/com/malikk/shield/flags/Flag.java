// Stand-in for Shield's flag (com.malikk.shield.flags.Flag): a region's flag and its value per player name.
package com.malikk.shield.flags;

import java.util.HashMap;
import java.util.Map;

import com.malikk.shield.regions.ShieldRegion;

public class Flag {

    private final String name;
    private final ShieldRegion region;
    private final Map<String, Boolean> values = new HashMap<>();

    public Flag(String name, ShieldRegion region) {
        this.name = name;
        this.region = region;
    }

    public String getName() {
        return name;
    }

    public Boolean getValue(String player) {
        return values.get(player);
    }

    public void setValue(String player, boolean value) {
        values.put(player, value);
    }

    /** Takes the flag off its region. */
    public void remove() {
        region.removeFlag(name);
    }
}
