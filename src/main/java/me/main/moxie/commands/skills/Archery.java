/*
 * Handles the archery command for players who hold the archery command permission. No argument or
 * "help" calls Baseline for a level summary, and "xp" calls xpShow to list rewards. Both read
 * static maps on MoxieSkills keyed by the skill name "Archery".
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

public class Archery implements CommandExecutor{

	public MoxieSkills m;
	
	public Archery(MoxieSkills instance) {
		m = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		
		// Stats
		if (cmd.getName().equalsIgnoreCase("archery")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			
			if (!sender.hasPermission("moxie.archery.cmd")) {
				sender.sendMessage(Messaging.permissionserror());
				return true;
			}
			
			if (args.length == 0) {
				Baseline(sender);
				return true;
			}
			// Exactly one argument is matched, ignoring case; two or more arguments return without
			// any message.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					Baseline(sender);
					return true;
				}
				// The skill name passed in only labels the header, because the map lookup inside
				// xpShow is fixed to "Archery".
				if (args[0].equalsIgnoreCase("xp")) {
					xpShow("Archery",(Player) sender);
					return true;
				}
				sender.sendMessage(Messaging.incorrectargument());
				return true;
			}
			
			return true;
		}
		
		return true;
	}

	public void xpShow(String skillName, Player p) {
		p.sendMessage("");
		p.sendMessage("" + ChatColor.DARK_AQUA + ChatColor.ITALIC + skillName + ":");
		p.sendMessage("");
		p.sendMessage("" + ChatColor.AQUA + ChatColor.ITALIC + "Type (Item): (XP Rewarded)");
		// Prints every reward entry of the Archery map with its key lowercased, in the map's
		// iteration order; an empty map shows only the header lines.
		for (Map.Entry<String, Double> entry : MoxieSkills.SkillsXP.get("Archery").entrySet()){
			p.sendMessage(ChatColor.AQUA + entry.getKey().toLowerCase() + ": " + ChatColor.DARK_AQUA + entry.getValue());
		}
	}
	
	public void Baseline(CommandSender sender) {
		Player p = (Player) sender;
		// The player's stored value is a "level,xp" string, for example "5,240", which gives level
		// 5.0 and xp 240.0.
		String raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get("Archery");
		String[] parts = raw.split(",");
		Double lvl = Double.parseDouble(parts[0]);
		Double xp = Double.parseDouble(parts[1]);
		// Level squared times the multiplier, minus xp: level 5, multiplier 12 and xp 240 give
		// 25*12-240 = 60 XP still needed.
		Double nextLevel = (lvl * lvl * MoxieSkills.SkillsMultipliers.get("Archery")) - xp;
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.RED + "Archery" + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + MoxieSkills.SkillsDescriptions.get("Archery"));
		p.sendMessage("");
		p.sendMessage(ChatColor.RED + "--- --- --- --- ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "Current Level: " + ChatColor.DARK_AQUA + lvl);
		p.sendMessage(ChatColor.AQUA + "Current Experience: " + ChatColor.DARK_AQUA + xp);
		p.sendMessage(ChatColor.AQUA + "Next Level In: " + ChatColor.DARK_AQUA + nextLevel + " XP");
	}
	
}
