// Stand-in for the Bukkit API (stubs/): anything that exists in a world, written from this
// plug-in's calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

/**
 * Metadata holds one value per key here, while Bukkit keeps one for each owning plug-in.
 */
public class Entity {
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private float fallDistance;
	private boolean dead;
	private EntityDamageEvent lastDamageCause;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<String, FixedMetadataValue>();
	private final List<EntityEffect> effects = new ArrayList<EntityEffect>();

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always true here, and the world's entity list stays unchanged; Bukkit's teleport can fail
	 * and moves the entity between worlds.
	 */
	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public float getFallDistance() {
		return fallDistance;
	}

	public void setFallDistance(float distance) {
		fallDistance = distance;
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	/** Entities of the same world within x, y and z blocks of this one on each axis, this one left out. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : getWorld().getEntities()) {
			Location l = e.location;
			// Compares positions only, where Bukkit tests bounding boxes.
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	public void remove() {
		dead = true;
		getWorld().removeEntity(this);
	}

	public boolean isDead() {
		return dead;
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public void playEffect(EntityEffect effect) {
		effects.add(effect);
	}

	/** The effects this entity has played. */
	public List<EntityEffect> getPlayedEffects() {
		return effects;
	}
}
