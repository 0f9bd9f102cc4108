// Stand-in for the Bukkit API (stubs/): an arrow in flight, written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {
	public Arrow(Location location) {
		super(EntityType.ARROW, location);
	}
}
