/*
 * Checks arrows and snowballs against a glass block at 5, 65, 0. Bow force and shooter permission
 * decide whether a player's arrow breaks it, while a mob's arrow breaks it even at 0.3 force. A
 * snowball breaks it only when the chance setting and the thrower's permission both allow it.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftSnowball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProjectileTest extends ServerTestBase {

	/**
	 * The velocity each arrow starts with; an arrow that breaks the glass is expected to end with
	 * this same velocity.
	 */
	static final Vector SHOT = new Vector(3, 0, 0);

	@BeforeEach
	void wall() {
		enable();
		fill(Material.GLASS, 0, 5, 65, 0, 5, 65, 0);
	}

	/** Shoots along +X with that force; the arrow sticks in the glass at 5, 65, 0. */
	CraftArrow shoot(LivingEntity shooter, float force) {
		CraftArrow arrow = world.spawnArrow(new Location(world, 0.5, 65.5, 0.5), SHOT.clone(), shooter);
		call(new EntityShootBowEvent(shooter, arrow, force));
		// The arrow is moved, stopped and marked as stuck before the hit event, so any later
		// position and speed come from the plugin.
		arrow.teleport(new Location(world, 4.8, 65.5, 0.5));
		arrow.setVelocity(new Vector(0, 0, 0));
		arrow.getHandle().setInTile(5, 65, 0);
		call(new ProjectileHitEvent(arrow));
		// The tick runs anything scheduled for the next tick before the caller checks the block
		// and arrow.
		server.tick();
		return arrow;
	}

	@Test
	void fullForceArrowBreaksGlassAndFliesOn() {
		CraftArrow arrow = shoot(player("Robin", 0.5, 64, 0.5, "epicglass.break.arrow"), 1);
		assertEquals(Material.AIR, block(5, 65, 0).getType());
		// 4.8 plus 2 gives 6.8: the arrow ends two blocks further along X and gets back SHOT's
		// speed of 3 along X.
		assertEquals(6.8, arrow.getLocation().getX(), 1e-9);
		assertEquals(SHOT, arrow.getVelocity());
	}

	@Test
	void weakShotOrShooterWithoutPermissionBreaksNothingButMobArrowDoes() {
		// Force 0.5 with permission and force 1 without permission both leave the glass.
		shoot(player("Robin", 0.5, 64, 0.5, "epicglass.break.arrow"), 0.5f);
		shoot(player("Alex", 0.5, 64, 0.5), 1);
		assertEquals(Material.GLASS, block(5, 65, 0).getType());
		CraftLivingEntity skeleton = world.spawnMob(new Location(world, 0.5, 64, 0.5));
		shoot(skeleton, 0.3f);
		assertEquals(Material.AIR, block(5, 65, 0).getType());
	}

	void throwSnowball(LivingEntity thrower) {
		// The snowball starts half a block before the glass, moving along X.
		CraftSnowball snowball = world.spawnSnowball(new Location(world, 4.5, 65.5, 0.5), new Vector(1.5, 0, 0), thrower);
		call(new ProjectileHitEvent(snowball));
		server.tick();
	}

	@Test
	void snowballBreaksGlassWhenTheChanceRollPasses() {
		set(GLASS + "Ranges.SnowballChance", 0);
		throwSnowball(player("Frosty", 0.5, 64, 0.5, "epicglass.break.snowball"));
		assertEquals(Material.GLASS, block(5, 65, 0).getType());
		set(GLASS + "Ranges.SnowballChance", 100);
		throwSnowball(player("Alex", 0.5, 64, 0.5));
		assertEquals(Material.GLASS, block(5, 65, 0).getType());
		throwSnowball(player("Frosty", 0.5, 64, 0.5, "epicglass.break.snowball"));
		assertEquals(Material.AIR, block(5, 65, 0).getType());
	}
}
