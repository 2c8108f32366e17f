// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.*;
import org.bukkit.command.CommandSender;

public record Player(String getName, List<String> permissions) implements CommandSender {
	/**
	 * Only listed permissions count; unlike Bukkit, no op status or permission defaults apply.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public World getWorld() { return new World("world"); }

	public Location getLocation() { return new Location(0, 64, 0); }

	public void sendMessage(String message) { System.out.println("[" + getName + "] " + message); }
}
