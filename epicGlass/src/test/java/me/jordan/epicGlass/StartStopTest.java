/*
 * Checks start-up and shutdown with neither Shield nor Guns+ present. Enabling writes config.yml
 * with its header and a MinimumFallDistance of 5, and it logs the author and both missing hooks.
 * It ends with the Enabled line and gives executors to egreload, egregen and egsetflag. Glass
 * broken by a fall comes back on disable, and egsetflag without Shield replies with an error.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class StartStopTest extends ServerTestBase {

	@Test
	void enableWritesConfigAndHooksThenDisablePutsBlocksBack() throws Exception {
		enable();
		String config = new String(Files.readAllBytes(new File(folder, "EpicGlass/config.yml").toPath()));
		assertTrue(config.startsWith("# \n#  EpicGlass v1.0"), config);
		assertTrue(config.contains("MinimumFallDistance: 5"), config);
		assertTrue(log.contains("[EpicGlass] Author: PaneKeeper"), log.toString());
		assertTrue(log.contains("[EpicGlass] Guns+ was not found."), log.toString());
		assertTrue(log.contains("[EpicGlass] Shield was not found."), log.toString());
		assertEquals("[EpicGlass] Enabled", log.get(log.size() - 1));
		for (String command : new String[] {"egreload", "egregen", "egsetflag"})
			assertNotNull(plugin.getCommand(command).getExecutor(), command);

		fill(Material.GLASS, 0, 0, 64, 0, 0, 64, 0);
		fall(player("Steve", 0.5, 65, 0.5, "epicglass.break.fall"), 10, 4);
		assertEquals(Material.AIR, block(0, 64, 0).getType());
		// Disabling must put the broken glass back and leave this plug-in no scheduled tasks.
		server.getPluginManager().disablePlugin(plugin);
		assertEquals(Material.GLASS, block(0, 64, 0).getType());
		assertEquals(0, server.getScheduler().getPendingTaskCount(plugin));
		assertEquals("[EpicGlass] Disabled", log.get(log.size() - 1));
	}

	@Test
	void setFlagWithoutShieldAnswersWithError() {
		enable();
		CraftPlayer admin = player("Admin", 0.5, 64, 0.5);
		server.dispatchCommand(admin, "egsetflag spawn true Steve");
		assertTrue(lastMessage(admin.getMessages()).endsWith("Sorry, this server is not using Shield."));
	}
}
