// Stand-in for Shield's API (com.malikk.shield.ShieldAPI): named box regions, valid flags and per-player flag values.
package com.malikk.shield;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import com.malikk.shield.exceptions.FlagNotFoundException;
import com.malikk.shield.exceptions.InvalidFlagException;
import com.malikk.shield.exceptions.RegionNotFoundException;
import com.malikk.shield.flags.Flag;
import com.malikk.shield.regions.ShieldRegion;

public class ShieldAPI {

    private final List<ShieldRegion> regions = new ArrayList<>();
    private final Set<String> validFlags = new HashSet<>();

    /** Host: a region the server's admins made. */
    public void addRegion(ShieldRegion region) {
        regions.add(region);
    }

    public void addValidFlag(String flag) {
        validFlags.add(flag);
    }

    /** The region of highest priority that holds the location. */
    public ShieldRegion getPriorityRegion(Location loc) throws RegionNotFoundException {
        ShieldRegion best = null;
        for (ShieldRegion region : regions) {
            if (region.contains(loc) && (best == null || region.getPriority() > best.getPriority())) {
                best = region;
            }
        }
        if (best == null) {
            throw new RegionNotFoundException("No region at " + loc);
        }
        return best;
    }

    public ShieldRegion getPriorityRegion(String name) throws RegionNotFoundException {
        for (ShieldRegion region : regions) {
            if (region.getName().equalsIgnoreCase(name)) {
                return region;
            }
        }
        throw new RegionNotFoundException("No region named " + name);
    }

    public boolean getFlagValue(Player player, String flag, ShieldRegion region) throws FlagNotFoundException, InvalidFlagException {
        Boolean value = getFlag(flag, region).getValue(player.getName());
        if (value == null) {
            throw new FlagNotFoundException("No value of " + flag + " for " + player.getName());
        }
        return value;
    }

    public void setFlag(String flag, ShieldRegion region, HashSet<String> players, boolean value) throws InvalidFlagException {
        checkValid(flag);
        Flag f = region.getFlag(flag);
        if (f == null) {
            f = new Flag(flag, region);
            region.putFlag(f);
        }
        for (String player : players) {
            f.setValue(player, value);
        }
    }

    public Flag getFlag(String flag, ShieldRegion region) throws InvalidFlagException, FlagNotFoundException {
        checkValid(flag);
        Flag f = region.getFlag(flag);
        if (f == null) {
            throw new FlagNotFoundException("No flag " + flag + " in " + region.getName());
        }
        return f;
    }

    /** Players may build in no region but those that name them as builders. */
    public boolean canBuild(Player player, Location loc) {
        try {
            return getPriorityRegion(loc).isBuilder(player.getName());
        } catch (RegionNotFoundException e) {
            return true;
        }
    }

    private void checkValid(String flag) throws InvalidFlagException {
        if (!validFlags.contains(flag)) {
            throw new InvalidFlagException("Flag " + flag + " was never made valid");
        }
    }
}
