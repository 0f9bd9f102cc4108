// Stand-in for the Bukkit API (stubs/): the base of a plug-in's main class, set up by the loader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private boolean enabled;

	/** Called once by the loader before the plug-in is enabled. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The jar (or class folder) the plug-in was loaded from. */
	protected File getFile() {
		return file;
	}

	/** A file packed with the plug-in, or null. */
	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		// Only sets the flag; Bukkit's also calls onEnable or onDisable, which PluginManager does
		// here.
		this.enabled = enabled;
	}
}
