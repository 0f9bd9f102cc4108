// Stand-in for the Bukkit API (stubs/): a tameable ocelot, written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Ocelot extends LivingEntity {
	public Ocelot(Location location) {
		super(EntityType.OCELOT, location);
	}
}
