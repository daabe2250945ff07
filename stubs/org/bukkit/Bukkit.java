// Stand-in for the Bukkit API: the static access to the running server.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {
	private static Server server;
	public static Server getServer() { return server; }
	public static void setServer(Server s) { server = s; }
	/**
	 * Owner ignored; Bukkit also rejects sizes not a multiple of 9.
	 */
	public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}
