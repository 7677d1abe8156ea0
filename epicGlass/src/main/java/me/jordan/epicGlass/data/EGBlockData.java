package me.jordan.epicGlass.data;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * One broken block: the break run it belongs to, the type and data it had, and where it stood.
 */
public class EGBlockData {
	
	public int id;
	public Material type;
	public byte data;
	public Location loc;
	public boolean changed = false;
	
	public EGBlockData(int id, Material type, byte data, Location loc) {
		this.id = id;
		this.type = type;
		this.data = data;
		this.loc = loc;
	}

}
