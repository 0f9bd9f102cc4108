// Stand-in for the Bukkit API (stubs/): an entity shoots a bow, launching a projectile.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityShootBowEvent extends Event {
	private final LivingEntity entity;
	private final Entity projectile;

	public EntityShootBowEvent(LivingEntity shooter, Entity projectile) {
		this.entity = shooter;
		this.projectile = projectile;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public Entity getProjectile() {
		return projectile;
	}
}
