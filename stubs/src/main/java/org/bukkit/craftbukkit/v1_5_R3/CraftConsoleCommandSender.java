// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.CraftConsoleCommandSender): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CraftConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        // Each message is also kept in a list for getMessages, which CraftBukkit's console sender
        // does not do.
        messages.add(message);
        System.out.println(ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    public List<String> getMessages() {
        return messages;
    }
}
