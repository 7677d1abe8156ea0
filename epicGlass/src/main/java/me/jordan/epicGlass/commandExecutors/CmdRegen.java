/*
 * Handles the regen command: a player without the regen permission gets an error, while anyone
 * else triggers the plugin's revertAll and receives a success message.
 */
package me.jordan.epicGlass.commandExecutors;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdRegen implements CommandExecutor {
	
	EpicGlass plugin;
    /**
     * The instance must be non-null, because onCommand calls revertAll on it without checking.
     */
    public CmdRegen(EpicGlass instance) {
        plugin = instance;
    }
	
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Only players are checked for permission; the console may always run this
    	if (sender instanceof Player) {
    		if (!sender.hasPermission("epicglass.cmd.regen")) {
                noPermission(sender);
                // Returning true, even on denial, keeps Bukkit from also printing the command's
                // usage text.
                return true;
            }
    	}
        // Arguments are ignored, so any extra words after the command still run a full revert.
        plugin.revertAll();
        successMessage(sender);
        return true;
	}	
	
	private void successMessage(CommandSender sender) {
        sender.sendMessage(ChatColor.GREEN + "[EpicGlass] " + ChatColor.WHITE + ChatColor.ITALIC + "Successfully forced pending block regeneration!");
    }
	
	private void noPermission(CommandSender sender) {
        sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
    }

}
