/*
 * Checks that glass broken by falling players obeys the Shield region plug-in, using the Shield
 * stub. Before each test, one region, spawn, spans blocks -5..5, 60..70 and -5..5, and Builder is
 * its only builder. Single glass blocks sit at (0,64,0) inside the region and at (20,64,0) outside
 * it. The tests cover an EpicGlass flag set to false, which keeps the glass and sends one refusal.
 * They cover build rights when no flag value exists, and the UseBuildPerms switch. They also cover
 * the egsetflag replies.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.malikk.shield.Shield;
import com.malikk.shield.ShieldAPI;
import com.malikk.shield.exceptions.FlagNotFoundException;
import com.malikk.shield.regions.ShieldRegion;

class ShieldTest extends ServerTestBase {

	static final String REFUSAL = "You do not have permission to break here.";
	ShieldAPI api;
	ShieldRegion spawn;

	@BeforeEach
	void withShield() {
		// Shield is registered before enable(), so the plug-in's enable step can find it; the
		// first test checks the resulting hook line in the log.
		api = addPlugin(new Shield(), "ShieldAPI").getAPI();
		spawn = new ShieldRegion("spawn", new Location(world, -5, 60, -5), new Location(world, 5, 70, 5), 1, "Builder");
		api.addRegion(spawn);
		enable();
		fill(Material.GLASS, 0, 0, 64, 0, 0, 64, 0);
		fill(Material.GLASS, 0, 20, 64, 0, 20, 64, 0);
	}

	CraftPlayer faller(String name) {
		// Stands on the glass at (0,64,0) and holds the fall-break permission.
		return player(name, 0.5, 65, 0.5, "epicglass.break.fall");
	}

	@Test
	void falseFlagRefusesTheBreakAndTellsThePlayerOnce() throws Exception {
		assertTrue(log.contains("[EpicGlass] Hooked ShieldAPI 1.0"), log.toString());
		CraftPlayer steve = faller("Steve");
		// The stub's setFlag throws unless EpicGlass was made a valid flag, so this line also
		// relies on enabling having registered it.
		api.setFlag("EpicGlass", spawn, new HashSet<String>(Collections.singleton("Steve")), false);
		fall(steve, 10, 4);
		// A second fall still produces only one message, as the size check below requires.
		fall(steve, 10, 4);
		assertEquals(Material.GLASS, block(0, 64, 0).getType());
		assertEquals(1, steve.getMessages().size());
		assertTrue(steve.getMessages().get(0).endsWith(REFUSAL));
	}

	@Test
	void withoutFlagValueBuildRightsDecideAndOutsideAnyRegionBreaks() {
		fall(faller("Alex"), 10, 4);
		assertEquals(Material.GLASS, block(0, 64, 0).getType());
		fall(faller("Builder"), 10, 4);
		assertEquals(Material.AIR, block(0, 64, 0).getType());
		block(0, 64, 0).setType(Material.GLASS);
		set("UseBuildPerms", false);
		fall(faller("Alex"), 10, 4);
		assertEquals(Material.AIR, block(0, 64, 0).getType());
		// The block (20,64,0) lies outside spawn's x range of -5..5.
		fall(player("Alex", 20.5, 65, 0.5, "epicglass.break.fall"), 10, 4);
		assertEquals(Material.AIR, block(20, 64, 0).getType());
	}

	@Test
	void setFlagCommandSetsAndResetsTheFlag() throws Exception {
		CraftPlayer admin = player("Admin", 0.5, 64, 0.5);
		server.dispatchCommand(admin, "egsetflag spawn false Steve Alex");
		// The player names come from a HashSet, so either order may be printed.
		assertTrue(lastMessage(admin.getMessages()).endsWith("Flag successfully added for [Steve, Alex]")
				|| lastMessage(admin.getMessages()).endsWith("Flag successfully added for [Alex, Steve]"), admin.getMessages().toString());
		assertFalse(api.getFlagValue(faller("Steve"), "EpicGlass", spawn));
		server.dispatchCommand(admin, "egsetflag spawn reset");
		assertTrue(lastMessage(admin.getMessages()).endsWith("Flag reset."));
		// Reset takes the flag off the region, so the stub's getFlag now throws.
		assertThrows(FlagNotFoundException.class, () -> api.getFlag("EpicGlass", spawn));
	}

	@Test
	void setFlagCommandErrors() {
		CraftPlayer admin = player("Admin", 0.5, 64, 0.5);
		server.dispatchCommand(admin, "egsetflag nowhere true Steve");
		assertTrue(lastMessage(admin.getMessages()).endsWith("No region could be found by that name."));
		server.dispatchCommand(admin, "egsetflag spawn");
		// Missing arguments are answered with the bare usage line, which is compared exactly
		// rather than by suffix.
		assertEquals("/egsetflag <region> <true|false|reset> [players...]", lastMessage(admin.getMessages()));
		server.dispatchCommand(server.getConsoleSender(), "egsetflag spawn true Steve");
		assertTrue(log.contains("[EpicGlass] This command can only be used in-game."), log.toString());
	}
}
