/*
 * Keeps one player's warps as two maps keyed by warp name, one holding the Location and one
 * holding the menu icon. addWarp and removeWarp change both maps together. Each instance registers
 * itself under its player's UUID when it is built. getWarpPlayer finds an instance by UUID and
 * binds it to the current Player object. loadWarps fills the maps from the file Main.onDisable
 * writes, and listWarps opens the chest menu whose clicks Main turns into teleports.
 */
package allero.ownwarps;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WarpPlayer {
	public HashMap<String, Location> warps = new HashMap<>();
	public HashMap<String, ItemStack> items = new HashMap<>();
	private Player player;
	
	/**
	 * Registry keyed by the player's UUID, as each login brings a new Player object. Entries are
	 * only ever added, never removed.
	 */
	public static HashMap<UUID, WarpPlayer> players = new HashMap<>();
	public WarpPlayer(Player player) {
		this.player = player;
		players.put(player.getUniqueId(), this);
	}
	
	public void warp(String name) {
		if(getWarp(name) !=null) player.teleport(getWarp(name));
		// An unknown name throws with "Warp not found". Main's click handler catches this, while
		// the command path checks for the name first.
		if(getWarp(name) == null) throw new NullPointerException("Warp not found");
	}
	
	public Location getWarp(String name) { return warps.get(name); }
	
	public void addWarp(String name, Location location) {
		warps.put(name, location);
		items.put(name, new ItemStack(Material.ENDER_PEARL));
	}
	
	public void setWarpItem(String name, ItemStack item) { items.put(name, item); }
	
	public void removeWarp(String name) {
		warps.remove(name);
		items.remove(name);
	}
	
	public static WarpPlayer getWarpPlayer(Player player) {
		WarpPlayer wp = players.get(player.getUniqueId());
		// After a new login the entry acts on the new Player object.
		if(wp != null) wp.player = player;
		return wp;
	}
	
	public void loadWarps() {
		File f = new File(Main.plugin.getDataFolder() +"/warps", player.getUniqueId().toString());
		if(!f.exists()) return;
		FileConfiguration c = YamlConfiguration.loadConfiguration(f);
		for(String w:c.getKeys(false)) {
			// Each warp section is cast back to the types onDisable stored. A missing entry is
			// skipped, so only the map that has it gets the warp.
			Location l = (Location) c.get(w+".location");
			ItemStack i = (ItemStack) c.get(w+".item");
			if(l != null) warps.put(w, l);
			if(i != null) items.put(w, i);
		}
		System.out.println("Loaded warps for " + player.getName());
	}
	
	public void listWarps() {
		int size = 9;
		//one row of 9 slots per 9 warps, up to a double chest
		for(int ws = warps.size();ws > 9 && size < 54;ws -= 9) {
			size += 9;
		}
		// Has no inventory holder, and its title is the configured warps text.
		Inventory inv = Bukkit.createInventory(null, size, Main.warps);
		
		for(String warp:warps.keySet()) {
			// The copy keeps the added lore line and the display name off the icon stored for
			// saving.
			ItemStack is = items.get(warp).clone();
			ItemMeta im = is.getItemMeta();
			List<String> lore = im.getLore();
			if(lore==null) lore=new ArrayList<>();
			lore.add(Main.clickToTeleport);
			im.setLore(lore);
			// The "§7" start is what Main.warp strips to get the warp name back.
			im.setDisplayName("§7"+warp);
			is.setItemMeta(im);
			inv.addItem(is);
		}
		player.openInventory(inv);
	}
}
