// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.CraftServer): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import net.minecraft.server.v1_5_R3.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_5_R3.scheduler.CraftScheduler;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** The stand-in server: worlds, plug-ins, scheduler and commands. */
public class CraftServer implements Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();
    private final MinecraftServer handle;
    private int lastEntityId;

    public CraftServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        this.handle = new MinecraftServer(this);
        Bukkit.setServer(this);
    }

    public CraftWorld createWorld(String name, int dimension) {
        if (worlds.containsKey(name)) {
            throw new IllegalArgumentException("World " + name + " already exists");
        }
        CraftWorld world = new CraftWorld(this, name, dimension);
        worlds.put(name, world);
        return world;
    }

    public CraftWorld getWorld(String name) {
        return worlds.get(name);
    }

    public List<CraftWorld> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    /** Loads the plug-in of a jar or class directory holding a plugin.yml; it is added but not enabled. */
    public JavaPlugin loadPlugin(File jarOrDirectory) {
        PluginDescriptionFile desc;
        try {
            desc = readDescription(jarOrDirectory);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read plugin.yml of " + jarOrDirectory + ": " + e.getMessage(), e);
        }
        // Dependencies named in plugin.yml are not checked here, while Bukkit's plug-in loader
        // refuses a plug-in whose required dependencies are missing.
        if (pluginManager.getPlugin(desc.getName()) != null) {
            throw new IllegalStateException("A plug-in named " + desc.getName() + " is already loaded");
        }
        JavaPlugin plugin;
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {jarOrDirectory.toURI().toURL()},
                    CraftServer.class.getClassLoader());
            Class<?> main = Class.forName(desc.getMain(), true, loader);
            plugin = main.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot create " + desc.getMain() + ": " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException | IOException | ClassCastException | LinkageError e) {
            throw new IllegalStateException("Cannot load main class " + desc.getMain() + " of "
                    + jarOrDirectory + ": " + e, e);
        }
        plugin.init(this, desc, new File(pluginsFolder, desc.getName()));
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    private static PluginDescriptionFile readDescription(File file) throws IOException {
        if (file.isDirectory()) {
            try (InputStream in = new FileInputStream(new File(file, "plugin.yml"))) {
                return new PluginDescriptionFile(in);
            }
        }
        try (JarFile jar = new JarFile(file)) {
            ZipEntry entry = jar.getEntry("plugin.yml");
            if (entry == null) {
                throw new IOException("no plugin.yml in the jar");
            }
            try (InputStream in = jar.getInputStream(entry)) {
                return new PluginDescriptionFile(in);
            }
        }
    }

    /** Adds a plug-in object made by the host (a stand-in of another plug-in) and enables it. */
    public void addPlugin(JavaPlugin plugin, PluginDescriptionFile desc) {
        plugin.init(this, desc, new File(pluginsFolder, desc.getName()));
        pluginManager.addPlugin(plugin);
        pluginManager.enablePlugin(plugin);
    }

    public void tick() {
        scheduler.tick();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
        }
    }

    /** Runs a command of an enabled plug-in; false when there is no such command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Only commands of enabled plug-ins are looked up, so built-in server commands that
        // CraftBukkit's command map holds, such as version or plugins, give false here.
        String[] parts = commandLine.split(" ");
        PluginCommand command = null;
        for (Plugin p : pluginManager.getPlugins()) {
            if (p instanceof JavaPlugin java && java.isEnabled() && java.getCommand(parts[0]) != null) {
                command = java.getCommand(parts[0]);
                break;
            }
        }
        if (command == null) {
            return false;
        }
        String label = command.getName();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        // An exception thrown by the executor propagates as it is, whereas Bukkit's PluginCommand
        // wraps it in a CommandException.
        boolean ok = command.getExecutor() != null && command.getExecutor().onCommand(sender, command, label, args);
        if (!ok && !command.getUsage().isEmpty()) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
        return true;
    }

    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    public MinecraftServer getServer() {
        return handle;
    }

    public int nextEntityId() {
        return ++lastEntityId;
    }
}
