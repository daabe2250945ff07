// Stand-in for the Bukkit server; main is its console, reading the lines that the README lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) { System.out.println(message); }
		@Override
		public boolean hasPermission(String permission) { return true; }
	};
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}
	public File getPluginsFolder() { return pluginsFolder; }
	public PluginManager getPluginManager() { return pluginManager; }
	/** null for a command that plugin.yml does not declare. */
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }
	public CommandSender getConsoleSender() { return console; }
	public String getIp() { return ""; }
	public int getPort() { return 25565; }
	/**
	 * Any name gives a player here, made on first use, unlike Bukkit, which gives null for a
	 * player not online.
	 */
	public Player getPlayer(String name) { return players.computeIfAbsent(name, Player::new); }

	public void enablePlugin() throws ReflectiveOperationException {
		PluginDescriptionFile d = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for(String name:d.getCommands().keySet()) commands.put(name, new PluginCommand(name));
		plugin = (JavaPlugin) Class.forName(d.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}
	public void disablePlugin() { plugin.onDisable(); }

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand c = getPluginCommand(words[0].toLowerCase());
		if(c == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
			return false;
		}
		// The executor's result is only passed back: Bukkit would first check the command's
		// declared permission and send its usage on false.
		return c.getExecutor().onCommand(sender, c, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void run(String line) {
		line = line.trim();
		if(line.isEmpty()) return;
		String[] w = line.split(" +");
		try {
			if(w[0].startsWith("/")) dispatchCommand(console, line.substring(1));
			else if(w.length == 2 && w[0].equals("op")) getPlayer(w[1]).setOp(true);
			else if(w.length == 2 && w[1].equals("quit")) players.remove(w[0]);
			else if(w.length > 1 && w[1].startsWith("/")) dispatchCommand(getPlayer(w[0]), line.substring(line.indexOf('/') + 1));
			else if(w.length == 5 && w[1].equals("move")) getPlayer(w[0]).teleport(new Location("world", Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			else if(w.length == 3 && w[1].equals("hold")) getPlayer(w[0]).setItemInHand(new ItemStack(Material.valueOf(w[2].toUpperCase())));
			else if(w.length == 3 && w[1].equals("click")) pluginManager.callEvent(new InventoryClickEvent(getPlayer(w[0]), getPlayer(w[0]).getOpenInventory().getItem(Integer.parseInt(w[2]))));
			else System.out.println("Unknown line: " + line);
		} catch (Exception e) {
			System.out.println("Cannot run '" + line + "': " + e);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.enablePlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) server.run(line);
		server.disablePlugin();
	}
}
