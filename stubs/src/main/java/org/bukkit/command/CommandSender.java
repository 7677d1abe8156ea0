// Stand-in for the Bukkit 1.5.2 API (org.bukkit.command.CommandSender): only what the EpicGlass plug-in and its tests call.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
