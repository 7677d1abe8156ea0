package me.jordan.epicGlass;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Config paths take the form BreakableBlocks.<Material name>.Types.<data value or All>.<setting>.
 */
public class EGConfig {
	
	EpicGlass plugin;
	private Random rand = new Random();
	
	public EGConfig(EpicGlass instance) {
		plugin = instance;	
	}
	
	// Basic config creation
    public void loadConfiguration() {

    	String version = plugin.getDescription().getVersion();
    	String [] assoc = {"NONE"};

    	plugin.getConfig().options().header("\n EpicGlass v"+version+"\n \n For help with your config file, please see the BukkitDev page \n ");
    	
    	plugin.getConfig().addDefault("BlocksAffectedByBreaks.Signs", false);
    	plugin.getConfig().addDefault("BlocksAffectedByBreaks.Torches", false);
    	plugin.getConfig().addDefault("BlocksAffectedByBreaks.Water", true);
    	plugin.getConfig().addDefault("BlocksAffectedByBreaks.Lava", true);
    	plugin.getConfig().addDefault("BlocksAffectedByBreaks.Vines", false);
    	plugin.getConfig().addDefault("DisabledWorlds", Arrays.asList(new String[0]));
    	plugin.getConfig().addDefault("UseBuildPerms", true);
    	plugin.getConfig().addDefault("DamageModifier.Falling", 0);
    	plugin.getConfig().addDefault("DamageModifier.Sprinting", 0);
    	
    	// All the nodes and values
        plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Falling.Player", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Falling.Mob", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Sprinting.Player", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Projectile.Arrow.Player", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Projectile.Arrow.Mob", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Projectile.Snowball.Player", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Projectile.Snowball.Mob", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Projectile.Guns+", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakType.Hitting.Player", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.Ranges.MinimumFallDistance", 5);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.Ranges.MaxBlocksBroken", 0);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.Ranges.HitsToBreak", 3);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.Ranges.SnowballChance", 50);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.Regeneration.Enabled", true);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.Regeneration.Chance", 15);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.Regeneration.TimeBeforeRegenStarts", 60);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.AssociatedBlocks", Arrays.asList(assoc));
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.DropsBlocks", false);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.SetType", "AIR");
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.SetData", 0);
    	plugin.getConfig().addDefault("BreakableBlocks.GLASS.Types.All.BreakItems", Arrays.asList(new String[] {"AIR"}));
    	
    	// copyDefaults writes any missing defaults into the saved file and leaves values already
    	// there untouched.
    	plugin.getConfig().options().copyDefaults(true);
    	plugin.saveConfig();
    }
    
    // Checks whether the BreakType is enabled (e.g. Sprinting).
    public boolean isEnabled(String breakType, Entity entity, Block block) {
    	
    	String name = block.getType().name();
    	
    	// Checks the type of breaktype with the config to see whether it's enabled or not
		if(plugin.getConfig().get("BreakableBlocks." + name) != null) {
			
			String types = getDataSection(block);
			
			if(types == null) {
				return false;
			}
			
			// "Projectile.Guns+" has no Player or Mob sub-key, so its boolean is read directly.
			if(breakType.equalsIgnoreCase("Projectile.Guns+")) {
				if(plugin.getConfig().getBoolean("BreakableBlocks." + name + ".Types."+types+".BreakType." + breakType) == true) {
					return true;
				}
				return false;
			}
    		
    		// Example: Sprinting by a player on GLASS with only an All section reads
    		// "BreakableBlocks.GLASS.Types.All.BreakType.Sprinting.Player". Entities that are not
    		// living get false.
    		if(entity instanceof Player) {
    			if(plugin.getConfig().getBoolean("BreakableBlocks." + name + ".Types."+types+".BreakType." + breakType + ".Player") == true) {
    				return true;
    			}
    			return false;
    		} else
    			if(entity instanceof LivingEntity && !(entity instanceof Player)) {
    				if(plugin.getConfig().getBoolean("BreakableBlocks." + name + ".Types."+types+".BreakType." + breakType + ".Mob") == true) {
    					return true;
    				}
    			return false;
    		}
    	} else
    		return false;

		return false;
    }
    
    // Returns the section of the config that's relevant to the block.
    public String getDataSection(Block block) {
    	String name = block.getType().name();
    	
    	// A section for the exact data value wins over All. For example, data 3 selects "Types.3"
    	// if it exists.
    	if(plugin.getConfig().contains("BreakableBlocks."+name+".Types."+block.getData())) {
    		return block.getData()+"";
    	} else if(plugin.getConfig().contains("BreakableBlocks."+name+".Types.All")) {
    		return "All";
    	} else return null; // If neither exist, return null
    }  
    
    // Returns the section of the config that's relevant to the block type and data
    public String getDataSection(Material mat, byte data) {
    	String name = mat.name();
    	
    	if(plugin.getConfig().contains("BreakableBlocks."+name+".Types."+ data)) {
    		return data+"";
    	} else if(plugin.getConfig().contains("BreakableBlocks."+name+".Types.All")) {
    		return "All";
    	} else return null; // If neither exist, return null to prevent error throwing
    }
    
    // Returns the minimum fall distance before the effect is activated
	public int getMinFallDis(Block block) {

		String types = getDataSection(block);
		
		if(types == null) {
			return 0;
		}
		
		return plugin.getConfig().getInt("BreakableBlocks." + block.getType().name() + ".Types." + types + ".Ranges.MinimumFallDistance");
	}
	
	// Returns the maximum number of blocks that can be broken at once
	public int getMaxBlocks(Block block) {

		String types = getDataSection(block);
		
		// 0 is returned when there is no section, and EGBreak treats a limit of 0 as unlimited.
		if(types == null) {
			return 0;
		}
		
		// getInt returns 0 for a missing key, so an absent MaxBlocksBroken also means no limit.
		return plugin.getConfig().getInt("BreakableBlocks." + block.getType().name() + ".Types." + types + ".Ranges.MaxBlocksBroken");
	}
	
	// Checks whether the block type is affected by breaks
	public boolean blockAffected(String type) {
		
		// type is a key under BlocksAffectedByBreaks, such as "Signs". A missing key reads as
		// false.
		if(plugin.getConfig().getBoolean("BlocksAffectedByBreaks."+type)) {
			return true;
		} else return false;	
	}

	// Checks whether regen is enabled for that type of block and data
	public boolean regenEnabled(Block block) {
		
		String types = getDataSection(block);
		
		// Unlike the other lookups, a block with no section counts as regeneration enabled.
		if(types == null) {
			return true;
		}

			if(plugin.getConfig().getBoolean("BreakableBlocks." + block.getType().name() + ".Types."+types+".Regeneration.Enabled"))
				return true;
			
		return false;
	}
	
	public boolean regenEnabled(Material mat, byte data) {
		
		String types = getDataSection(mat, data);
		
		if(types == null) {
			return true;
		}

			if(plugin.getConfig().getBoolean("BreakableBlocks." + mat.name() + ".Types."+types+".Regeneration.Enabled"))
				return true;
			
		return false;
	}
	
	// Returns the chance that the block will be considered for regeneration
    public int getRegenChance(Block block) {

		String types = getDataSection(block);
		
		if(types == null) {
			return 0;
		}
    	
    	// A missing Chance key reads as 0.
    	return plugin.getConfig().getInt("BreakableBlocks." + block.getType().name() + ".Types."+types+".Regeneration.Chance");
    }
    
    public int getRegenChance(Material mat, byte data) {

		String types = getDataSection(mat, data);
		
		if(types == null) {
			return 0;
		}
    	
    	return plugin.getConfig().getInt("BreakableBlocks." + mat.name() + ".Types."+types+".Regeneration.Chance");
    }
	
	// Returns the time in seconds that the plugin should wait before trying to regenerate the block
	public int getWaitingTime(Block block) {
	
		String types = getDataSection(block);
		
		if(types == null) {
			return 0;
		}
		
		return plugin.getConfig().getInt("BreakableBlocks." + block.getType().name() + ".Types."+types+".Regeneration.TimeBeforeRegenStarts");
	}

	public int getWaitingTime(Material mat, byte data) {
		
		String types = getDataSection(mat, data);
		
		if(types == null) {
			return 0;
		}
		
		return plugin.getConfig().getInt("BreakableBlocks." + mat.name() + ".Types."+types+".Regeneration.TimeBeforeRegenStarts");
	}

	// Checks the blocks defined in the AssociatedBlocks list to see whether they're connected to the first block in the chain
	public boolean isAssociatedType(Material first, byte data, Block block) {
		
		String types = getDataSection(first, data);
		
		if(types == null) {
			return false;
		}
		
		// A section with no AssociatedBlocks list has no associated types.
		List<?> assoc = plugin.getConfig().getList("BreakableBlocks."+first.name()+".Types."+types+".AssociatedBlocks", Arrays.asList(new String[0]));
		
		// Entries match by material name alone, e.g. "LOG" for any data value, or as name, space
		// and data, e.g. "LOG 2" for data 2 only.
		if(assoc.contains(block.getType().name())) {
			return true;
		}
		
		if(assoc.contains(block.getType().name() + " " + block.getData())) {
			return true;
		}
		
		return false;
	}
	
	// Finally, a method that returns whether the blocks should drop after breaking
	public boolean doesDrop(Block block) {
		
		String types = getDataSection(block);
		
		if(types == null) {
			return false;
		}
		
		// A missing DropsBlocks key reads as false, so nothing drops.
		if(plugin.getConfig().getBoolean("BreakableBlocks." + block.getType().name() + ".Types."+ types +".DropsBlocks")) {	
			return true;
		}

		return false;
	}
	
	// Checks that the block's world is not listed under DisabledWorlds
	public boolean worldIsEnabled(Block block) {
		
		List<?> worlds = plugin.getConfig().getList("DisabledWorlds");
		
		// A missing list disables no world.
		if(worlds != null && worlds.contains(block.getWorld().getName())) {
			return false;
		}
		
		return true;
	}
	
	// Returns the material a broken block turns into. A misspelt SetType gives null.
	public Material getSetMaterial(Material mat, byte data) {
		
		String types = getDataSection(mat, data);
		
		if(types == null) {
			return Material.AIR;
		}
		
		String name = plugin.getConfig().getString("BreakableBlocks." + mat.name() + ".Types."+types+".SetType", "AIR");
		return Material.getMaterial(name);
	}
	
	// Returns the data value a broken block is given
	public byte getSetDataValue(Material mat, byte data) {
		
		String types = getDataSection(mat, data);
		
		if(types == null) {
			return 0;
		}
		
		return (byte) plugin.getConfig().getInt("BreakableBlocks." + mat.name() + ".Types."+types+".SetData");
	}
	
	// Returns the damage added to that of a break, e.g. "Falling" or "Sprinting"
	public int getDamageModifier(String breakType) {
		return plugin.getConfig().getInt("DamageModifier." + breakType);
	}
	
	// Checks whether the item in hand is one of the block's BreakItems
	public boolean isBreakItem(Material item, Block block) {
		
		String types = getDataSection(block);
		
		if(types == null) {
			return false;
		}
		
		List<?> items = plugin.getConfig().getList("BreakableBlocks." + block.getType().name() + ".Types."+types+".BreakItems", Arrays.asList("AIR"));
		return items.contains(item.name());
	}
	
	// Returns the number of hits needed to break the block
	public int getHitAmountNeeded(Block block) {
		
		String types = getDataSection(block);
		
		if(types == null) {
			return 1;
		}
		
		return plugin.getConfig().getInt("BreakableBlocks." + block.getType().name() + ".Types."+types+".Ranges.HitsToBreak", 3);
	}
	
	// Rolls the block's SnowballChance, a percentage, against a number from 1 to 100
	public boolean passesChance(Block block, Entity entity) {
		
		String types = getDataSection(block);
		
		if(types == null) {
			return false;
		}
		
		int chance = plugin.getConfig().getInt("BreakableBlocks." + block.getType().name() + ".Types."+types+".Ranges.SnowballChance");
		return 1 + rand.nextInt(100) <= chance;
	}
	
	// Checks whether Shield's build rights decide where a region sets no flag for the player
	public boolean useBuildPerms() {
		return plugin.getConfig().getBoolean("UseBuildPerms");
	}
	
}
