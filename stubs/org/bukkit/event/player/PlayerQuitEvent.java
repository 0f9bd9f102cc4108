// Stand-in for the Bukkit API (stubs/): a player quits the server (the host fires it when a player logs out).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
