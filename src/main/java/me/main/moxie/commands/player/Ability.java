/*
 * Answers /ability, for players only. With no arguments it lists each purchasable ability and its
 * price from MoxieSkills.PurchasableAbilities; "buy <name>" runs a purchase. A purchase checks, in
 * order, that the name is for sale, that the player does not already own it, that every skill
 * level in AbilitiesRequirements is met, and that CostDeduction can take the price as a money
 * cost. Only then does it take the price and add the name to the player's PlayerAbilities list.
 * The first failed check sends its message and ends the purchase.
 */
package me.main.moxie.commands.player;

import java.util.Map;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /ability: lists the purchasable abilities with their price, and /ability buy <name>
 * buys one whose requirements the player meets.
 */
public class Ability implements CommandExecutor {

	public MoxieSkills plugin;

	public Ability(MoxieSkills instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if (cmd.getName().equalsIgnoreCase("ability")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("moxie.player.buyability")) {
				p.sendMessage(Messaging.permissionserror());
				return true;
			}
			if (args.length == 0) {
				AbilityList(p);
			} else if (args.length == 2 && args[0].equalsIgnoreCase("buy")) {
				// The name is lower-cased before AbilityBuy sees it, so "buy Afterlife" and "buy
				// afterlife" look up the same key.
				AbilityBuy(p, args[1].toLowerCase());
			} else {
				p.sendMessage(Messaging.incorrectargument());
			}
		}
		return true;
	}

	//Ability
	public void AbilityList(Player p) {
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + "Purchasable abilities:");
		p.sendMessage("");
		for (Map.Entry<String, Double> a : MoxieSkills.PurchasableAbilities.entrySet()) {
			p.sendMessage(ChatColor.GOLD + "  - " + a.getKey() + ": " + ChatColor.DARK_AQUA + a.getValue());
		}
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "/ability buy <name> " + ChatColor.DARK_AQUA + "- Buy an ability.");
	}

	//Ability buy
	public void AbilityBuy(Player p, String ability) {
		if (!MoxieSkills.PurchasableAbilities.containsKey(ability)) {
			p.sendMessage(Messaging.abilitynotfound());
			return;
		}
		// Assumes PlayerAbilities and PlayerSkillLevels already hold entries under this player's
		// name, as they do once the player's data is loaded.
		if (MoxieSkills.PlayerAbilities.get(p.getName()).contains(ability)) {
			p.sendMessage(ChatColor.RED + "You already have " + ability + "!");
			return;
		}
		// Every requirement must be met, as when abilities unlock on level-up.
		for (Map.Entry<String, Integer> s : MoxieSkills.AbilitiesRequirements.get(ability).entrySet()) {
			// Levels are stored as "level,experience" strings, so only the part before the comma
			// is compared. A requirement of 30 against "30.0,…" passes because 30 > 30.0 is false,
			// while "29.0,…" is refused.
			String[] x = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(s.getKey()).split(",");
			if (s.getValue() > Double.parseDouble(x[0])) {
				p.sendMessage(ChatColor.RED + "You need " + s.getKey() + " level " + s.getValue() + " for " + ability + "!");
				return;
			}
		}
		// The price becomes a "money,<amount>" cost, for example "money,1000.0", which is the same
		// "type,amount" form that casting costs use.
		String cost = "money," + MoxieSkills.PurchasableAbilities.get(ability);
		// Checking before MakeDeduction means no money moves when the player cannot pay. On a
		// refusal this method adds no message of its own.
		if (!CostDeduction.CheckDeduction(p, cost)) {
			return;
		}
		CostDeduction.MakeDeduction(p, cost);
		MoxieSkills.PlayerAbilities.get(p.getName()).add(ability);
		p.sendMessage(Messaging.unlockedability(p, ability));
	}
}
