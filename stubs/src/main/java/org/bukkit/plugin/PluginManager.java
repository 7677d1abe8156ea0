// Stand-in for the Bukkit 1.5.2 API (org.bukkit.plugin.PluginManager): only what the EpicGlass plug-in and its tests call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Keeps the plug-ins and the event handlers they registered. */
public class PluginManager {
    private static final Logger LOG = Logger.getLogger("Minecraft");

    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> eventType) {
    }

    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    /**
     * Bukkit throws IllegalPluginAccessException when the plug-in is not enabled; this stub
     * registers without checking.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Method[] methods = listener.getClass().getMethods();
        // Handlers run in the order of their method text; unlike Bukkit, the priority and
        // ignoreCancelled of @EventHandler are never read.
        Arrays.sort(methods, Comparator.comparing(Method::toString));
        for (Method m : methods) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.trySetAccessible();
                handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0]));
            }
        }
    }

    public void callEvent(Event event) {
        for (Handler h : List.copyOf(handlers)) {
            if (!h.eventType.isAssignableFrom(event.getClass()) || !h.plugin.isEnabled()) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                LOG.severe("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                LOG.severe("Could not call " + h.method + ": " + e);
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            asJava(plugin).setEnabled(true);
            // Bukkit catches and logs an error thrown while enabling; here it propagates, with the
            // plug-in already marked enabled.
            plugin.onEnable();
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            try {
                plugin.onDisable();
            } finally {
                asJava(plugin).setEnabled(false);
                handlers.removeIf(h -> h.plugin == plugin);
            }
        }
    }

    private static JavaPlugin asJava(Plugin plugin) {
        if (!(plugin instanceof JavaPlugin java)) {
            throw new IllegalArgumentException(plugin.getName() + " is not a JavaPlugin");
        }
        return java;
    }
}
