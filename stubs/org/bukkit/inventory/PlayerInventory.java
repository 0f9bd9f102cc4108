// Stand-in for the Bukkit API (stubs/): a player's inventory, whose contents are the main slots,
// with the four worn armor slots (boots, leggings, chestplate, helmet) kept beside them.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private final Inventory armor = new Inventory(4);

	public PlayerInventory() {
		super(36);
	}

	/** A copy of the armor slots; empty ones are null. */
	public ItemStack[] getArmorContents() {
		return armor.getContents();
	}

	public void setArmorContents(ItemStack[] items) {
		armor.setContents(items);
	}
}
