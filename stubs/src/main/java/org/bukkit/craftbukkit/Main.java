// Stand-in server host (org.bukkit.craftbukkit.Main): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/** Starts the stand-in server with the plug-in jars given as arguments and reads console commands. */
public final class Main {
    private Main() {
    }

    /**
     * Unlike CraftBukkit's Main, which parses server options and loads plug-ins from the plugins
     * folder, each argument here is the path of one plug-in jar or class directory, and typing
     * stop ends the run.
     */
    public static void main(String[] args) throws IOException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        CraftServer server = new CraftServer(new File("plugins"));
        server.createWorld("world", 0);
        System.out.println("Stand-in server for Bukkit 1.5.2 started");
        for (String path : args) {
            try {
                JavaPlugin plugin = server.loadPlugin(new File(path));
                server.getPluginManager().enablePlugin(plugin);
            } catch (RuntimeException e) {
                System.err.println("Could not load " + path + ": " + e.getMessage());
                e.printStackTrace();
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.isBlank()) {
                continue;
            }
            try {
                if (!server.dispatchCommand(server.getConsoleSender(), line.trim())) {
                    System.out.println("Unknown command.");
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        Plugin[] plugins = server.getPluginManager().getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            try {
                server.getPluginManager().disablePlugin(plugins[i]);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        System.out.println("Server stopped");
        System.exit(0);
    }
}
