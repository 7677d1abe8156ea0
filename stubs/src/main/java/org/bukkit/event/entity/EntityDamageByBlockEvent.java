// Stand-in for the Bukkit 1.5.2 API (org.bukkit.event.entity.EntityDamageByBlockEvent): only what the EpicGlass plug-in and its tests call.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityDamageByBlockEvent extends EntityDamageEvent {
    private final Block damager;

    public EntityDamageByBlockEvent(Block damager, Entity damagee, DamageCause cause, int damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Block getDamager() {
        return damager;
    }
}
