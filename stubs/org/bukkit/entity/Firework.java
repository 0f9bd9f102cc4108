// Stand-in for the Bukkit API (stubs/): a firework rocket and its meta, written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		super(EntityType.FIREWORK, location);
	}

	/** A copy: changes count once it is set back. */
	public FireworkMeta getFireworkMeta() {
		return meta.clone();
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta.clone();
	}
}
