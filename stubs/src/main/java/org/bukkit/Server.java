// Stand-in for the Bukkit 1.5.2 API (org.bukkit.Server): only what the EpicGlass plug-in and its tests call.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
