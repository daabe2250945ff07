// Stand-in for the Bukkit API: a player's click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player whoClicked;
	private final ItemStack currentItem;
	private boolean cancelled;
	public InventoryClickEvent(Player whoClicked, ItemStack currentItem) {
		this.whoClicked = whoClicked;
		this.currentItem = currentItem;
	}
	public Player getWhoClicked() { return whoClicked; }
	public ItemStack getCurrentItem() { return currentItem; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
