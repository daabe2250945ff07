// Stand-in for the Bukkit API: a FileConfiguration kept as YAML; a Location or ItemStack is a map tagged '=='.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(o).dump(out(root));
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		if(!file.exists()) return c;
		try {
			Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if(data instanceof Map) c.root.putAll((Map<String, Object>) in(data));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Only Location and ItemStack become tagged maps here and back; Bukkit does this for every
	 * registered serializable class.
	 */
	private static Object out(Object v) {
		if(v instanceof Location) v = ((Location) v).serialize();
		else if(v instanceof ItemStack) v = ((ItemStack) v).serialize();
		if(!(v instanceof Map)) return v;
		Map<String, Object> m = new LinkedHashMap<>();
		for(Map.Entry<?, ?> e:((Map<?, ?>) v).entrySet()) m.put(e.getKey().toString(), out(e.getValue()));
		return m;
	}

	private static Object in(Object v) {
		if(!(v instanceof Map)) return v;
		Map<String, Object> m = new LinkedHashMap<>();
		for(Map.Entry<?, ?> e:((Map<?, ?>) v).entrySet()) m.put(e.getKey().toString(), in(e.getValue()));
		if("Location".equals(m.get("=="))) return Location.deserialize(m);
		if("ItemStack".equals(m.get("=="))) return ItemStack.deserialize(m);
		return m;
	}
}
