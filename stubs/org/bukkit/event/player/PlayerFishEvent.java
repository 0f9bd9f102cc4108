// Stand-in for the Bukkit API (stubs/): a player fishes; the state says how the cast went.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerFishEvent extends PlayerEvent {
	/**
	 * Bukkit's State also has CAUGHT_ENTITY and IN_GROUND, which this stub lacks.
	 */
	public enum State {
		FISHING, CAUGHT_FISH, FAILED_ATTEMPT
	}

	private final State state;

	public PlayerFishEvent(Player player, State state) {
		super(player);
		this.state = state;
	}

	public State getState() {
		return state;
	}
}
