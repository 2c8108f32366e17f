// Stand-in for a Minecraft server: runs the plug-in on console lines.
package org.bukkit;

import java.io.*;
import java.nio.file.Path;
import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public Path dataFolder;
	final List<Player> players = new ArrayList<>();
	final PluginManager pluginManager = new PluginManager();
	final CommandSender console = message -> System.out.println("[Console] " + message);
	Map<?, ?> commands;
	JavaPlugin plugin;

	public CommandSender getConsoleSender() { return console; }

	public PluginManager getPluginManager() { return pluginManager; }

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = Bukkit.server = new Server();
		server.commands = (Map<?, ?>) description.get("commands");
		// dataFolder is set before the plug-in is built because the stub JavaPlugin reads it in a
		// field initializer.
		server.dataFolder = Path.of(args.length > 0 ? args[0] : ".", "plugins", (String) description.get("name"));
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		server.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Lines are read until stop or end of input, and onDisable runs after either.
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = (line + " ").split(" ", 3);
			Player player = Bukkit.getPlayer(words[1]);
			if (words[0].equals("join")) {
				server.players.add(new Player(words[1], List.of(words[2].split(" "))));
			} else if (!words[0].matches("kill|as")) {
				Bukkit.dispatchCommand(server.console, line);
			} else if (player == null) {
				System.out.println(words[1] + " is not online");
			} else if (words[0].equals("kill")) {
				server.pluginManager.callEvent(new PlayerDeathEvent(player));
			} else {
				Bukkit.dispatchCommand(player, words[2].trim());
			}
		}
		server.plugin.onDisable();
	}
}
