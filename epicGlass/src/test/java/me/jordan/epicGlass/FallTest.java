/*
 * Checks what happens when something lands on a 7 by 7 glass floor at height 64. It covers which
 * fall distances, entities and permissions break the block under the landing spot, how the break
 * spreads over later ticks, and how the falling damage modifier changes the event's damage. Each
 * test fires the FALL damage event through fall() and then counts the glass left in the floor.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FallTest extends ServerTestBase {

	@BeforeEach
	void floor() {
		enable();
		// Fills x and z from -3 to 3 at y 64, so the floor holds 49 glass blocks.
		fill(Material.GLASS, 0, -3, 64, -3, 3, 64, 3);
	}

	@Test
	void fallBreaksLandingBlockThenConnectedGlass() {
		EntityDamageEvent event = fall(player("Steve", 0.5, 65, 0.5, "epicglass.break.fall"), 6, 4);
		assertEquals(Material.AIR, block(0, 64, 0).getType());
		// 49 minus the landing block gives 48; nothing else breaks until a tick has passed.
		assertEquals(48, count(Material.GLASS, -3, 64, -3, 3, 64, 3));
		server.tick();
		// the connected ring and the rest of the 3x3 under the landing spot
		assertEquals(40, count(Material.GLASS, -3, 64, -3, 3, 64, 3));
		server.tick(6);
		assertEquals(0, count(Material.GLASS, -3, 64, -3, 3, 64, 3));
		assertEquals(4, event.getDamage());
	}

	@Test
	void shortFallPlayerWithoutPermissionAndUnlistedBlockBreakNothing() {
		// A fall of 5 leaves the glass, while the fall of 6 in the first test breaks it.
		fall(player("Steve", 0.5, 65, 0.5, "epicglass.break.fall"), 5, 4);
		fall(player("Alex", 1.5, 65, 0.5), 10, 4);
		block(-1, 64, 0).setType(Material.STONE);
		fall(player("Herobrine", -0.5, 65, 0.5, "epicglass.break.fall"), 10, 4);
		server.tick(10);
		assertEquals(48, count(Material.GLASS, -3, 64, -3, 3, 64, 3));
		assertEquals(Material.STONE, block(-1, 64, 0).getType());
	}

	@Test
	void mobBreaksAndFallingModifierNeverGoesBelowZero() {
		set("DamageModifier.Falling", -10);
		EntityDamageEvent event = fall(world.spawnMob(new Location(world, 0.5, 65, 0.5)), 6, 4);
		assertEquals(Material.AIR, block(0, 64, 0).getType());
		// A modifier of -10 on a damage of 4 would give -6, but the event reports 0.
		assertEquals(0, event.getDamage());
		set("DamageModifier.Falling", 3);
		CraftPlayer steve = player("Steve", 3.5, 65, 3.5, "epicglass.break.fall");
		block(3, 64, 3).setType(Material.GLASS);
		// 4 plus the modifier of 3 gives 7.
		assertEquals(7, fall(steve, 6, 4).getDamage());
	}

	@Test
	void landingBlockThatDoesNotTurnToAirLeavesTheRestToTheSpread() {
		set(GLASS + "SetType", "WOOL");
		fall(player("Steve", 0.5, 65, 0.5, "epicglass.break.fall"), 6, 4);
		server.tick();
		// only the four blocks touching the landing block, no diagonals
		assertEquals(44, count(Material.GLASS, -3, 64, -3, 3, 64, 3));
	}
}
