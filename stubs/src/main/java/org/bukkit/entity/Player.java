// Stand-in for the Bukkit 1.5.2 API (org.bukkit.entity.Player): only what the EpicGlass plug-in and its tests call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends LivingEntity, CommandSender {
    boolean isSprinting();

    void setSprinting(boolean sprinting);

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);
}
