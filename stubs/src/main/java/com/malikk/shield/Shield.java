// Stand-in for the Shield region plug-in (com.malikk.shield.Shield): only what EpicGlass and its tests call.
package com.malikk.shield;

import org.bukkit.plugin.java.JavaPlugin;

public class Shield extends JavaPlugin {

    private final ShieldAPI api = new ShieldAPI();

    public ShieldAPI getAPI() {
        return api;
    }
}
