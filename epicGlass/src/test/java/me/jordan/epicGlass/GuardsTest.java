/*
 * Checks the guards the plugin keeps around a glass block that one hit has broken. It covers
 * physics updates for an attached torch, sign and vine, liquid flowing into the gap, suffocation
 * damage inside it, and chunk unloads putting the block back. Before each test, the setup breaks
 * the block at 0, 64, 0 with a single click.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Guards around one broken glass block at 0, 64, 0. */
class GuardsTest extends ServerTestBase {

	@BeforeEach
	void brokenGlass() {
		enable();
		set(GLASS + "Ranges.HitsToBreak", 1);
		block(0, 64, 0).setType(Material.GLASS);
		// The torch sits at 1, 64, 0, the sign above at 0, 65, 0 and the vine at -1, 64, 0, each
		// touching the broken block.
		fill(Material.TORCH, 1, 1, 64, 0, 1, 64, 0);
		fill(Material.SIGN_POST, 0, 0, 65, 0, 0, 65, 0);
		fill(Material.VINE, 4, -1, 64, 0, -1, 64, 0);
		click(player("Puncher", 5.5, 64, 5.5), block(0, 64, 0));
		assertEquals(Material.AIR, block(0, 64, 0).getType());
	}

	/**
	 * Fires a physics event for the block and reports whether a listener cancelled it.
	 */
	boolean physicsCancelled(Block block) {
		BlockPhysicsEvent event = new BlockPhysicsEvent(block);
		call(event);
		return event.isCancelled();
	}

	@Test
	void signTorchAndVineOnTheBrokenBlockStayUnlessConfigSaysOtherwise() {
		// By default, physics for all three neighbours is cancelled; once the three
		// BlocksAffectedByBreaks flags are true, none of them is.
		assertTrue(physicsCancelled(block(1, 64, 0)));
		assertTrue(physicsCancelled(block(0, 65, 0)));
		assertTrue(physicsCancelled(block(-1, 64, 0)));
		set("BlocksAffectedByBreaks.Torches", true);
		set("BlocksAffectedByBreaks.Signs", true);
		set("BlocksAffectedByBreaks.Vines", true);
		assertFalse(physicsCancelled(block(1, 64, 0)));
		assertFalse(physicsCancelled(block(0, 65, 0)));
		assertFalse(physicsCancelled(block(-1, 64, 0)));
	}

	@Test
	void liquidFlowsInOnlyWhereTheConfigLetsIt() {
		fill(Material.WATER, 0, 0, 64, 1, 0, 64, 1);
		fill(Material.LAVA, 0, 0, 64, -1, 0, 64, -1);
		set("BlocksAffectedByBreaks.Water", false);
		BlockFromToEvent water = new BlockFromToEvent(block(0, 64, 1), block(0, 64, 0));
		BlockFromToEvent lava = new BlockFromToEvent(block(0, 64, -1), block(0, 64, 0));
		call(water);
		call(lava);
		assertTrue(water.isCancelled());
		assertFalse(lava.isCancelled());
	}

	@Test
	void suffocationInsideIsCancelledAndChunkUnloadPutsTheBlockBack() {
		// The same coordinates in another world show that suffocation there is not cancelled and
		// that an unload there does not restore the block in "world".
		CraftWorld nether = server.createWorld("nether", -1);
		EntityDamageByBlockEvent elsewhere = new EntityDamageByBlockEvent(nether.getBlockAt(0, 64, 0),
				nether.spawnPlayer("Miner", new Location(nether, 0.5, 64, 0.5)), DamageCause.SUFFOCATION, 1);
		call(elsewhere);
		assertFalse(elsewhere.isCancelled());
		call(new ChunkUnloadEvent(nether.getBlockAt(0, 64, 0).getLocation().getChunk()));
		assertEquals(Material.AIR, block(0, 64, 0).getType());
		EntityDamageByBlockEvent suffocation = new EntityDamageByBlockEvent(block(0, 64, 0),
				player("Stuck", 0.5, 64, 0.5), DamageCause.SUFFOCATION, 1);
		call(suffocation);
		assertTrue(suffocation.isCancelled());
		// Unloading the chunk that holds the broken block puts the glass back.
		call(new ChunkUnloadEvent(block(0, 64, 0).getLocation().getChunk()));
		assertEquals(Material.GLASS, block(0, 64, 0).getType());
	}
}
