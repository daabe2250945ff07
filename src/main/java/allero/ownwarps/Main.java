/*
 * Turns the plugin on and off, and turns clicks in the warp menu into teleports. On enable it
 * makes the warps folder, registers itself as the event listener and hands one shared WarpExecutor
 * to all six commands. It then reads each message from the config, turns '&' into '§' and adds the
 * optional prefix, and stores the result in the static fields that WarpExecutor and WarpPlayer
 * read. On disable it writes every registered WarpPlayer's warps and icons to a YAML file per
 * UUID, which WarpPlayer.loadWarps reads back. The click handler finds a menu icon by its lore
 * line and recovers the warp name from its display name.
 */
package allero.ownwarps;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public static JavaPlugin plugin;
	public FileConfiguration config = getConfig();
	public File configFile = new File(this.getDataFolder(), "config.yml");
	
	/**
	 * Built when the object is created, from the plugin's own name, so every prefixed message
	 * starts with a bold dark-gray bracketed green name.
	 */
	public String prefix = ChatColor.DARK_GRAY+""+ChatColor.BOLD+"["+ChatColor.RESET+ChatColor.GREEN + this.getName() + ChatColor.RESET + ChatColor.DARK_GRAY+""+ChatColor.BOLD+"] "+ChatColor.RESET;
	/**
	 * Null until onEnable fills them, and read statically by WarpExecutor and WarpPlayer, so
	 * neither class can send a message before the plugin is enabled.
	 */
	public static String noPermission,playerOnly,warpExisting,warpNotExisting,warpCreate,warpDelete,wrongUsage,itemSet,itemDefault,clickToTeleport,warps;
	public static String[] warpsCmds = {"addwarp","warp","warps","setwarpitem","deletewarp","ownwarps"};
	@Override
	public void onEnable() {
		//make Warps folder
		File f = new File(this.getDataFolder(), "/warps");
		// mkdirs also creates the plugin's data folder if it is missing, so onDisable and
		// loadWarps can rely on the folder being there.
		if(!f.exists()) f.mkdirs();
		
		// Set before any command can run, because WarpPlayer.loadWarps reaches the data folder
		// through this static reference.
		plugin = this;
		this.getServer().getPluginManager().registerEvents(this,this);
		
		WarpExecutor we = new WarpExecutor();
		for(String w:warpsCmds) this.getServer().getPluginCommand(w).setExecutor(we);
		
		//Generate ConfigFile
		config.addDefault("bstats", true);
		config.addDefault("prefix", true);
		config.addDefault("coordsOnly", false);
		config.addDefault("text.noPermission", "&c&lYou do not have permission to preform this action!");
		config.addDefault("text.playerOnly", "&c&lThis command can only be preformed by a player!");
		config.addDefault("text.warpExisting", "&c&lThe warp &r&6&l%WARP%&r&c&l does already exist!");
		config.addDefault("text.warpNotExisting", "&c&lThe warp &r&6&l%WARP%&r&c&l doesn't exist!");
		config.addDefault("text.warpCreate", "&a&lThe warp &r&6&l%WARP%&r&a&l was successfully created!");
		config.addDefault("text.warpDelete", "&a&lThe warp &r&6&l%WARP%&r&a&l was successfully deleted!");
		config.addDefault("text.wrongUsage", "&c&lUsage: %USAGE%!");
		config.addDefault("text.configReload", "&a&lReloaded config!");
		config.addDefault("text.itemSet", "&a&lSet the item of &r&6&l%WARP%&r&a&l to &r&6&l%ITEM%&r&a&l!");
		config.addDefault("text.itemDefault", "&c&lYou are not holding a valid item! Resetting to default...");
		config.addDefault("text.clickToTeleport", "&a&lClick to teleport!");
		config.addDefault("text.warps", "&8Warps");
		
		//Prefix
		if(config.getBoolean("prefix")) {
			// getString falls back to the defaults added above even before they are copied into
			// the file. Every '&' becomes '§', including one meant as plain text, so "&c&lYou ..."
			// turns into "§c§lYou ...".
			noPermission = prefix + (config.getString("text.noPermission").replace("&", "§"));
			playerOnly = prefix + (config.getString("text.playerOnly").replace("&", "§"));
			warpExisting = prefix + (config.getString("text.warpExisting").replace("&", "§"));
			warpNotExisting = prefix + (config.getString("text.warpNotExisting").replace("&", "§"));
			warpCreate = prefix + (config.getString("text.warpCreate").replace("&", "§"));
			warpDelete = prefix + (config.getString("text.warpDelete").replace("&", "§"));
			wrongUsage = prefix + (config.getString("text.wrongUsage").replace("&", "§"));
			itemSet = prefix + (config.getString("text.itemSet").replace("&", "§"));
			itemDefault = prefix + (config.getString("text.itemDefault").replace("&", "§"));
		} else {
			noPermission = config.getString("text.noPermission").replace("&", "§");
			playerOnly = config.getString("text.playerOnly").replace("&", "§");
			warpExisting = config.getString("text.warpExisting").replace("&", "§");
			warpNotExisting = config.getString("text.warpNotExisting").replace("&", "§");
			warpCreate = config.getString("text.warpCreate").replace("&", "§");
			warpDelete = config.getString("text.warpDelete").replace("&", "§");
			wrongUsage = config.getString("text.wrongUsage").replace("&", "§");
			itemSet = config.getString("text.itemSet").replace("&", "§");
			itemDefault = config.getString("text.itemDefault").replace("&", "§");
		}
		// These two never get the prefix. clickToTeleport must stay exactly the lore line
		// listWarps adds, since the click handler compares against it.
		clickToTeleport = config.getString("text.clickToTeleport").replace("&", "§");
		warps = config.getString("text.warps").replace("&", "§");
		// Copying the defaults and then saving writes only the missing keys into config.yml and
		// keeps values the user has changed.
		config.options().copyDefaults(true);
		saveConfig();
		
		//bStats
		if(config.getBoolean("bstats")) {
			this.getServer().getConsoleSender().sendMessage(prefix+"Sending statistics to bStats...");
			// The pie chart reports this server's host and port as "ip:port".
			new Metrics(this).addCustomChart(new Metrics.SimplePie("server_ips", new Callable<String>() {
			    @Override
			    public String call() throws Exception {
			    	return getServer().getIp() + ":" + getServer().getPort();
			    }
			}));
		} else this.getServer().getConsoleSender().sendMessage(prefix+"Not sending statistics to bStats because you disabled it...");
	}
	
	@Override
	public void onDisable() {
		// Warps live only in memory during the session, so this loop is where changes made since
		// loading reach disk.
		for(Map.Entry<UUID, WarpPlayer> en:WarpPlayer.players.entrySet()) {
			// The file name is the bare UUID string with no extension, the same name loadWarps
			// opens.
			FileConfiguration c = YamlConfiguration.loadConfiguration(new File(this.getDataFolder()+"/warps", en.getKey().toString()));
			//clear stored warps so deleted ones are not kept
			for(String key:c.getKeys(false)) c.set(key, null);
			for(String w:en.getValue().warps.keySet()) {
				// Each warp becomes a section named after it, holding the serialized Location and
				// ItemStack that loadWarps casts back.
				c.set(w+".location", en.getValue().warps.get(w));
				c.set(w+".item", en.getValue().items.get(w));
			}
			try {
				// A failed save only prints its stack trace, and the loop goes on with the next
				// player.
				c.save(new File(this.getDataFolder()+"/warps",en.getKey().toString()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@EventHandler
	public void warp(InventoryClickEvent e) {
		try {
			// Any exception is swallowed by the catch below, and the click then does nothing. That
			// covers an empty slot, an item without meta or lore, and an unknown warp name, where
			// warp() throws.
			if(e.getCurrentItem().getItemMeta().getLore().contains(clickToTeleport)) {
				// Cancelled, so the icon stays in the menu.
				e.setCancelled(true);
				// The menu only opens through /warps, which registers the player first, so the
				// lookup finds an entry. Removing "§7" turns the icon name "§7home" back into
				// "home".
				WarpPlayer.getWarpPlayer((Player)e.getWhoClicked()).warp(e.getCurrentItem().getItemMeta().getDisplayName().replaceAll("§7", ""));
			}
		} catch (Exception ex) { return; }
	}
}
