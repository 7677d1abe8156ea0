/*
 * Main plugin class. It builds one instance of each helper, each given this plugin, which the
 * helpers and the listener then reach through its public fields. On enable it loads the config,
 * hooks the guns and shield support, binds the three commands, registers the listener and starts
 * metrics. On disable it restores recorded blocks and cancels this plugin's scheduled tasks.
 * blockData is the shared list of block records that revertAll restores from.
 */
package me.jordan.epicGlass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import me.jordan.epicGlass.commandExecutors.CmdRegen;
import me.jordan.epicGlass.commandExecutors.CmdReload;
import me.jordan.epicGlass.commandExecutors.CmdSetFlag;
import me.jordan.epicGlass.data.EGBlockData;
import me.jordan.epicGlass.data.EGBlockHandler;
import me.jordan.epicGlass.gunsPlus.EGGuns;
import me.jordan.epicGlass.gunsPlus.EGGunsListener;
import me.jordan.epicGlass.shield.EGShield;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EpicGlass extends JavaPlugin {

	/**
	 * A shared server logger; log and logSevere add the plugin name in brackets.
	 */
	private Logger log = Logger.getLogger("Minecraft");
	public EGGunsListener gunsListener = null;
	public EGConfig config = new EGConfig(this);
	public EGBreak breakB = new EGBreak(this);
	public EGArrow arrow = new EGArrow(this);
	public EGCollision collision = new EGCollision(this);
	public EGRegen regen = new EGRegen(this);
	public EGBlockHandler blockHandler = new EGBlockHandler(this);
	public EGGuns guns = new EGGuns(this);
	public EGShield shield = new EGShield(this);
	public EGListener listener = new EGListener(this);
	
	/* Global Variables */
	public ArrayList<EGBlockData> blockData = new ArrayList<EGBlockData>();
	public int id = 0;
	
	public void onEnable() {
		// Config is loaded before the listener is registered, so handlers never read unloaded
		// settings.
		config.loadConfiguration();
		log("Author: PaneKeeper");
		guns.hookGuns();
		shield.hookShield();
		loadCommandExecutors();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(listener, this);
		runMetrics();
		log("Enabled");
	}
	
	public void onDisable() {
		revertAll();
		// Cancelling tasks also drops any pending next-tick fall tasks scheduled by the listener.
		getServer().getScheduler().cancelTasks(this);
		log("Disabled");
	}
	
	public void log(String msg) {
		PluginDescriptionFile pdfile = this.getDescription();
		log.info("[" + pdfile.getName() + "] " + msg);
	}
	
	public void logSevere(String msg) {
		PluginDescriptionFile pdfile = this.getDescription();
		log.severe("[" + pdfile.getName() + "] " + msg);
	}
	
	public void sendMessage(Player player, String msg) {
		player.sendMessage(ChatColor.GREEN + "[EpicGlass] " + ChatColor.ITALIC + ChatColor.WHITE + msg);
	}
	
	public void sendError(Player player, String msg) {
		player.sendMessage(ChatColor.GREEN + "[EpicGlass] " + ChatColor.RED + msg);
	}
	
	/**
	 * Reverts blocks.<br>
	 * Called on plugin shutdown.
	 */
	public void revertAll() {
		// Only records with changed == false are restored, setting the type first and then the
		// data value.
		for (EGBlockData data : blockData) {
			if (data.changed == false) {
				Block newBlock = data.loc.getBlock();
				newBlock.setType(data.type);
				newBlock.setData(data.data);
			}
		}
	}
	
	public void loadCommandExecutors() {
		CmdReload reload = new CmdReload(this);
		// Each command name must be declared in the plugin description, because getCommand returns
		// null otherwise.
		getCommand("egreload").setExecutor(reload);
		CmdRegen regen = new CmdRegen(this);
		getCommand("egregen").setExecutor(regen);
		CmdSetFlag setFlag = new CmdSetFlag(this);
		getCommand("egsetflag").setExecutor(setFlag);
	}
	
	/**
	 * Clones blockData without the removed data in it
	 * and adds temp arraylist to original blockData arraylist
	 * @param data Data to remove
	 */
	@SuppressWarnings("unchecked")
	public void removeBlockData(EGBlockData data) {
		// The list is replaced by a copy instead of being changed in place, so code that still
		// holds the old list, such as a loop over it, sees it unchanged. remove drops the first
		// equal entry; if there is none, the new list equals the old one.
		ArrayList<EGBlockData> temp = (ArrayList<EGBlockData>) blockData.clone();
		temp.remove(data);
		blockData = temp;
	}
	
	public void runMetrics() {
		try {
			// If metrics fail to start with an IOException, the plugin keeps running without them.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			// Metrics could not be started
		}
	}

}
