// Stand-in for NMS v1_5_R3 (net.minecraft.server.v1_5_R3.Packet61WorldEvent): only what the EpicGlass plug-in and its tests call.
package net.minecraft.server.v1_5_R3;

public class Packet61WorldEvent extends Packet {
    public final int effect;
    public final int x;
    public final int y;
    public final int z;
    public final int data;
    public final boolean global;

    public Packet61WorldEvent(int effect, int x, int y, int z, int data, boolean global) {
        this.effect = effect;
        this.x = x;
        this.y = y;
        this.z = z;
        this.data = data;
        this.global = global;
    }
}
