/*
 * Checks sprint breaking for one player at (0.5,64,0.5) with yaw -90, which the Location stub
 * turns into a +X direction, so the walls are built at x = 1. A two-high wall ahead breaks at
 * once, moves the player into it and costs health. A wall only at head height stays, while a
 * single repeating check runs only as long as sprinting lasts.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SprintTest extends ServerTestBase {

	CraftPlayer runner;

	@BeforeEach
	void runnerFacingEast() {
		enable();
		runner = world.spawnPlayer("Runner", new Location(world, 0.5, 64, 0.5, -90, 0));
		runner.addPermission("epicglass.break.sprint");
	}

	void sprint(boolean sprinting) {
		call(new PlayerToggleSprintEvent(runner));
		runner.setSprinting(sprinting);
	}

	@Test
	void sprintingIntoTwoHighWallBreaksItAndMovesPlayerThrough() {
		set("DamageModifier.Sprinting", 3);
		fill(Material.GLASS, 0, 1, 64, -1, 1, 65, 1);
		sprint(true);
		server.tick();
		assertEquals(Material.AIR, block(1, 65, 0).getType());
		assertEquals(Material.AIR, block(1, 64, 0).getType());
		assertEquals(1, runner.getLocation().getBlockX());
		assertEquals(17, runner.getHealth());
		server.tick(3);
		// The 3x2 wall from z -1 to 1 is fully gone three ticks later, not just the two blocks
		// straight ahead.
		assertEquals(0, count(Material.GLASS, 1, 64, -1, 1, 65, 1));
	}

	@Test
	void oneHighWallStaysAndTheCheckStopsAfterSprintEnds() {
		fill(Material.GLASS, 0, 1, 65, 0, 1, 65, 0);
		sprint(true);
		server.tick(8);
		assertEquals(Material.GLASS, block(1, 65, 0).getType());
		assertEquals(1, server.getScheduler().getPendingTaskCount(plugin));
		sprint(false);
		server.tick(20);
		assertEquals(0, server.getScheduler().getPendingTaskCount(plugin));
	}

	@Test
	void sprintingAgainBeforeTheCheckStopsKeepsOneCheckThatStillStops() {
		sprint(true);
		sprint(false);
		server.tick(4);
		sprint(true);
		assertEquals(1, server.getScheduler().getPendingTaskCount(plugin));
		sprint(false);
		server.tick(20);
		assertEquals(0, server.getScheduler().getPendingTaskCount(plugin));
	}
}
