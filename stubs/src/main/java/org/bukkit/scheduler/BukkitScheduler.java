// Stand-in for the Bukkit server API: sync tasks that run as the server advances ticks (20 a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		int id;
		Plugin plugin;
		Runnable runnable;
		long next;
		long period;
	}

	private final Logger logger;
	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int lastId;
	private long tick;

	public BukkitScheduler(Logger logger) {
		this.logger = logger;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(period, 1));
	}

	private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task t = new Task();
		t.id = ++lastId;
		t.plugin = plugin;
		t.runnable = runnable;
		t.next = tick + Math.max(delay, 1);
		t.period = period;
		tasks.put(t.id, t);
		return t.id;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(Plugin plugin) {
		for (Iterator<Task> it = tasks.values().iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
	}

	/** Advances one tick and runs the tasks that are due, in id order. */
	public void tick() {
		tick++;
		for (Task t : new ArrayList<Task>(tasks.values())) {
			if (t.next > tick || tasks.get(t.id) != t) {
				continue;
			}
			if (t.period > 0) {
				t.next = tick + t.period;
			} else {
				tasks.remove(t.id);
			}
			try {
				t.runnable.run();
			} catch (Throwable e) {
				logger.log(Level.WARNING, "Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
			}
		}
	}
}
