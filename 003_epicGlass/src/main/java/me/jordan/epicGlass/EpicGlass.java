package me.jordan.epicGlass;

import java.util.ArrayList;
import java.util.logging.Logger;

import me.jordan.epicGlass.commandExecutors.CmdRegen;
import me.jordan.epicGlass.commandExecutors.CmdReload;
import me.jordan.epicGlass.data.EGBlockData;
import me.jordan.epicGlass.data.EGBlockHandler;
import me.jordan.epicGlass.gunsPlus.EGGuns;
import me.jordan.epicGlass.gunsPlus.EGGunsListener;
import me.jordan.epicGlass.shield.EGShield;

import org.bukkit.block.Block;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EpicGlass extends JavaPlugin {

	// create logger
	private Logger log = Logger.getLogger("Minecraft");
	public EGGunsListener gunsListener = null;
	
	public EGConfig config = new EGConfig(this); // configuration
	public EGBreak breakB = new EGBreak(this); // break
	public EGArrow arrow = new EGArrow(this); // arrow class
	public EGCollision collision = new EGCollision(this); // collision
	public EGRegen regen = new EGRegen(this); // schedules regen
	public EGBlockHandler blockHandler = new EGBlockHandler(this); // actually regens blocks
	public EGGuns guns = new EGGuns(this); // guns plus
	public EGShield shield = new EGShield(this); // shield
	public EGListener listener = new EGListener(this); // listener
	
	/**
	 * Entries are removed by swapping in a copied list, so a loop still holding the previous list
	 * reference is not disturbed by a removal.
	 */
	public ArrayList<EGBlockData> blockData = new ArrayList<EGBlockData>(); // arraylist of all EGBlockData that has been broken
	
	public int id = 0;

	public void onEnable() {
		// config
		config.loadConfiguration();
		
		// check for guns plus
		guns.hookGuns();
		
		// load command executors
		loadCommandExecutors();
		
		// register the event listener
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(listener, this);
		
		// done
		log("Enabled");
	}
	
	public void onDisable() {
		// Pending regen tasks are cancelled next, so blocks still listed as broken are restored
		// here or they would stay broken.
		revertAll();
		this.getServer().getScheduler().cancelTasks(this); // cancel tasks
		log("Disabled");
	}
	
	// to stop typing chunks of code
	public void log(String msg) {
		PluginDescriptionFile pdfile = this.getDescription();
		log.info("[" + pdfile.getName() + "] " + msg);
	}
	
	public void logSevere(String msg) {
		PluginDescriptionFile pdfile = this.getDescription();
		log.severe("[" + pdfile.getName() + "] " + msg);
	}
	
	// reverts all broken blocks that have not been changed since
	public void revertAll() {
		// The loop keeps the list it started with, so a removeBlockData call during iteration
		// swaps the field without affecting it.
		for (EGBlockData data : blockData) {
			// Blocks flagged as changed since breaking are skipped so later edits are not
			// overwritten.
			if (!data.changed) {
				Block newBlock = data.loc.getBlock();
				// Type is set before data because the data value applies to the block's new type.
				newBlock.setType(data.type);
				newBlock.setData(data.data);
			}
		}
	}
	
	public void loadCommandExecutors() {
		CmdReload reload = new CmdReload(this);
		// Bukkit returns null for a command not declared in plugin.yml, so both commands must be
		// declared there.
		this.getCommand("egreload").setExecutor(reload);
		CmdRegen regen = new CmdRegen(this);
		this.getCommand("egregen").setExecutor(regen);
	}
	
	public void removeBlockData(EGBlockData data) {
		@SuppressWarnings("unchecked")
		ArrayList<EGBlockData> temp = (ArrayList<EGBlockData>) blockData.clone();
		temp.remove(data);
		blockData = temp;
	}
	
}
