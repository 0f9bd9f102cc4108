// Stand-in (stubs/) for the outside metrics client MoxieSkills starts: the statistics server it
// reports to cannot be had, so this one sends nothing.
package me.main.moxieskills;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	/** Would start reporting on plugin's behalf; here nothing is sent. */
	public boolean start() {
		return plugin.isEnabled();
	}
}
