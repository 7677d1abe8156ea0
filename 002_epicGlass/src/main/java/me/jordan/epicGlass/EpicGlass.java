/*
 * Main plugin class: on enable it loads the configuration, attaches the command executors and
 * registers the listener; on disable it restores every block in blockMaster, then cancels its
 * scheduled tasks. Each helper is built with a reference back to this instance and reaches the
 * others and the shared blockMaster map through its public fields.
 */
package me.jordan.epicGlass;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

import me.jordan.epicGlass.commandExecutors.CmdRegen;
import me.jordan.epicGlass.commandExecutors.CmdReload;
import me.jordan.epicGlass.gunsPlus.EGGuns;
import me.jordan.epicGlass.gunsPlus.EGGunsListener;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EpicGlass extends JavaPlugin {
    
    private Logger log = Logger.getLogger("Minecraft");
    
    public EGGunsListener gunsListener = null;
    
    /**
     * The helpers are built with the plugin object, but config is only filled by loadConfiguration
     * in onEnable.
     */
    public EGConfig config = new EGConfig(this);
    public EGBreak breakB = new EGBreak(this);
    public EGArrow arrow = new EGArrow(this);
    public EGCollision collision = new EGCollision(this);
    public EGRegen regen = new EGRegen(this);
    public EGGuns guns = new EGGuns(this);
    public EGListener listener = new EGListener(this);
    
    //Hashmap containing all the modified blocks (Block, (BlockType, Data))
    public HashMap<Block, HashMap<Material, Byte>> blockMaster = new HashMap<Block, HashMap<Material, Byte>>();
    
    @Override
    public void onEnable() {
        
        PluginManager pm = getServer().getPluginManager();
        
        // Configuration is loaded before the listener is registered, so no handler runs against an
        // unloaded config.
        config.loadConfiguration();
        loadCommandExecutors();
        
        //Register the listener
        pm.registerEvents(listener, this);
        
        log("Enabled");
    }
    @Override
    public void onDisable() {
        
        // Blocks are restored first; cancelTasks then drops any pending tasks this plugin
        // scheduled.
        revertAll();
        getServer().getScheduler().cancelTasks(this);
        
        log("Disabled");
    }
    
    public void log(String msg) {
        
        PluginDescriptionFile pdfile = getDescription();
        log.info("[" + pdfile.getName() + "] " + msg);
    }
    
    public void logSevere(String msg) {
        
        PluginDescriptionFile pdfile = getDescription();
        log.severe("[" + pdfile.getName() + "] " + msg);
    }
    
    /**
     * Revert all the broken blocks
     */
    @SuppressWarnings("deprecation")
    public void revertAll() {
        
        Iterator<Block> blocks = blockMaster.keySet().iterator();
        
        while (blocks.hasNext()) {
            
            Block block = blocks.next();
            HashMap<Material, Byte> blockData = blockMaster.get(block);
            Iterator<Material> types = blockData.keySet().iterator();
            
            Material mat = null;
            byte data = 0;
            
            // Each inner map is expected to hold one type-to-data entry; if it holds more, the
            // last one iterated is written back.
            while (types.hasNext()) {
                Material material = types.next();
                
                mat = material;
                data = blockData.get(material);
            }
            
            // Looking the block up again by location gets whatever block now stands there before
            // the saved type and data are written.
            Block b = block.getLocation().getBlock();
            b.setType(mat);
            b.setData(data);
        }
        blockMaster.clear();
    }
    
    public void loadCommandExecutors() {
        
        CmdReload reload = new CmdReload(this);
        // getCommand returns null for a command not declared in the plugin's description, so both
        // commands must be listed there.
        getCommand("egreload").setExecutor(reload);
        
        CmdRegen regen = new CmdRegen(this);
        getCommand("egregen").setExecutor(regen);
    }
}
