// Stand-in for CraftBukkit v1_5_R3 (org.bukkit.craftbukkit.v1_5_R3.scheduler.CraftScheduler): only what the EpicGlass plug-in and its tests call.
package org.bukkit.craftbukkit.v1_5_R3.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Runs tasks only when ticked. */
public class CraftScheduler implements BukkitScheduler {
    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;
        boolean cancelled;

        Task(int id, Plugin plugin, Runnable runnable, long due, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new TreeMap<>();
    private long currentTick;
    private int nextId = 1;

    private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(delay, 1), period);
        tasks.put(task.id, task);
        return task.id;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(period, 1));
    }

    @Override
    public void cancelTask(int taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) {
            task.cancelled = true;
        }
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (Task task : List.copyOf(tasks.values())) {
            if (task.plugin == plugin) {
                cancelTask(task.id);
            }
        }
    }

    @Override
    public boolean isQueued(int taskId) {
        return tasks.containsKey(taskId);
    }

    public int getPendingTaskCount(Plugin plugin) {
        int count = 0;
        for (Task task : tasks.values()) {
            if (task.plugin == plugin) {
                count++;
            }
        }
        return count;
    }

    /** Advances one tick and runs, in id order, every task due by then. */
    public void tick() {
        // Nothing runs by itself: time advances only when the host calls tick, whereas
        // CraftBukkit's scheduler is driven by the server's own tick loop.
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.due <= currentTick) {
                due.add(task);
            }
        }
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (Exception e) {
                // The exception is only printed to standard error, while CraftBukkit logs it as a
                // warning naming the plug-in and task.
                e.printStackTrace();
            } finally {
                if (task.period > 0 && !task.cancelled) {
                    task.due = currentTick + task.period;
                } else {
                    tasks.remove(task.id);
                }
            }
        }
    }
}
