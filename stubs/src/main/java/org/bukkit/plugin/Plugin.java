// Stand-in for the Bukkit 1.5.2 API (org.bukkit.plugin.Plugin): only what the EpicGlass plug-in and its tests call.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    PluginDescriptionFile getDescription();

    Server getServer();

    boolean isEnabled();

    String getName();

    File getDataFolder();

    void onEnable();

    void onDisable();
}
