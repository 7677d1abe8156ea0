// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.Event): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event;

public abstract class Event {
}
