// Stand-in for the Bukkit API: the chat colour codes that the plug-in uses.
package org.bukkit;

public enum ChatColor {
	DARK_GRAY('8'), GREEN('a'), BOLD('l'), RESET('r');
	private final char code;
	ChatColor(char code) { this.code = code; }
	@Override
	public String toString() { return "§" + code; }
}
