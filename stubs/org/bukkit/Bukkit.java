// Stand-in for the Bukkit API (stubs/): the static gateway to the server, written from this plug-in's calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	/** The host sets the running server; a new stand-in server may replace the last one. */
	public static void setServer(Server s) {
		// Bukkit throws once a server is set; this stub overwrites.
		server = s;
	}

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}
}
