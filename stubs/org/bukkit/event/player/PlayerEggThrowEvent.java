// Stand-in for the Bukkit API (stubs/): a thrown egg lands, with the kind of mob it would hatch.
package org.bukkit.event.player;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
	private final EntityType hatchingType;

	public PlayerEggThrowEvent(Player player, EntityType hatchingType) {
		super(player);
		this.hatchingType = hatchingType;
	}

	public EntityType getHatchingType() {
		return hatchingType;
	}
}
