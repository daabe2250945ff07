// Stand-in for the Bukkit API: a tree of values under dotted paths, with defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {
	protected final Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() { return options; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }

	private Object find(String path) {
		Object v = root;
		for(String key:path.split("\\.")) v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
		return v;
	}
	public Object get(String path) {
		Object v = find(path);
		return v != null ? v : defaults.get(path);
	}
	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
	/**
	 * The deep flag is ignored: only top-level keys come back, where Bukkit lists nested paths as
	 * well for true.
	 */
	public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(root.keySet()); }

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> m = root;
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(m.get(keys[i]) instanceof Map)) m.put(keys[i], new LinkedHashMap<String, Object>());
			m = (Map<String, Object>) m.get(keys[i]);
		}
		if(value == null) m.remove(keys[keys.length - 1]);
		else m.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		if(options.copyDefaults()) for(Map.Entry<String, Object> d:defaults.entrySet()) if(find(d.getKey()) == null) set(d.getKey(), d.getValue());
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
	public abstract String saveToString();
}
