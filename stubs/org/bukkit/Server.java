// Stand-in for the Bukkit API (stubs/): the Minecraft server that hosts the plug-in. It holds the
// online players, one world, the plug-in manager, services, scheduler and commands, and plays the
// host's part (players joining and quitting, ticks passing) for the start example and the tests.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final List<Player> players = new ArrayList<Player>();
	private final List<World> worlds = new ArrayList<World>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public Server() {
		worlds.add(new World());
		Bukkit.setServer(this);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	/**
	 * This returns the live list, while Bukkit hands out a copy.
	 */
	public List<World> getWorlds() {
		return worlds;
	}

	/**
	 * Only online players get the message here; Bukkit's broadcast also reaches the console.
	 */
	public int broadcastMessage(String message) {
		for (Player p : players) {
			p.sendMessage(message);
		}
		return players.size();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Called by the plug-in loader for each command that plugin.yml declares. */
	public void registerCommand(PluginCommand command) {
		commands.put(command.getName().toLowerCase(), command);
	}

	/** Runs a command line as typed (without the slash); false when no such command exists. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** A player logs in: placed in the world at 0,64,0 and announced with PlayerJoinEvent. */
	public Player join(String name) {
		Player p = new Player(name, new Location(worlds.get(0), 0.5, 64, 0.5));
		worlds.get(0).addEntity(p);
		players.add(p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	/** A player logs out: PlayerQuitEvent is fired while the player is still online. */
	public void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		players.remove(p);
		p.remove();
	}

	/** Lets the given number of server ticks (20 a second) pass. */
	public void tick(long ticks) {
		scheduler.tick(ticks);
	}
}
