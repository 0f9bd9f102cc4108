// Stand-in (stubs/) for the outside metrics client MoxieSkills starts: the statistics server it
// reports to cannot be had, so this one sends nothing.
package me.main.moxieskills;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	/** Would start reporting; here nothing starts, which it says by returning false. */
	public boolean start() {
		return false;
	}
}
