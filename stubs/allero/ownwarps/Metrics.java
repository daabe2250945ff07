// Stand-in for bStats' Metrics class, carried in the plug-in's package: it sends nothing, but prints each chart's value.
package allero.ownwarps;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;
	public Metrics(JavaPlugin plugin) { this.plugin = plugin; }

	public void addCustomChart(SimplePie chart) {
		try {
			// Prints at once; bStats reads the value later.
			plugin.getServer().getConsoleSender().sendMessage("bStats " + chart.chartId + ": " + chart.value.call());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class SimplePie {
		private final String chartId;
		private final Callable<String> value;
		public SimplePie(String chartId, Callable<String> value) {
			this.chartId = chartId;
			this.value = value;
		}
	}
}
