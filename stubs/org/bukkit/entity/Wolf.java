// Stand-in for the Bukkit API (stubs/): a tameable wolf, written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends LivingEntity {
	public Wolf(Location location) {
		super(EntityType.WOLF, location);
	}
}
