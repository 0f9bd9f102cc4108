// Stand-in for the Bukkit API (stubs/): the server's scheduler. Sync tasks run on the host's ticks
// (20 a second), which the host advances with tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final int id;
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(int id, JavaPlugin plugin, Runnable runnable, long nextRun, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int nextId = 1;

	/** Runs the task once, delay ticks from now; returns its id. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}

	/** Runs the task delay ticks from now, then every period ticks; returns its id. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period));
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** The host lets ticks pass, running each task that falls due. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task t : new ArrayList<Task>(tasks)) {
				if (t.nextRun <= currentTick && tasks.contains(t)) {
					if (t.period < 0) {
						tasks.remove(t);
					} else {
						t.nextRun += t.period;
					}
					t.runnable.run();
				}
			}
		}
	}

	private int schedule(JavaPlugin plugin, Runnable task, long delay, long period) {
		Task t = new Task(nextId++, plugin, task, currentTick + Math.max(1, delay), period);
		tasks.add(t);
		return t.id;
	}
}
