// Stand-in for the Bukkit API: an item of one type; its meta goes in and out as copies.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();
	public ItemStack(Material type) { this.type = type; }
	public Material getType() { return type; }
	/**
	 * Every type has a meta here, unlike Bukkit, which gives null for AIR.
	 */
	public ItemMeta getItemMeta() { return meta.clone(); }
	public void setItemMeta(ItemMeta itemMeta) { meta = itemMeta.clone(); }
	@Override
	public ItemStack clone() {
		ItemStack i = new ItemStack(type);
		i.setItemMeta(meta);
		return i;
	}
	public Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("==", "ItemStack");
		m.put("type", type.name());
		m.put("name", meta.getDisplayName());
		m.put("lore", meta.getLore());
		return m;
	}
	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> m) {
		ItemStack i = new ItemStack(Material.valueOf((String) m.get("type")));
		i.meta.setDisplayName((String) m.get("name"));
		i.meta.setLore((List<String>) m.get("lore"));
		return i;
	}
	@Override
	public String toString() { return type + " " + meta.getDisplayName() + " " + meta.getLore(); }
}
