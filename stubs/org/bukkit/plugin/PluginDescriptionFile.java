// Stand-in for the Bukkit API: what plugin.yml says of the plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;
	public PluginDescriptionFile(InputStream in) { yml = new Yaml().load(in); }
	public String getName() { return (String) yml.get("name"); }
	public String getMain() { return (String) yml.get("main"); }
	public String getVersion() { return String.valueOf(yml.get("version")); }
	public String getWebsite() { return (String) yml.get("website"); }
	/**
	 * Only the author key is read; Bukkit also joins in the authors list.
	 */
	public List<String> getAuthors() { return Collections.singletonList((String) yml.get("author")); }
	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() { return (Map<String, Object>) yml.get("commands"); }
}
