// Stand-in for the Bukkit 1.5.2 API (org.bukkit.material.MaterialData): only what the EpicGlass plug-in and its tests call.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() {
        return type;
    }

    public byte getData() {
        return data;
    }
}
