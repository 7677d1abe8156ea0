/*
 * Checks the GunsPlus hook. A gun fire event breaks glass at the target and on the listed path
 * blocks for a shooter with permission, and leaves other block types alone. GunsPlus is added
 * before enable() so the hook finds it and logs its name and version.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import team.GunsPlus.GunsPlus;
import team.GunsPlus.API.Event.Gun.GunFireEvent;

class GunsTest extends ServerTestBase {

	@BeforeEach
	void withGunsPlus() {
		addPlugin(new GunsPlus(), "GunsPlus");
		enable();
		for (int x : new int[] {3, 6, 9})
			block(x, 65, 0).setType(Material.GLASS);
		block(5, 65, 0).setType(Material.STONE);
	}

	void fire(String... permissions) {
		// The target is the glass at 9, 65, 0; the path holds glass at x 3 and 6 and stone at x 5.
		call(new GunFireEvent(player("Gunner", 0.5, 64, 0.5, permissions), block(9, 65, 0),
				Arrays.asList(block(3, 65, 0), block(5, 65, 0), block(6, 65, 0))));
	}

	@Test
	void gunFireBreaksGlassTargetAndPathOnly() {
		assertTrue(log.contains("[EpicGlass] Hooked GunsPlus 1.0"), log.toString());
		fire("epicglass.break.guns");
		assertEquals(0, count(Material.GLASS, 3, 65, 0, 9, 65, 0));
		assertEquals(Material.STONE, block(5, 65, 0).getType());
	}

	@Test
	void shotAtTheSkyStillBreaksGlassOnItsPath() {
		// The target block is null, and the glass on the path still breaks.
		call(new GunFireEvent(player("Gunner", 0.5, 64, 0.5, "epicglass.break.guns"), null,
				Arrays.asList(block(3, 65, 0))));
		assertEquals(Material.AIR, block(3, 65, 0).getType());
	}

	@Test
	void shooterWithoutPermissionBreaksNothing() {
		// With no permissions given, all three glass blocks stay.
		fire();
		assertEquals(3, count(Material.GLASS, 3, 65, 0, 9, 65, 0));
	}
}
