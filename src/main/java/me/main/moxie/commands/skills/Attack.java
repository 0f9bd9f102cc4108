/*
 * Handles the attack command. It requires a player sender holding the attack command permission,
 * then routes no argument or "help" to Baseline and "xp" to xpShow. The data comes from static
 * maps on MoxieSkills under the key "Attack", not from the plugin field m.
 */
package me.main.moxie.commands.skills;

import java.util.Map;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Attack implements CommandExecutor{

	public MoxieSkills m;
	
	public Attack(MoxieSkills instance) {
		m = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		
		// Stats
		if (cmd.getName().equalsIgnoreCase("attack")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			
			if (!sender.hasPermission("moxie.attack.cmd")) {
				sender.sendMessage(Messaging.permissionserror());
				return true;
			}
			
			if (args.length == 0) {
				Baseline(sender);
				return true;
			}
			// Only a single argument is examined; two or more arguments end the command with
			// nothing sent.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					Baseline(sender);
					return true;
				}
				if (args[0].equalsIgnoreCase("xp")) {
					xpShow("Attack",(Player) sender);
					return true;
				}
				sender.sendMessage(Messaging.incorrectargument());
				return true;
			}
			
			return true;
		}
		
		return true;
	}

	/**
	 * skillName only titles the output. The entries always come from the "Attack" map, with keys
	 * lowercased and values printed as Doubles.
	 */
	public void xpShow(String skillName, Player p) {
		p.sendMessage("");
		p.sendMessage("" + ChatColor.DARK_AQUA + ChatColor.ITALIC + skillName + ":");
		p.sendMessage("");
		p.sendMessage("" + ChatColor.AQUA + ChatColor.ITALIC + "Type (Item): (XP Rewarded)");
		for (Map.Entry<String, Double> entry : MoxieSkills.SkillsXP.get("Attack").entrySet()){
			p.sendMessage(ChatColor.AQUA + entry.getKey().toLowerCase() + ": " + ChatColor.DARK_AQUA + entry.getValue());
		}
	}
	
	public void Baseline(CommandSender sender) {
		Player p = (Player) sender;
		// Expects the player's name to map to skill entries that include "Attack", stored as a
		// "level,xp" string.
		String raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get("Attack");
		String[] parts = raw.split(",");
		Double lvl = Double.parseDouble(parts[0]);
		Double xp = Double.parseDouble(parts[1]);
		// For level 2, multiplier 25 and 30 xp: 2*2*25-30 = 70 XP to go.
		Double nextLevel = (lvl * lvl * MoxieSkills.SkillsMultipliers.get("Attack")) - xp;
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.RED + "Attack" + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + MoxieSkills.SkillsDescriptions.get("Attack"));
		p.sendMessage("");
		p.sendMessage(ChatColor.RED + "--- --- --- --- ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "Current Level: " + ChatColor.DARK_AQUA + lvl);
		p.sendMessage(ChatColor.AQUA + "Current Experience: " + ChatColor.DARK_AQUA + xp);
		p.sendMessage(ChatColor.AQUA + "Next Level In: " + ChatColor.DARK_AQUA + nextLevel + " XP");
	}
	
}
