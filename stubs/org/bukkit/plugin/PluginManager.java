// Stand-in for the Bukkit API: hands each event to the @EventHandler methods that take its type.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method m:listener.getClass().getMethods()) if(m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
	}
	public void callEvent(Object event) throws ReflectiveOperationException {
		// Throws on handler error; Bukkit logs and continues.
		for(Map.Entry<Method, Listener> h:handlers.entrySet()) if(h.getKey().getParameterTypes()[0].isInstance(event)) h.getKey().invoke(h.getValue(), event);
	}
}
