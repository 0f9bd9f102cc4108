// Stand-in for the Bukkit API (stubs/): an item stack lying in the world, as dropItem leaves it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack item;

	public Item(Location location, ItemStack item) {
		super(EntityType.DROPPED_ITEM, location);
		this.item = item.clone();
	}

	public ItemStack getItemStack() {
		return item.clone();
	}
}
