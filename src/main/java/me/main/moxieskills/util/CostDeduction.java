package me.main.moxieskills.util;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 *         Simple class that will either check to see if a player can afford
 *         something or it will make the deduction. Also allows for multiple
 *         types of currencies.
 * 
 */

public class CostDeduction {

	/**
	 * Returns true or false depending on whether the player can afford or not.
	 * Allows 2 different types of money, xp and obviously regular money.
	 * 
	 * @param p
	 * @param s
	 * @return boolean (true or false)
	 */
	public static boolean CheckDeduction(Player p, String s) {
		// Cost strings have the form "type,amount", where type is "xp", "money" or a material
		// name, e.g. "money,50" or "diamond,3".
		String[] x = s.split(",");
		if (x[0].equalsIgnoreCase("xp")) {
			if (p.getTotalExperience() < Float.parseFloat(x[1])) {
				return false;
			}
		}else if (x[0].equalsIgnoreCase("money")) {
			// Money costs fail whenever the EnableEconomy setting is not true, before any balance
			// lookup.
			if (MoxieSkills.DefaultSettings.get("EnableEconomy") != true) {
				p.sendMessage(Messaging.economynotenabled());
				return false;
			}
			if (MoxieSkills.economy.getBalance(p.getName()) < Double.parseDouble(x[1])) {
				p.sendMessage(Messaging.notenoughmoney(MoxieSkills.economy.currencyNamePlural(), Double.parseDouble(x[1])));
				return false;
			}
		} else {
			// Any type other than xp or money is taken as a material name, and the second field
			// must parse as an int.
			ItemStack s1 = new ItemStack(Material.matchMaterial(x[0]),
					Integer.parseInt(x[1]));
			if (!p.getInventory()
					.containsAtLeast(s1, Integer.parseInt(x[1]))) {
				p.sendMessage(Messaging.notenoughitem(Material.matchMaterial(x[0]).name().toLowerCase(),
						Double.parseDouble(x[1])));
				return false;
			}
		}
		return true;
	}

	/**
	 * Allows you to deduct from a player. Allows 2 different types of money,
	 * xp and obviously regular money.
	 * 
	 * @param p
	 * @param s
	 */
	public static void MakeDeduction(Player p, String s) {
		// Uses the same "type,amount" format as CheckDeduction; nothing here checks affordability,
		// so call CheckDeduction first.
		String[] x = s.split(",");
		if (x[0].equalsIgnoreCase("xp")) {
			// xp amounts are taken from the total experience, which xp rewards add to.
			p.setTotalExperience(p.getTotalExperience() - Math.round(Float.parseFloat(x[1])));
		} else if (x[0].equalsIgnoreCase("money")) {
			// With the economy disabled a money cost is silently skipped and nothing is taken.
			if (MoxieSkills.DefaultSettings.get("EnableEconomy") != true) {
				return;
			}
			MoxieSkills.economy.withdrawPlayer(p.getName(),
					Double.parseDouble(x[1]));
		} else {
			p.getInventory()
					.removeItem(
							new ItemStack(Material.matchMaterial(x[0]), Integer
									.parseInt(x[1])));
		}
	}
}
