package me.jordan.epicGlass;

/**
 * EGConfig
 *
 * This class sets up the config file for the plugin in the first setup.
 * Also contains a few methods to be used throughout the plugin.
 *
 */

public class EGConfig {
	
	EpicGlass plugin;
	
	public EGConfig (EpicGlass instance) {
		plugin = instance;
	}
	
	/**
	 * copyDefaults(true) followed by saveConfig writes any missing keys to the file and keeps
	 * values that already exist.
	 */
	public void loadConfiguration() {
		String version = plugin.getDescription().getVersion();
		plugin.getConfig().options().header("\n" +
				" EpicGlass v" + version + "\n" +
				" \n" +
				" For help with your config file, please see the BukkitDev page \n ");
		
		// EntitiesEnabled
		plugin.getConfig().addDefault("EntitiesEnabled.Falling.Players", true);
		plugin.getConfig().addDefault("EntitiesEnabled.Falling.Mobs", true);
		plugin.getConfig().addDefault("EntitiesEnabled.Arrows.Players", true);
		plugin.getConfig().addDefault("EntitiesEnabled.Arrows.Mobs", true);
		
		// Ranges Options
		plugin.getConfig().addDefault("Ranges.MinimumFallDistance", 5);
		// 0 means no limit on the number of blocks broken, as checked in EGBreak.breakConnected.
		plugin.getConfig().addDefault("Ranges.MaxBlocksBroken", 0);
		
		// Things that will effect the side of glass / lava / water etc 
		plugin.getConfig().addDefault("BlocksAffectedByBreaks.Signs", false);
		plugin.getConfig().addDefault("BlocksAffectedByBreaks.Water", true);
		plugin.getConfig().addDefault("BlocksAffectedByBreaks.Lava", true);
		
		// Regeneration Systems
		plugin.getConfig().addDefault("Regeneration.Enabled", true);
		// A percentage compared with a roll of 1 to 100 for each block on each pass. 15 gives
		// about a 15% chance. 100 or more always passes, and 0 or less never does.
		plugin.getConfig().addDefault("Regeneration.Chance", 15);
		// The value is in seconds and multiplied by 20 ticks in EGScheduler. Example: 60 becomes a
		// delay of 1200 ticks.
		plugin.getConfig().addDefault("Regeneration.TimeBeforeRegenStarts", 60);
		
		// Miscellaneous
		plugin.getConfig().addDefault("Miscellaneous.BrokenGlassDropsBlocks", false);
		
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
	}
	
	/**
	 * isEnabled is a method made for use when checking whether an entity is being affected by the plugin.
	 * to be used with the class EGListener.
	 * 
	 * @param entityType
	 * @param sub
	 * 
	 * @return whether the entity is affected by EpicGlass
	 */
	
	public boolean isEnabled (String entityType, String sub) {
        // The path is built from the arguments, for example "EntitiesEnabled.Falling.Players". A
        // path that isn't present reads as false.
        if (plugin.getConfig().getBoolean("EntitiesEnabled." + entityType + "." + sub)) {
                return true;
        }
        
        return false;
	}
	
	/**
	 * This method is to be used for the retrieval of the minimum fall distance
	 * for when breaking glass.
	 * 
	 * @return minimum fall distance for when breaking glass.
	 */
	
	public int getMinFallDis () {
		// The fall distance must be strictly greater than this value. With the default of 5, a
		// fall of exactly 5 breaks nothing.
		return plugin.getConfig().getInt("Ranges.MinimumFallDistance");
	}
	
	/**
	 * To be used for anywhere which requires a max number of blocks.
	 * 
	 * @return max blocks broken by a player
	 */
	
	public int getMaxBlocks () {
		return plugin.getConfig().getInt("Ranges.MaxBlocksBroken");
	}
	
	/**
	 * Used for blocks which can be effected by breaking the glass, all blocks in config
	 * will have a value beside them which will enable or disable their breaking.
	 * 
	 * @param block as string
	 * 
	 * @return whether a blocked is enabled in the config.
	 */
	
	public boolean blockAffected (String block) {
		// Expected keys are "Signs", "Water" and "Lava". If the value is false, the listeners
		// cancel the matching event.
		if (plugin.getConfig().getBoolean("BlocksAffectedByBreaks." + block)) {
			return true;
		}
		
		return false;
	}
	
	public boolean regenEnabled () {
		if (plugin.getConfig().getBoolean("Regeneration.Enabled")) {
			return true;
		}
		
		return false;
	}
	
	public int getRegenChance () {
		return plugin.getConfig().getInt("Regeneration.Chance");
	}
	
	public int getWaitingTime() {
		return plugin.getConfig().getInt("Regeneration.TimeBeforeRegenStarts");
	}
	
	public boolean doesDrop() {
		if (plugin.getConfig().getBoolean("Miscellaneous.BrokenGlassDropsBlocks")) {
			return true;
		}
		
		return false;
	}
	
}
