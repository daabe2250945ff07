// Stand-in for the Bukkit API: an item's display name and lore; the lore goes in and out as copies.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	private String displayName;
	private List<String> lore;
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> lines) { lore = lines == null ? null : new ArrayList<>(lines); }
	@Override
	public ItemMeta clone() {
		ItemMeta m = new ItemMeta();
		m.displayName = displayName;
		m.lore = lore;
		return m;
	}
}
