// Stand-in for the Bukkit API (stubs/): a stack of items of one type (and damage value).
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private final short durability;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public int getMaxStackSize() {
		// Fixed here; Bukkit gives the material's own limit, such as 1 for tools.
		return 64;
	}

	/** Same type and damage value, whatever the amount. */
	public boolean isSimilar(ItemStack other) {
		return other != null && other.type == type && other.durability == durability;
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(type, amount, durability);
	}
}
