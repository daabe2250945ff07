// Stand-in for the Bukkit API: a plug-in, described by the plugin.yml beside its classes.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public String getName() { return description.getName(); }
	public File getDataFolder() { return new File(server.getPluginsFolder(), getName()); }
	public FileConfiguration getConfig() {
		// Unlike Bukkit, no config.yml bundled with the plug-in is set as defaults.
		if(config == null) config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		return config;
	}
	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
