/*
 * Checks regeneration of a broken wool block of data 5. With a chance of 100 the block comes back
 * with its type and data after one second. With a chance of 0 it stays broken, and the regen
 * command restores every pending block at once for a sender with permission.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegenTest extends ServerTestBase {

	/**
	 * The prefix for the wool section that applies to every data value.
	 */
	static final String WOOL = "BreakableBlocks.WOOL.Types.All.";
	CraftPlayer puncher;

	/** A wool block of data 5 that one hit breaks, back after a second when the roll passes. */
	@BeforeEach
	void woolBreaksOnOneHit() {
		enable();
		set(WOOL + "BreakType.Hitting.Player", true);
		set(WOOL + "Ranges.HitsToBreak", 1);
		set(WOOL + "Regeneration.Enabled", true);
		set(WOOL + "Regeneration.TimeBeforeRegenStarts", 1);
		fill(Material.WOOL, 5, 2, 65, 0, 2, 65, 0);
		puncher = player("Puncher", 0.5, 64, 0.5, "epicglass.cmd.regen");
	}

	@Test
	void brokenBlockComesBackWithTypeAndDataAfterTheWait() {
		set(WOOL + "Regeneration.Chance", 100);
		click(puncher, block(2, 65, 0));
		assertEquals(Material.AIR, block(2, 65, 0).getType());
		// A wait of 1 comes to 20 ticks here: after 19 ticks the block is still air, and the 20th
		// tick restores it.
		server.tick(19);
		assertEquals(Material.AIR, block(2, 65, 0).getType());
		server.tick();
		assertEquals(Material.WOOL, block(2, 65, 0).getType());
		assertEquals(5, block(2, 65, 0).getData());
		// Restoring the block also removes its entry from blockData.
		assertTrue(plugin.blockData.isEmpty());
		server.tick(10);
		// Ten more ticks later, none of the plugin's tasks is still pending.
		assertEquals(0, server.getScheduler().getPendingTaskCount(plugin));
	}

	@Test
	void zeroChanceLeavesItBroken() {
		set(WOOL + "Regeneration.Chance", 0);
		click(puncher, block(2, 65, 0));
		server.tick(200);
		assertEquals(Material.AIR, block(2, 65, 0).getType());
		// With a chance of 0 the entry stays in blockData, where the regen command can find it.
		assertEquals(1, plugin.blockData.size());
	}

	@Test
	void regenCommandPutsEveryBlockBackAtOnce() {
		set(WOOL + "Regeneration.Chance", 0);
		click(puncher, block(2, 65, 0));
		CraftPlayer stranger = player("Stranger", 0.5, 64, 0.5);
		server.dispatchCommand(stranger, "egregen");
		// The escape is the colour prefix that ChatColor.RED puts before the text.
		assertEquals("\u00A7cYou do not have permission to do that.", lastMessage(stranger.getMessages()));
		assertEquals(Material.AIR, block(2, 65, 0).getType());
		server.dispatchCommand(puncher, "egregen");
		assertTrue(lastMessage(puncher.getMessages()).endsWith("Successfully forced pending block regeneration!"));
		assertEquals(Material.WOOL, block(2, 65, 0).getType());
		assertEquals(5, block(2, 65, 0).getData());
	}
}
