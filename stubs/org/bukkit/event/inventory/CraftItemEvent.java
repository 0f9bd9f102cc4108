// Stand-in for the Bukkit API (stubs/): a player takes a crafted item from the result slot.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends Event {
	private final Player whoClicked;
	private final ItemStack currentItem;
	private final boolean shiftClick;

	public CraftItemEvent(Player whoClicked, ItemStack currentItem, boolean shiftClick) {
		this.whoClicked = whoClicked;
		this.currentItem = currentItem;
		this.shiftClick = shiftClick;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public boolean isShiftClick() {
		return shiftClick;
	}
}
