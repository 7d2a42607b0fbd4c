package me.Stein.superwall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Path config = Paths.get("plugins/SuperWall/config.yml");

	@Before
	public void start() throws Exception {
		// Otherwise a wall saved by an earlier test would carry over into this one.
		Files.deleteIfExists(config);
		// UTF-8 matches the decoding in type, so the § colour codes survive the round trip.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.start();
	}

	private String type(String... lines) throws Exception {
		out.reset();
		for (String line : lines) Bukkit.type(line);
		return out.toString("UTF-8");
	}

	private void says(String text, String... lines) throws Exception {
		assertTrue(type(lines).contains(text));
	}

	private String config() throws Exception {
		return new String(Files.readAllBytes(config));
	}

	@Test
	public void enableWritesConfig() {
		assertTrue(Files.exists(config));
	}

	@Test
	public void createSavesWallAtPlayersBlock() throws Exception {
		says("created", "move world 10.7 64 3.2", "/swall create 100");
		says("edited", "/swall create 50");
		// 10.7 and 3.2 floor to blocks 10 and 3, and the second create replaces radius 100 with
		// 50.
		assertTrue(config().contains("x: 10, z: 3, radius: 50.0, enabled: true"));
	}

	@Test
	public void removeDropsWall() throws Exception {
		says("removed", "/swall create 100", "/swall remove");
		assertFalse(config().contains("world"));
	}

	@Test
	public void getListsEachWorld() throws Exception {
		String get = type("/swall create 100", "move nether 0 64 0", "/swall create 20", "/swall toggle", "/swall get");
		assertTrue(get.contains("world §7radius: §e100.0 §7enabled: §etrue"));
		assertTrue(get.contains("nether §7radius: §e20.0 §7enabled: §efalse"));
	}

	@Test
	public void toggleDisablesThenEnables() throws Exception {
		says("disabled", "/swall create 100", "/swall toggle");
		says("enabled in", "/swall toggle");
	}

	@Test
	public void reloadTakesHandEdit() throws Exception {
		type("/swall create 100");
		// Written without a decimal, 30 loads as an integer and prints as 30 rather than 30.0,
		// which shows the value came from the file.
		Files.write(config, config().replace("100.0", "30").getBytes());
		says("radius: §e30 ", "/swall reload", "/swall get");
	}

	@Test
	public void movePushesBackOnlyPastEnabledWall() throws Exception {
		type("move world 10 64 10", "/swall create 5");
		// 13,13 is about 4.24 blocks across from the 10,10 centre, inside radius 5, so a height of
		// 99 must not trigger a push.
		assertFalse(type("move world 13 99 13").contains("velocity"));
		// Ten blocks out along +z, so the push points back along -z.
		says("velocity 0.0,0.5,-0.8", "move world 10 64 20");
		assertFalse(type("/swall toggle", "move world 10 64 20", "move nether 10 64 20").contains("velocity"));
	}

	@Test
	public void refusals() throws Exception {
		assertTrue(new Main().onCommand(new CommandSender() {}, new Command("swall"), "swall", new String[0]));
		says("Syntax: /swall <create, remove>", "/swall");
		says("/swall <create <radius>|", "/swall fly");
		says("Invalid Number: ten", "/swall create ten");
		says("Syntax: /swall <create>", "/swall create");
		says("No SuperWall found", "/swall remove");
		says("No SuperWall found", "/swall toggle");
		Bukkit.player.op = false;
		says("have Permission", "/swall create 100");
		assertFalse(config().contains("world"));
	}
}
