// Stand-in for the Bukkit API (stubs/): a player's inventory slots, stacking items as the server does.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	private ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	/** Fills matching stacks, then empty slots; what does not fit is returned by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < contents.length && amount > 0; s++) {
				if (items[i].isSimilar(contents[s])) {
					int moved = Math.min(amount, contents[s].getMaxStackSize() - contents[s].getAmount());
					contents[s].setAmount(contents[s].getAmount() + Math.max(0, moved));
					amount -= Math.max(0, moved);
				}
			}
			for (int s = 0; s < contents.length && amount > 0; s++) {
				if (contents[s] == null || contents[s].getType() == Material.AIR) {
					int moved = Math.min(amount, items[i].getMaxStackSize());
					contents[s] = new ItemStack(items[i].getType(), moved, items[i].getDurability());
					amount -= moved;
				}
			}
			if (amount > 0) {
				left.put(i, new ItemStack(items[i].getType(), amount, items[i].getDurability()));
			}
		}
		return left;
	}

	/** Takes the amounts from matching stacks; what could not be taken is returned by argument index. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < contents.length && amount > 0; s++) {
				if (items[i].isSimilar(contents[s])) {
					int taken = Math.min(amount, contents[s].getAmount());
					contents[s].setAmount(contents[s].getAmount() - taken);
					amount -= taken;
					if (contents[s].getAmount() == 0) {
						contents[s] = null;
					}
				}
			}
			if (amount > 0) {
				left.put(i, new ItemStack(items[i].getType(), amount, items[i].getDurability()));
			}
		}
		return left;
	}

	/** Whether the stacks like item add up to at least amount. */
	public boolean containsAtLeast(ItemStack item, int amount) {
		int found = 0;
		for (ItemStack s : contents) {
			if (item.isSimilar(s)) {
				found += s.getAmount();
			}
		}
		return found >= amount;
	}

	/** A copy of the slots; empty ones are null. */
	public ItemStack[] getContents() {
		// Clones, whereas the server's stacks mirror the slots; editing one here leaves the
		// inventory unchanged.
		ItemStack[] copy = new ItemStack[contents.length];
		for (int s = 0; s < contents.length; s++) {
			copy[s] = contents[s] == null ? null : contents[s].clone();
		}
		return copy;
	}

	public void setContents(ItemStack[] items) {
		// Extra entries are dropped; Bukkit throws IllegalArgumentException for an array longer
		// than the inventory.
		contents = new ItemStack[contents.length];
		for (int s = 0; s < items.length && s < contents.length; s++) {
			contents[s] = items[s] == null ? null : items[s].clone();
		}
	}

	/** The total amount of that material in the inventory. */
	public int count(Material type) {
		int n = 0;
		for (ItemStack s : contents) {
			if (s != null && s.getType() == type) {
				n += s.getAmount();
			}
		}
		return n;
	}
}
