/*
 * Checks egreload by changing MinimumFallDistance from 5 to 20 in the saved config.yml. A sender
 * without permission is refused and the old value stays in force. After a reload from the console,
 * a fall of 10 no longer breaks glass.
 */
package me.jordan.epicGlass;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class ReloadTest extends ServerTestBase {

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		enable();
		fill(Material.GLASS, 0, 0, 64, 0, 0, 64, 0);
		fill(Material.GLASS, 0, 10, 64, 0, 10, 64, 0);
		Path config = new File(folder, "EpicGlass/config.yml").toPath();
		// The file that enable() saved is edited on disk; the running plugin keeps the old value
		// until a reload.
		Files.write(config, new String(Files.readAllBytes(config)).replace("MinimumFallDistance: 5", "MinimumFallDistance: 20").getBytes());

		CraftPlayer stranger = player("Stranger", 0.5, 64, 0.5);
		server.dispatchCommand(stranger, "egreload");
		assertEquals("\u00A7cYou do not have permission to do that.", lastMessage(stranger.getMessages()));
		fall(player("Steve", 0.5, 65, 0.5, "epicglass.break.fall"), 10, 4);
		assertEquals(Material.AIR, block(0, 64, 0).getType());

		// The console is not a Player, so CmdReload skips its permission check.
		server.dispatchCommand(server.getConsoleSender(), "egreload");
		assertTrue(lastMessage(server.getConsoleSender().getMessages()).endsWith("Successfully reloaded the config!"));
		fall(player("Steve", 10.5, 65, 0.5, "epicglass.break.fall"), 10, 4);
		assertEquals(Material.GLASS, block(10, 64, 0).getType());
		// getMinFallDis now returns the edited value for that block.
		assertEquals(20, plugin.config.getMinFallDis(block(10, 64, 0)));
	}
}
