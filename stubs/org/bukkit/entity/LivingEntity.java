// Stand-in for the Bukkit API (stubs/): an entity with health, potion effects and eyes, written
// from this plug-in's calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;

public class LivingEntity extends Entity {
	private double health = 20;
	private double maxHealth = 20;
	private Player killer;
	private final Map<PotionEffectType, PotionEffect> potions = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public double getHealth() {
		return health;
	}

	/** Health outside 0 to max health is refused, as on the server. */
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		}
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public double getEyeHeight() {
		return 1.62;
	}

	public Location getEyeLocation() {
		return getLocation().add(0, getEyeHeight(), 0);
	}

	/** The first solid block along the line of sight, or the last one within reach. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		// transparent is ignored here and only air is seen through, which Bukkit does only when
		// the set is null.
		BlockIterator it = new BlockIterator(this, maxDistance);
		Block b = null;
		while (it.hasNext()) {
			b = it.next();
			if (b.getType() != Material.AIR) {
				break;
			}
		}
		return b;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		potions.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(potions.values());
	}
}
