/*
 * Optional hook into the GunsPlus plugin: hookGuns looks it up by name, and only when it is loaded
 * as a GunsPlus instance keeps it in the static guns field, logs its name and version, then
 * creates and registers EGGunsListener; otherwise it only logs that it was not found.
 */
package me.jordan.epicGlass.gunsPlus;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

import team.GunsPlus.GunsPlus;

public class EGGuns {
    
    EpicGlass plugin;
    
    public static GunsPlus guns = null;
    
    public EGGuns(EpicGlass instance) {
        plugin = instance;
    }
    
    public void hookGuns() {
        
        Plugin gunsPlugin = plugin.getServer().getPluginManager().getPlugin("GunsPlus");
        
        //Check if guns+ exists on the plugin scope and is instanceof
        if (gunsPlugin != null && gunsPlugin instanceof GunsPlus) {
            
            guns = (GunsPlus) gunsPlugin;
            plugin.log(String.format("Hooked %s %s", guns.getDescription().getName(), guns.getDescription().getVersion()));
            instantiateListener();
            // registerEvents reads plugin.gunsListener, so it must follow instantiateListener.
            registerEvents();
        } else {
            plugin.log("Guns+ was not found.");
        }
    }
    
    public void instantiateListener() {
        plugin.gunsListener = new EGGunsListener(plugin);
    }
    
    public void registerEvents() {
        PluginManager pm = plugin.getServer().getPluginManager();
        pm.registerEvents(plugin.gunsListener, plugin);
    }
}
