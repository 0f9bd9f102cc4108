// Stand-in for the Bukkit API (stubs/): a player joins the server (the host fires it when a player logs in).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player player) {
		super(player);
	}
}
