// Stand-in for Bukkit's Bukkit class.
package org.bukkit;

import java.util.Arrays;
import org.bukkit.command.*;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }

	public static CommandSender getConsoleSender() { return server.console; }

	public static Player getPlayer(String name) {
		return server.players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public static void broadcastMessage(String message) {
		server.console.sendMessage(message);
		server.players.forEach(p -> p.sendMessage(message));
	}

	/**
	 * Unlike Bukkit, a command the plug-in does not declare is only printed, never run.
	 */
	public static void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		if (server.commands.containsKey(words[0])) {
			server.plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			System.out.println("Server runs: " + line);
		}
	}
}
