// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	RED;

	public String toString() { return "\u00a7c"; }

	/**
	 * Swaps every such character, unlike Bukkit, which swaps it only before a valid color code.
	 */
	public static String translateAlternateColorCodes(char code, String text) { return text.replace(code, '\u00a7'); }
}
