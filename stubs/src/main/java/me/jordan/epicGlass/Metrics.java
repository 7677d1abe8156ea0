// Stand-in for the statistics client the plug-in starts (me.jordan.epicGlass.Metrics): it sends nothing.
package me.jordan.epicGlass;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

    private final Plugin plugin;

    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
    }

    /** Would start reporting this plug-in's statistics to the outside service; here it reports nothing. */
    public boolean start() {
        return plugin.isEnabled();
    }
}
