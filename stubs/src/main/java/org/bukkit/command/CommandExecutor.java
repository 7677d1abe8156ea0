// Stand-in for the Bukkit 1.5.2 API (org.bukkit.command.CommandExecutor): only what the EpicGlass plug-in and its tests call.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
