/*
 * Plugin entry point that builds its component fields with itself as owner and holds blockMaster,
 * the material each broken block had. Enabling loads config, binds the egreload and egregen
 * commands and registers the listener. Disabling puts every recorded block back, then stops all
 * plugin tasks.
 */
package me.jordan.epicGlass;

import java.util.HashMap;
import java.util.logging.Logger;

import me.jordan.epicGlass.commandExecutors.CmdRegen;
import me.jordan.epicGlass.commandExecutors.CmdReload;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EpicGlass extends JavaPlugin{
	private Logger log = Logger.getLogger("Minecraft"); 
	public EGConfig config = new EGConfig(this);
	public EGBreak breakB = new EGBreak(this);
	public EGArrow arrow = new EGArrow(this);
	public EGCollision collision = new EGCollision(this);
	public EGRegen regen = new EGRegen(this);	
	public EGListener listener = new EGListener(this);
	public HashMap<Block, Material> blockMaster = new HashMap<Block, Material>();
		

	@Override
	public void onEnable() {
		config.loadConfiguration();
		
		loadCommandExecutors();
		
		PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(listener, this);
		
        log("Enabled");
	}
	
	@Override
	public void onDisable() {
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
	  * Sets each recorded block to its stored material and empties the map, so a later regen run
	  * finds it empty and cancels itself.
	  */
	 public void revertAll() {
			 
		 for (Block block: blockMaster.keySet()) {
			 Block b = block.getLocation().getBlock();
			 b.setType(blockMaster.get(block));
		 }
		 blockMaster.clear();
	 }
	 
	 public void loadCommandExecutors() {
		 CmdReload reload = new CmdReload(this);
         // Each command must be declared in the plugin description, or getCommand returns null
         // here.
         getCommand("egreload").setExecutor(reload);		 
         CmdRegen regen = new CmdRegen(this);
         getCommand("egregen").setExecutor(regen);
	 }
	 
}
