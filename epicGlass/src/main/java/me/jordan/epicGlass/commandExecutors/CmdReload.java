package me.jordan.epicGlass.commandExecutors;

import me.jordan.epicGlass.EpicGlass;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for the reload command; reads config.yml again and then confirms to the sender.
 */
public class CmdReload implements CommandExecutor {
	
	EpicGlass plugin;
    public CmdReload(EpicGlass instance) {
        plugin = instance;
    }
	
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Only players are checked for permission; the console may always run this
    	if (sender instanceof Player && !sender.hasPermission("epicglass.cmd.reload")) {
            noPermission(sender);
            return true;
    	}
    	// The defaults are added again after the file is read, and any missing from it are saved.
        plugin.reloadConfig();
        plugin.config.loadConfiguration();
        successMessage(sender);
        return true;
	}	
	
	private void successMessage(CommandSender sender) {
        sender.sendMessage(ChatColor.GREEN + "[EpicGlass] " + ChatColor.WHITE + ChatColor.ITALIC + "Successfully reloaded the config!");
    }
	
	private void noPermission(CommandSender sender) {
        sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
    }

}
