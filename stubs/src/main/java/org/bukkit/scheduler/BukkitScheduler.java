// Stand-in for the Bukkit 1.5.2 API (org.bukkit.scheduler.BukkitScheduler): only what the EpicGlass plug-in and its tests call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    int scheduleSyncDelayedTask(Plugin plugin, Runnable task);

    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    void cancelTask(int taskId);

    void cancelTasks(Plugin plugin);

    boolean isQueued(int taskId);
}
