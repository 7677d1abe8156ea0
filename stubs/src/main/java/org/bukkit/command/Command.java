// Stand-in for the Bukkit 1.5.2 API (org.bukkit.command.Command): only what the EpicGlass plug-in and its tests call.
package org.bukkit.command;

public class Command {
    private final String name;
    private final String description;
    private final String usage;

    protected Command(String name, String description, String usage) {
        this.name = name;
        this.description = description == null ? "" : description;
        this.usage = usage == null ? "" : usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public String getDescription() {
        return description;
    }
}
