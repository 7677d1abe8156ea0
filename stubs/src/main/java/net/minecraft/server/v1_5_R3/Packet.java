// Stand-in for NMS v1_5_R3 (net.minecraft.server.v1_5_R3.Packet): only what the EpicGlass plug-in and its tests call.
package net.minecraft.server.v1_5_R3;

public abstract class Packet {
}
