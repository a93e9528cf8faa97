// Stand-in for the Bukkit server API: the plugins of the server and the dispatch of events to their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private static class Handler {
		Plugin plugin;
		Listener listener;
		Method method;
		Class<?> type;
	}

	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			try {
				((JavaPlugin) plugin).setEnabled(false);
			} catch (Throwable t) {
				server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
			}
			server.getScheduler().cancelTasks(plugin);
			unregister(null, plugin);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) {
			throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
		}
		Method[] methods = listener.getClass().getMethods();
		Arrays.sort(methods, new Comparator<Method>() {
			public int compare(Method a, Method b) {
				return a.toString().compareTo(b.toString());
			}
		});
		for (Method m : methods) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				Handler h = new Handler();
				h.plugin = plugin;
				h.listener = listener;
				h.method = m;
				h.type = m.getParameterTypes()[0];
				handlers.add(h);
			}
		}
	}

	/** Removes the handlers of a listener, or of every listener of a plugin. */
	public void unregister(Listener listener, Plugin plugin) {
		for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
			Handler h = it.next();
			if (h.listener == listener || h.plugin == plugin) {
				it.remove();
			}
		}
	}

	public void callEvent(Event event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (!h.type.isInstance(event)) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				log(event, h, e.getCause());
			} catch (IllegalAccessException e) {
				log(event, h, e);
			}
		}
	}

	private void log(Event event, Handler h, Throwable t) {
		server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), t);
	}
}
