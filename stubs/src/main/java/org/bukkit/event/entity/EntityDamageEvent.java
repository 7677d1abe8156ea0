// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.entity.EntityDamageEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
    private final Entity entity;
    private final DamageCause cause;
    private int damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity damagee, DamageCause cause, int damage) {
        this.entity = damagee;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * This stub has only two causes; Bukkit's DamageCause has many more, such as LAVA and FIRE.
     */
    public enum DamageCause {
        FALL, SUFFOCATION
    }
}
