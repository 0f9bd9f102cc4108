// Stand-in (stubs/) for the outside updater MoxieSkills runs when Defaults.AutoUpdate is on: the
// update server cannot be had, so this one never downloads and says so in its result.
package me.main.moxieskills;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	public enum UpdateType {
		DEFAULT
	}

	public enum UpdateResult {
		DISABLED
	}

	public Updater(JavaPlugin plugin, String slug, File file, UpdateType type, boolean announce) {
	}

	public UpdateResult getResult() {
		return UpdateResult.DISABLED;
	}
}
