// Stand-in for the Bukkit 1.5.2 API (org.bukkit.Material): only what the EpicGlass plug-in and its tests call.
package org.bukkit;

public enum Material {
    /**
     * Only these materials exist: other ids or names give null, unlike Bukkit's full list.
     */
    AIR(0), STONE(1), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), LOG(17), GLASS(20),
    WOOL(35), TORCH(50), SIGN_POST(63), WALL_SIGN(68), REDSTONE_TORCH_OFF(75), REDSTONE_TORCH_ON(76),
    ICE(79), VINE(106), STICK(280);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
