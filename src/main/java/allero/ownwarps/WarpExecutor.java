/*
 * Handles all six commands. Console senders get the player-only message. For a player it first
 * makes sure a WarpPlayer exists, loading the saved warps the first time, and then switches on the
 * command's real name. Each warp command checks, in order, the permission, the exact argument
 * count and whether the warp exists, then calls WarpPlayer and fills %WARP% or %USAGE% into a
 * message. It returns true on every path, so Bukkit never prints the usage from plugin.yml.
 */
package allero.ownwarps;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WarpExecutor implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Main.playerOnly);
			return true;
		}
		Player player = (Player) sender;
		// The first command a player sends after the registry is empty creates the entry and reads
		// its file. Later calls reuse the entry, and getWarpPlayer rebinds it to the current
		// Player object.
		if(WarpPlayer.getWarpPlayer(player) == null) new WarpPlayer(player).loadWarps();
		WarpPlayer wp = WarpPlayer.getWarpPlayer(player);
		// Switching on getName rather than the typed label sends aliases to the same case.
		switch(command.getName().toLowerCase()) {
		case "addwarp":
			if(!sender.hasPermission("ownwarps.addwarp")) {
				sender.sendMessage(Main.noPermission);
				return true;
			}
			// Exactly one argument, so a warp name can never contain a space.
			if(args.length != 1) {
				sender.sendMessage(Main.wrongUsage.replace("%USAGE%", "/addwarp <name>"));
				return true;
			}
			// Names are plain HashMap keys, so the lookup is case-sensitive: "Home" and "home" are
			// two different warps.
			if(wp.getWarp(args[0]) != null) {
				player.sendMessage(Main.warpExisting.replace("%WARP%", args[0]));
				return true;
			}
			// Saves the player's current position, and addWarp gives the new warp an ender pearl
			// icon.
			wp.addWarp(args[0], player.getLocation());
			sender.sendMessage(Main.warpCreate.replace("%WARP%", args[0]));
		break;
		case "warp":
			if(!sender.hasPermission("ownwarps.warp")) {
				sender.sendMessage(Main.noPermission);
				return true;
			}
			if(args.length != 1) {
				sender.sendMessage(Main.wrongUsage.replace("%USAGE%", "/warp <name>"));
				return true;
			}
			if(wp.getWarp(args[0]) == null){
				player.sendMessage(Main.warpNotExisting.replace("%WARP%", args[0]));
				return true;
			}
			// The existence check above means warp() will not throw here.
			wp.warp(args[0]);
		break;
		case "warps":
			if(!sender.hasPermission("ownwarps.warps")) {
				sender.sendMessage(Main.noPermission);
				return true;
			}
			if(args.length != 0) {
				sender.sendMessage(Main.wrongUsage.replace("%USAGE%", "/warps"));
				return true;
			}
			wp.listWarps();
		break;
		case "deletewarp":
			if(!sender.hasPermission("ownwarps.deletewarp")) {
				sender.sendMessage(Main.noPermission);
				return true;
			}
			if(args.length != 1) {
				sender.sendMessage(Main.wrongUsage.replace("%USAGE%", "/deletewarp <name>"));
				return true;
			}
			if(wp.getWarp(args[0]) == null){
				player.sendMessage(Main.warpNotExisting.replace("%WARP%", args[0]));
				return true;
			}
			wp.removeWarp(args[0]);
			sender.sendMessage(Main.warpDelete.replace("%WARP%", args[0]));
		break;
		case "setwarpitem":
			if(!sender.hasPermission("ownwarps.setwarpitem")) {
				sender.sendMessage(Main.noPermission);
				return true;
			}
			if(args.length != 1) {
				sender.sendMessage(Main.wrongUsage.replace("%USAGE%", "/setwarpitem <name>"));
				return true;
			}
			if(wp.getWarp(args[0]) == null){
				player.sendMessage(Main.warpNotExisting.replace("%WARP%", args[0]));
				return true;
			}
			// An empty hand resets the icon to an ender pearl and sends the reset message.
			if(player.getItemInHand().getType() == Material.AIR || player.getItemInHand() == null) {
				wp.setWarpItem(args[0], new ItemStack(Material.ENDER_PEARL));
				player.sendMessage(Main.itemDefault);
				return true;
			}
			wp.setWarpItem(args[0], player.getItemInHand());
			sender.sendMessage(Main.itemSet.replace("%WARP%", args[0]).replace("%ITEM%", "TRANSLATE"));
		break;
		case "ownwarps":
			// The info block needs no permission. Only the command list and permission list below
			// are gated by ownwarps.help.
			sender.sendMessage("§2§l------§r§6WarpPlus§r§2§l------");
			// Takes the first author listed in the plugin description.
			sender.sendMessage("§2Plugin by: §r§6§l" + Main.plugin.getDescription().getAuthors().get(0));
			sender.sendMessage("§2Version: §r§6§l" + Main.plugin.getDescription().getVersion());
			sender.sendMessage("§2Website: §r§6§l" + Main.plugin.getDescription().getWebsite());
			sender.sendMessage("§2§l-------------------");
			if(sender.hasPermission("ownwarps.help")) {
				sender.sendMessage("");
				sender.sendMessage("§2§l------§r§6Commands§r§2§l------");
				sender.sendMessage("§2/ownwarps§r §6§l| §r§2Information command");
				sender.sendMessage("§2/warp§r §6§l| §r§2Warp command");
				sender.sendMessage("§2/warps§r §6§l| §r§2List all warps");
				sender.sendMessage("§2/addwarp§r §6§l| §r§2Add a warp");
				sender.sendMessage("§2/deletewarp§r §6§l| §r§2Delete a warp");
				sender.sendMessage("§2/setwarpitem§r §6§l| §r§2Set the item shown on /warps to the item held");
				sender.sendMessage("§2§l--------------------");
				sender.sendMessage("");
				sender.sendMessage("§4§l------§r§6Permissions§r§4§l------");
				sender.sendMessage("§4/ownwarps§r §6§l| §r§4none");
				sender.sendMessage("§4/ownwarps & commandlist§r §6§l| §r§4ownwarps.help");
				sender.sendMessage("§4/warp§r §6§l| §r§4ownwarps.warp");
				sender.sendMessage("§4/warps§r §6§l| §r§4ownwarps.warps");
				sender.sendMessage("§4/addwarp§r §6§l| §r§4ownwarps.addwarp");
				sender.sendMessage("§4/deletewarp§r §6§l| §r§4ownwarps.deletewarp");
				sender.sendMessage("§4/setwarpitem§r §6§l| §r§4ownwarps.setwarpitem");
				sender.sendMessage("§4§l-----------------------");
			}
		break;
		// Only the six names in Main.warpsCmds are routed here, so any other name falls through
		// and does nothing.
		default:
		break;
		}
		return true;
	}
}
