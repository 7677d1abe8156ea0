// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.Cancellable): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
