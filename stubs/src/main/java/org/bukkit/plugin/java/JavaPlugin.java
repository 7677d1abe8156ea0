// Stand-in for the Bukkit 1.5.2 API (org.bukkit.plugin.java.JavaPlugin): only what the EpicGlass plug-in and its tests call.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    public JavaPlugin() {
    }

    /** Called by the host before anything else. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        if (this.server != null) {
            throw new IllegalStateException(description.getName() + " is already initialized");
        }
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // Only description and usage are read, so the aliases in plugin.yml are ignored, unlike
        // Bukkit.
        description.getCommands().forEach((name, props) -> commands.put(name.toLowerCase(Locale.ROOT),
                new PluginCommand(name, text(props.get("description")), text(props.get("usage")), this)));
    }

    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /** Used by the plug-in manager when it enables or disables the plug-in. */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Bukkit also sets defaults from the config.yml packed with the plug-in; this stub loads only
     * the file in the data folder.
     */
    public void reloadConfig() {
        config = new FileConfiguration();
        if (configFile().exists()) {
            try {
                config.load(configFile());
            } catch (RuntimeException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + configFile(), e);
            }
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (RuntimeException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config to " + configFile(), e);
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }
}
