// Stand-in for the Bukkit API (stubs/): a world holding entities and blocks. It records the
// lightning, explosions and drops that the plug-in causes, which the tests read.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class World {
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Location> lightningStrikes = new ArrayList<Location>();
	private final List<Location> lightningEffects = new ArrayList<Location>();
	private final List<Location> explosions = new ArrayList<Location>();

	/** Every entity in the world that has not been removed. */
	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public void addEntity(Entity e) {
		entities.add(e);
	}

	public void removeEntity(Entity e) {
		entities.remove(e);
	}

	/** The block at those coordinates; one never set is air. */
	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block b = blocks.get(key);
		if (b == null) {
			b = new Block(this, x, y, z);
			blocks.put(key, b);
		}
		return b;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity e;
		switch (type) {
		case FIREWORK:
			e = new Firework(loc);
			break;
		case ARROW:
			e = new Arrow(loc);
			break;
		case WOLF:
			e = new Wolf(loc);
			break;
		case OCELOT:
			e = new Ocelot(loc);
			break;
		default:
			e = type.isAlive() ? new LivingEntity(type, loc) : new Entity(type, loc);
		}
		addEntity(e);
		return e;
	}

	/** An arrow at loc flying along direction at the given speed (spread is not modelled). */
	public Arrow spawnArrow(Location loc, Vector direction, float speed, float spread) {
		Arrow a = (Arrow) spawnEntity(loc, EntityType.ARROW);
		a.setVelocity(direction.clone().normalize().multiply(speed));
		return a;
	}

	public Item dropItem(Location loc, ItemStack item) {
		Item i = new Item(loc, item);
		addEntity(i);
		return i;
	}

	/**
	 * Only records the spot here; unlike Bukkit, no lightning entity appears and nothing takes
	 * damage.
	 */
	public void strikeLightning(Location loc) {
		lightningStrikes.add(loc);
	}

	public void strikeLightningEffect(Location loc) {
		lightningEffects.add(loc);
	}

	/**
	 * Only records the spot here; unlike Bukkit, power, fire and block breaking are ignored and
	 * nothing is damaged.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		explosions.add(new Location(this, x, y, z));
		return true;
	}

	public List<Location> getLightningStrikes() {
		return lightningStrikes;
	}

	public List<Location> getLightningEffects() {
		return lightningEffects;
	}

	public List<Location> getExplosions() {
		return explosions;
	}
}
