// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.nio.file.Path;
import org.bukkit.*;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin implements CommandExecutor {
	final Path file = getServer().dataFolder.resolve("config.yml");
	FileConfiguration config;

	// Loads config.yml before the plug-in's own fields.
	public JavaPlugin() { reloadConfig(); }

	public void onEnable() {}

	public void onDisable() {}

	public Server getServer() { return Bukkit.getServer(); }

	/**
	 * Bukkit loads the config on the first getConfig call; this stub has loaded it at
	 * construction.
	 */
	public FileConfiguration getConfig() { return config; }

	public void reloadConfig() { config = new FileConfiguration(file, getClass().getResourceAsStream("/config.yml")); }

	public void saveConfig() { config.save(file); }
}
