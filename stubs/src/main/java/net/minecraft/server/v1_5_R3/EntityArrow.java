// Stand-in for NMS v1_5_R3 (net.minecraft.server.v1_5_R3.EntityArrow): only what the EpicGlass plug-in and its tests call.
package net.minecraft.server.v1_5_R3;

/** d, e, f: the block the arrow is stuck in (-1 while flying); read by reflection. */
public class EntityArrow {
    private int d = -1;
    private int e = -1;
    private int f = -1;
    public int fromPlayer;

    public void setInTile(int x, int y, int z) {
        d = x;
        e = y;
        f = z;
    }
}
