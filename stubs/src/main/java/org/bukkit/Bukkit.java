// Stand-in for the Bukkit API and server; its main does the host's part.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static PluginManager pluginManager;
	private static Map<String, Map<String, String>> commands;
	private static JavaPlugin plugin;
	public static Player player;

	public static class PluginManager {
		private final Map<Method, Listener> handlers = new HashMap<>();

		/**
		 * The plugin argument goes unused here, while Bukkit records it as the owner of these
		 * handlers.
		 */
		public void registerEvents(Listener listener, JavaPlugin plugin) {
			for (Method m : listener.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
		}

		void callEvent(Object event) throws Exception {
			for (Method m : handlers.keySet()) if (m.getParameterTypes()[0].isInstance(event)) m.invoke(handlers.get(m), event);
		}
	}

	public static PluginManager getPluginManager() { return pluginManager; }

	public static void main(String[] args) throws Exception {
		start();
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) type(in.nextLine());
	}

	public static void start() throws Exception {
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		pluginManager = new PluginManager();
		player = new Player();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.onEnable();
	}

	public static void type(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].equals("move")) {
			player.location = new Location(new World(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			pluginManager.callEvent(new PlayerMoveEvent(player));
			return;
		}
		CommandSender sender = line.startsWith("/") ? player : new ConsoleCommandSender();
		String label = words[0].replace("/", "");
		// A label not listed in plugin.yml is dropped with no reply, whereas Bukkit reports an
		// unknown command.
		if (commands.containsKey(label) && !plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(commands.get(label).get("usage").replace("<command>", label));
		}
	}
}
