// Stand-in for Bukkit's World.
package org.bukkit;

public record World(String name) {
	public void strikeLightningEffect(Location location) { System.out.println("Lightning in " + name + " at " + location); }
}
