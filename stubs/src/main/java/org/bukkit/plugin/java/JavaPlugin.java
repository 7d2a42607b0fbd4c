// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.command.CommandExecutor;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {
	public File dataFolder;
	private Config config;

	public static class Config {
		private final Map<String, Object> map;

		Config(Map<String, Object> map) { this.map = map; }

		public Config options() { return this; }

		/**
		 * Empty here, so defaults from a bundled config.yml are never merged in, unlike Bukkit.
		 */
		public void copyDefaults(boolean copy) {}

		private Object get(String path) {
			Object value = map;
			for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
			return value;
		}

		public String getString(String path) { return Objects.toString(get(path), null); }

		public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

		/**
		 * These two throw on a missing or non-number value, where Bukkit returns 0.
		 */
		public double getDouble(String path) { return ((Number) get(path)).doubleValue(); }

		public int getInt(String path) { return ((Number) get(path)).intValue(); }

		public void set(String path, Object value) {
			Map<String, Object> section = map;
			String[] keys = path.split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
				section = (Map<String, Object>) section.get(keys[i]);
			}
			if (value == null) section.remove(keys[keys.length - 1]);
			else section.put(keys[keys.length - 1], value);
		}

		public Config getConfigurationSection(String path) {
			Object value = get(path);
			return value instanceof Map ? new Config((Map<String, Object>) value) : null;
		}

		/**
		 * Ignores deep, so nested paths never appear, unlike Bukkit when it is passed true.
		 */
		public Set<String> getKeys(boolean deep) { return map.keySet(); }
	}

	public void onEnable() {}

	public void onDisable() {}

	public Config getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			Map<String, Object> map = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()))) : null;
			config = new Config(map == null ? new LinkedHashMap<String, Object>() : map);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveConfig() {
		dataFolder.mkdirs();
		try {
			Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml().dump(getConfig().map).getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
