// Stand-in for the Bukkit API: a place in a world, named by the world's name.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

public class Location {
	private final String world;
	private final double x, y, z;
	public Location(String world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	/**
	 * Unlike Bukkit's, this map holds the '==' tag and no yaw or pitch.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("==", "Location");
		m.put("world", world);
		m.put("x", x);
		m.put("y", y);
		m.put("z", z);
		return m;
	}
	public static Location deserialize(Map<String, Object> m) {
		return new Location((String) m.get("world"), ((Number) m.get("x")).doubleValue(), ((Number) m.get("y")).doubleValue(), ((Number) m.get("z")).doubleValue());
	}
	@Override
	public String toString() { return world + " " + x + " " + y + " " + z; }
}
