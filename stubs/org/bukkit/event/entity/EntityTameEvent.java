// Stand-in for the Bukkit API (stubs/): a player tames an animal.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityTameEvent extends Event {
	private final LivingEntity entity;
	private final Player owner;

	public EntityTameEvent(LivingEntity entity, Player owner) {
		this.entity = entity;
		this.owner = owner;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public Player getOwner() {
		return owner;
	}
}
