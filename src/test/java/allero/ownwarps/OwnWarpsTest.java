/*
 * Runs the plug-in end to end: each test builds a server on a temporary plugins folder, feeds it
 * lines such as 'alice /addwarp home' or 'alice move 1 64 2', and checks what the named player was
 * sent, where they stand, their open menu or the captured console. Restarts call start again on
 * the same folder, which gives a new server and no warp players in memory, so what shows
 * afterwards came back from files.
 */
package allero.ownwarps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job, through the stand-in server and its console's lines. */
class OwnWarpsTest {
	/**
	 * The server's plugins folder, so config.yml and the warps folder land under OwnWarps in it
	 * and survive restarts within one test.
	 */
	@TempDir
	File dir;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	/**
	 * Taken at construction, before start swaps System.out, so restore brings back the real output
	 * however often start ran.
	 */
	private final PrintStream stdout = System.out;
	private Server server;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(console, true, "UTF-8"));
		// a real server gives each start a fresh class loader, and so fresh statics
		WarpPlayer.players.clear();
		// The constructor also registers this server with Bukkit, which the plug-in reads while it
		// is being built.
		server = new Server(dir);
		server.enablePlugin();
		// Only alice is op; bob, made on first mention, holds no permission and is used for
		// refusals.
		server.run("op alice");
	}

	@AfterEach
	void restore() { System.setOut(stdout); }

	/** Runs a line that names a player first, and gives what that player was sent. */
	private List<String> run(String line) {
		Player p = server.getPlayer(line.split(" ")[0]);
		p.messages.clear();
		server.run(line);
		// This is the player's live list, emptied by the next run for that player; copy it to keep
		// it.
		return p.messages;
	}
	private void says(String expected, String line) { assertEquals(Arrays.asList(expected), run(line)); }
	private String aliceAt() { return server.getPlayer("alice").getLocation().toString(); }
	private Inventory menu() {
		run("alice /warps");
		return server.getPlayer("alice").getOpenInventory();
	}

	@Test
	void enableWritesEveryDefaultAndSendsStatistics() {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(dir, "OwnWarps/config.yml"));
		assertEquals(Arrays.asList("bstats", "prefix", "coordsOnly", "text"), new ArrayList<>(c.getKeys(false)));
		assertEquals(12, ((Map<?, ?>) c.get("text")).size());
		assertTrue(new File(dir, "OwnWarps/warps").isDirectory());
		// Metrics prints 'bStats <chart>: <value>', so server_ips carried ':25565', matching the
		// server's empty IP and port 25565.
		assertTrue(console.toString().contains("bStats server_ips: :25565"));
	}

	@Test
	void addwarpKeepsThePlaceAndRefusesWhatItMust() {
		run("alice move 1 64 2");
		says(Main.warpCreate.replace("%WARP%", "home"), "alice /addwarp home");
		assertEquals("world 1.0 64.0 2.0", WarpPlayer.getWarpPlayer(server.getPlayer("alice")).getWarp("home").toString());
		says(Main.warpExisting.replace("%WARP%", "home"), "alice /addwarp home");
		says(Main.wrongUsage.replace("%USAGE%", "/addwarp <name>"), "alice /addwarp");
		says(Main.noPermission, "bob /addwarp home");
		// The console's replies go to System.out, hence the search of the captured output.
		server.run("/addwarp home");
		assertTrue(console.toString().contains(Main.playerOnly));
	}

	@Test
	void warpTeleportsToTheSavedPlace() {
		run("alice move 1 64 2");
		run("alice /addwarp home");
		run("alice move 9 9 9");
		run("alice /warp home");
		assertEquals("world 1.0 64.0 2.0", aliceAt());
		says(Main.warpNotExisting.replace("%WARP%", "nowhere"), "alice /warp nowhere");
	}

	@Test
	void warpsMenuShowsEveryWarpAndGrowsByRows() {
		Set<String> names = new HashSet<>();
		for(int i = 0; i < 10; i++) {
			run("alice /addwarp w" + i);
			names.add("§7w" + i);
		}
		menu();
		// a second opening still shows one lore line: the first left the stored icons as they were
		Inventory inv = menu();
		assertEquals("§8Warps", inv.getTitle());
		// Ten warps overflow one row of nine, so the menu takes two rows.
		assertEquals(18, inv.getSize());
		for(int i = 0; i < 10; i++) {
			assertTrue(names.remove(inv.getItem(i).getItemMeta().getDisplayName()));
			assertEquals(Arrays.asList(Main.clickToTeleport), inv.getItem(i).getItemMeta().getLore());
		}
	}

	@Test
	void clickOnAMenuItemWarpsAndOtherItemsDoNothing() throws Exception {
		run("alice /addwarp home");
		run("alice move 9 9 9");
		InventoryClickEvent click = new InventoryClickEvent(server.getPlayer("alice"), menu().getItem(0));
		server.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		// home was added before any move, so it holds the starting spot, world 0 64 0.
		assertEquals("world 0.0 64.0 0.0", aliceAt());
		run("alice move 9 9 9");
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName("§7home");
		meta.setLore(Arrays.asList("other"));
		ItemStack other = new ItemStack(Material.BOOK);
		other.setItemMeta(meta);
		// Same name as the warp but another lore and item type, so alice stays at 9 9 9.
		server.getPluginManager().callEvent(new InventoryClickEvent(server.getPlayer("alice"), other));
		assertEquals("world 9.0 9.0 9.0", aliceAt());
	}

	@Test
	void deletewarpRemovesTheWarp() {
		run("alice /addwarp home");
		says(Main.warpDelete.replace("%WARP%", "home"), "alice /deletewarp home");
		says(Main.warpNotExisting.replace("%WARP%", "home"), "alice /warp home");
	}

	@Test
	void setwarpitemTakesTheHeldItemAndAnEmptyHandResetsIt() {
		run("alice /addwarp home");
		run("alice hold DIAMOND");
		says(Main.itemSet.replace("%WARP%", "home").replace("%ITEM%", "TRANSLATE"), "alice /setwarpitem home");
		assertEquals(Material.DIAMOND, menu().getItem(0).getType());
		run("alice hold AIR");
		says(Main.itemDefault, "alice /setwarpitem home");
		assertEquals(Material.ENDER_PEARL, menu().getItem(0).getType());
	}

	@Test
	void ownwarpsShowsTheListsOnlyWithHelp() {
		// bob, not op, gets only five header lines; alice, an op, gets the same five first and
		// then the command list.
		List<String> header = new ArrayList<>(run("bob /ownwarps"));
		assertEquals(5, header.size());
		assertEquals("§2Plugin by: §r§6§lallero", header.get(1));
		List<String> all = run("alice /ownwarps");
		assertEquals(header, all.subList(0, 5));
		assertTrue(all.contains("§4/warp§r §6§l| §r§4ownwarps.warp"));
	}

	@Test
	void warpsAndIconsOutliveARestart() throws Exception {
		run("alice move 1 64 2");
		run("alice /addwarp home");
		run("alice /addwarp gone");
		// Quitting drops alice from the server and op makes a fresh Player at the starting spot,
		// so reaching 1 64 2 shows the warp outlived the old Player object.
		server.run("alice quit");
		server.run("op alice");
		run("alice /warp home");
		assertEquals("world 1.0 64.0 2.0", aliceAt());
		run("alice /addwarp farm");
		server.disablePlugin();
		// Disabling leaves alice's warps in a file named by her UUID.
		assertTrue(new File(dir, "OwnWarps/warps/" + server.getPlayer("alice").getUniqueId()).isFile());
		// A new server on the same folder, and nothing in WarpPlayer.players carries over, so
		// warps seen from here were read back from disk.
		start();
		run("alice hold COMPASS");
		run("alice /setwarpitem home");
		run("alice /deletewarp gone");
		says(Main.warpDelete.replace("%WARP%", "farm"), "alice /deletewarp farm");
		server.disablePlugin();
		start();
		// After another restart only home is left, in slot 0 with the COMPASS icon, so the icon
		// and both deletions were saved.
		Inventory inv = menu();
		assertEquals("§7home", inv.getItem(0).getItemMeta().getDisplayName());
		assertEquals(Material.COMPASS, inv.getItem(0).getType());
		assertNull(inv.getItem(1));
		run("alice /warp home");
		assertEquals("world 1.0 64.0 2.0", aliceAt());
	}

	@Test
	void editedConfigIsWhatPlayersRead() throws Exception {
		// Only noPermission is set under text, written with &c, which players receive as §c.
		Files.write(new File(dir, "OwnWarps/config.yml").toPath(), "bstats: false\nprefix: false\ntext:\n  noPermission: '&cNo!'\n".getBytes(StandardCharsets.UTF_8));
		console.reset();
		start();
		says("§cNo!", "bob /warp home");
		says("§c§lUsage: /warp <name>!", "alice /warp");
		assertTrue(console.toString().contains("Not sending statistics to bStats"));
		assertFalse(console.toString().contains("bStats server_ips"));
	}
}
