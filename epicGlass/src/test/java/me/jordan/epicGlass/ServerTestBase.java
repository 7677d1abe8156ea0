/*
 * Shared fixture for the tests. Each test gets a fresh server in a temporary folder with one world
 * named "world", plus a handler on the "Minecraft" logger that copies messages into log. Tests
 * call enable() first, because set() and other helpers read plugin. They then fire events through
 * call() and check the world with block() and count().
 */
package me.jordan.epicGlass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with EpicGlass loaded from its plugin.yml, as a server would.
 */
abstract class ServerTestBase {

	/**
	 * The prefix for the glass section that covers every data value; tests append keys to it.
	 */
	static final String GLASS = "BreakableBlocks.GLASS.Types.All.";

	/**
	 * JUnit makes a new folder for each test; the plugin's data folder sits under it, so
	 * config.yml is at EpicGlass/config.yml.
	 */
	@TempDir
	File folder;
	CraftServer server;
	CraftWorld world;
	EpicGlass plugin;
	List<String> log = new ArrayList<String>();
	/**
	 * Keeps only the message text; the logger is shared across tests, so the handler is removed
	 * after each one.
	 */
	private Handler handler = new Handler() {
		public void publish(LogRecord record) { log.add(record.getMessage()); }
		public void flush() { }
		public void close() { }
	};

	@BeforeEach
	void startServer() {
		server = new CraftServer(folder);
		world = server.createWorld("world", 0);
		Logger.getLogger("Minecraft").addHandler(handler);
	}

	@AfterEach
	void stopLogging() {
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	/** Another plug-in the server runs, enabled before EpicGlass. */
	<T extends JavaPlugin> T addPlugin(T other, String name) {
		// Registers the plugin with version 1.0, which GunsTest expects to see in the hook's log
		// line.
		server.addPlugin(other, new PluginDescriptionFile(name, "1.0", other.getClass().getName()));
		return other;
	}

	void enable() {
		// The path is relative to the working directory, so the main classes and plugin.yml must
		// already be built there.
		plugin = (EpicGlass) server.loadPlugin(new File("target/classes"));
		// Enabling runs onEnable, which loads the config and registers the listeners.
		server.getPluginManager().enablePlugin(plugin);
	}

	/**
	 * Changes only the in-memory config, not config.yml, so a reload would drop these values.
	 */
	void set(String path, Object value) {
		plugin.getConfig().set(path, value);
	}

	void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	Block block(int x, int y, int z) {
		return world.getBlockAt(x, y, z);
	}

	/**
	 * Bounds are inclusive on all three axes with the lower bound first; if a lower bound is
	 * greater than its upper bound, nothing is filled.
	 */
	void fill(Material type, int data, int x1, int y1, int z1, int x2, int y2, int z2) {
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++) {
					block(x, y, z).setType(type);
					block(x, y, z).setData((byte) data);
				}
	}

	/**
	 * Uses the same inclusive bounds; for example, -3 to 3 by 64 to 64 by -3 to 3 covers 49
	 * blocks.
	 */
	int count(Material type, int x1, int y1, int z1, int x2, int y2, int z2) {
		int n = 0;
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++)
					if (block(x, y, z).getType() == type) n++;
		return n;
	}

	CraftPlayer player(String name, double x, double y, double z, String... permissions) {
		CraftPlayer player = world.spawnPlayer(name, new Location(world, x, y, z));
		// These permissions are added to whatever the new player starts with.
		for (String permission : permissions)
			player.addPermission(permission);
		return player;
	}

	/** The landing of a fall: the server's FALL damage event. */
	EntityDamageEvent fall(Entity entity, float distance, int damage) {
		// The distance is set on the entity before the event fires, so listeners read it from
		// there.
		entity.setFallDistance(distance);
		EntityDamageEvent event = new EntityDamageEvent(entity, DamageCause.FALL, damage);
		call(event);
		return event;
	}

	void click(Player player, Block block) {
		call(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, block));
	}

	String lastMessage(List<String> messages) {
		// Returns null when no message has been sent.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
