/*
 * Checks hit counting on one glass block. With default settings the third left click breaks it and
 * earlier clicks only shatter it, sending one packet each. Clicks while holding a stick do
 * nothing, and a BlockBreakEvent resets the count.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HitTest extends ServerTestBase {

	CraftPlayer puncher;
	Block pane;

	@BeforeEach
	void glassPane() {
		enable();
		pane = block(2, 65, 0);
		pane.setType(Material.GLASS);
		puncher = player("Puncher", 0.5, 64, 0.5);
	}

	@Test
	void thirdHitWithBreakItemBreaksEarlierHitsOnlyShatter() {
		click(puncher, pane);
		click(puncher, pane);
		assertEquals(Material.GLASS, pane.getType());
		// One packet for each shattering hit, so two after two clicks.
		assertEquals(2, puncher.getPackets().size());
		click(puncher, pane);
		assertEquals(Material.AIR, pane.getType());
	}

	@Test
	void otherItemDoesNothing() {
		puncher.setItemInHand(new ItemStack(Material.STICK, 1));
		for (int i = 0; i < 4; i++)
			click(puncher, pane);
		assertEquals(Material.GLASS, pane.getType());
		assertTrue(puncher.getPackets().isEmpty());
	}

	@Test
	void blockBreakEventClearsTheHitCount() {
		click(puncher, pane);
		click(puncher, pane);
		// After the break event the count starts over, so two more clicks leave the block and the
		// third breaks it.
		call(new BlockBreakEvent(pane));
		click(puncher, pane);
		click(puncher, pane);
		assertEquals(Material.GLASS, pane.getType());
		click(puncher, pane);
		assertEquals(Material.AIR, pane.getType());
	}
}
