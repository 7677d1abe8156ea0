/*
 * Checks per-section settings for glass and wool: SetType, SetData, DropsBlocks and the shatter
 * packet, a misspelled SetType, AssociatedBlocks joining the spread, MaxBlocksBroken capping it,
 * data sections winning over All, and disabled worlds. Before each test, HitsToBreak is set to 1
 * so that a single click breaks a block.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;

import net.minecraft.server.v1_5_R3.Packet61WorldEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SectionSettingsTest extends ServerTestBase {

	CraftPlayer puncher;

	@BeforeEach
	void oneHitBreaks() {
		enable();
		set(GLASS + "Ranges.HitsToBreak", 1);
		puncher = player("Puncher", 0.5, 64, 0.5);
	}

	@Test
	void setTypeSetDataDropsAndShatterPacketNearby() {
		set(GLASS + "SetType", "WOOL");
		set(GLASS + "SetData", 4);
		set(GLASS + "DropsBlocks", true);
		// Far stands 70 blocks along X from the hit and Elsewhere is in another world; neither
		// should get the packet, while the nearby puncher does.
		CraftPlayer far = player("Far", 70.5, 64, 0.5);
		CraftWorld nether = server.createWorld("nether", -1);
		CraftPlayer elsewhere = nether.spawnPlayer("Elsewhere", new Location(nether, 0.5, 64, 0.5));
		block(2, 65, 0).setType(Material.GLASS);
		click(puncher, block(2, 65, 0));
		assertEquals(Material.WOOL, block(2, 65, 0).getType());
		assertEquals(4, block(2, 65, 0).getData());
		assertEquals(Material.GLASS, world.getDroppedItems().get(0).getType());
		Packet61WorldEvent packet = (Packet61WorldEvent) puncher.getPackets().get(0);
		// The packet fields are compared in the order effect, x, y, z, data; the position matches
		// the broken block.
		assertEquals(Arrays.asList(2001, 2, 65, 0, 20), Arrays.asList(packet.effect, packet.x, packet.y, packet.z, packet.data));
		assertTrue(far.getPackets().isEmpty());
		assertTrue(elsewhere.getPackets().isEmpty());
	}

	@Test
	void misspeltSetTypeFallsBackToAirAndIsLogged() {
		set(GLASS + "SetType", "GLAS");
		block(2, 65, 0).setType(Material.GLASS);
		click(puncher, block(2, 65, 0));
		assertEquals(Material.AIR, block(2, 65, 0).getType());
		assertTrue(log.contains("[EpicGlass] Could not read config file. Please check spelling and block name format"), log.toString());
	}

	@Test
	void associatedBlocksJoinTheSpreadAndMaxBlocksBrokenCapsIt() {
		set(GLASS + "AssociatedBlocks", Arrays.asList("ICE"));
		// Makes a row of ten glass blocks at y 66 from x 0 to 9, with ice at x 1 between the
		// clicked block and the rest; with ICE associated, all ten are air after 12 ticks.
		fill(Material.GLASS, 0, 0, 66, 0, 9, 66, 0);
		block(1, 66, 0).setType(Material.ICE);
		block(0, 66, 0).setType(Material.GLASS);
		click(puncher, block(0, 66, 0));
		server.tick(12);
		assertEquals(10, count(Material.AIR, 0, 66, 0, 9, 66, 0));

		set(GLASS + "AssociatedBlocks", Collections.singletonList("NONE"));
		set(GLASS + "Ranges.MaxBlocksBroken", 3);
		fill(Material.GLASS, 0, 0, 66, 0, 9, 66, 0);
		block(1, 66, 0).setType(Material.ICE);
		click(puncher, block(0, 66, 0));
		server.tick(12);
		assertEquals(Material.ICE, block(1, 66, 0).getType());
		// A fresh row at y 70 has no ice, and a cap of 3 leaves exactly 3 of its 10 blocks as air.
		fill(Material.GLASS, 0, 0, 70, 0, 9, 70, 0);
		click(puncher, block(0, 70, 0));
		server.tick(12);
		assertEquals(3, count(Material.AIR, 0, 70, 0, 9, 70, 0));
	}

	@Test
	void sectionWithoutAssociatedBlocksStillSpreads() {
		set("BreakableBlocks.WOOL.Types.All.BreakType.Hitting.Player", true);
		set("BreakableBlocks.WOOL.Types.All.Ranges.HitsToBreak", 1);
		// The wool section sets no AssociatedBlocks, yet the spread still clears all ten blocks.
		fill(Material.WOOL, 0, 0, 66, 0, 9, 66, 0);
		click(puncher, block(0, 66, 0));
		server.tick(12);
		assertEquals(10, count(Material.AIR, 0, 66, 0, 9, 66, 0));
	}

	@Test
	void dataSectionWinsOverAll() {
		set("BreakableBlocks.WOOL.Types.All.BreakType.Hitting.Player", false);
		set("BreakableBlocks.WOOL.Types.14.BreakType.Hitting.Player", true);
		set("BreakableBlocks.WOOL.Types.14.Ranges.HitsToBreak", 1);
		// Wool of data 14 uses its own section and breaks; data 3 falls back to All, where hitting
		// is off, so it stays.
		fill(Material.WOOL, 14, 2, 65, 0, 2, 65, 0);
		fill(Material.WOOL, 3, 2, 65, 2, 2, 65, 2);
		click(puncher, block(2, 65, 0));
		click(puncher, block(2, 65, 2));
		assertEquals(Material.AIR, block(2, 65, 0).getType());
		assertEquals(Material.WOOL, block(2, 65, 2).getType());
	}

	@Test
	void disabledWorldBreaksNothing() {
		set("DisabledWorlds", Arrays.asList("world"));
		block(2, 65, 0).setType(Material.GLASS);
		click(puncher, block(2, 65, 0));
		assertEquals(Material.GLASS, block(2, 65, 0).getType());
	}
}
