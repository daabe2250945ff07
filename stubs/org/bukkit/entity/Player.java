// Stand-in for the Bukkit API: an offline-mode player; it prints, and keeps in messages, what it is sent.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private Location location = new Location("world", 0, 64, 0);
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private boolean op;
	private Inventory openInventory;

	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
	public Location getLocation() { return location; }
	public ItemStack getItemInHand() { return itemInHand; }
	public void setItemInHand(ItemStack item) { itemInHand = item; }
	public void setOp(boolean value) { op = value; }
	/**
	 * Ops hold every permission and others none, unlike Bukkit, where a permission's default can
	 * grant it to non-ops.
	 */
	@Override
	public boolean hasPermission(String permission) { return op; }
	public Inventory getOpenInventory() { return openInventory; }

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
	public boolean teleport(Location to) {
		location = to;
		System.out.println("[" + name + "] is at " + to);
		return true;
	}
	public void openInventory(Inventory inv) {
		openInventory = inv;
		System.out.println("[" + name + "] opens " + inv.getTitle() + " (" + inv.getSize() + " slots)");
		for(int i = 0; i < inv.getSize(); i++) if(inv.getItem(i) != null) System.out.println("  slot " + i + ": " + inv.getItem(i));
	}
}
