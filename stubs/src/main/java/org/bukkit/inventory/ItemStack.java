// Stand-in for the Bukkit 1.5.2 API (org.bukkit.inventory.ItemStack): only what the EpicGlass plug-in and its tests call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;

    public ItemStack(Material type, int amount) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
