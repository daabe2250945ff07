// Stand-in for the Bukkit API: a chest-like menu of slots with a title.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items;
	private final String title;
	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}
	public int getSize() { return items.length; }
	public String getTitle() { return title; }
	public ItemStack getItem(int slot) { return items[slot]; }
	/**
	 * Overflow is lost; Bukkit returns leftovers.
	 */
	public void addItem(ItemStack... add) {
		for(ItemStack item:add) for(int i = 0; i < items.length; i++) if(items[i] == null) {
			items[i] = item;
			break;
		}
	}
}
