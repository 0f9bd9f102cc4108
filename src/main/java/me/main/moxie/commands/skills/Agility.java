/*
 * Handles the agility command. After the player and permission checks, no argument or "help" shows
 * the sender's level summary through Baseline, and "xp" lists experience rewards through xpShow.
 * Both methods read static maps on MoxieSkills rather than the plugin field.
 */
package me.main.moxie.commands.skills;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Agility implements CommandExecutor{

	public MoxieSkills m;
	
	public Agility(MoxieSkills instance) {
		m = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		
		// Stats
		if (cmd.getName().equalsIgnoreCase("agility")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			
			if (!sender.hasPermission("moxie.agility.cmd")) {
				sender.sendMessage(Messaging.permissionserror());
				return true;
			}
			
			// One unknown word gets the incorrect-argument message, while two or more arguments
			// fall through and nothing is sent.
			if (args.length == 0) {
				Baseline(sender);
				return true;
			}
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					Baseline(sender);
					return true;
				}
				if (args[0].equalsIgnoreCase("xp")) {
					// This cast and the one in Baseline rely on the non-player return above.
					xpShow("Agility",(Player) sender);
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
		String arg = "";
		String skill = "Agility";
		// Unlike the loops in Archery, Attack and Constitution, only the single FallDistance
		// reward is listed. The parenthesised part stays empty because arg is never set.
		Double xp = MoxieSkills.SkillsXP.get(skill).get("FallDistance");
		p.sendMessage(ChatColor.AQUA + "Fall Distance: " + ChatColor.DARK_AQUA + xp + " " + ChatColor.ITALIC + "(" + arg + ")");
	}
	
	public void Baseline(CommandSender sender) {
		Player p = (Player) sender;
		String skill = "Agility";
		String raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		String[] parts = raw.split(",");
		Double lvl = Double.parseDouble(parts[0]);
		Double xp = Double.parseDouble(parts[1]);
		// XP still needed is level squared times the skill's multiplier, minus current xp: level
		// 3, multiplier 10 and 50 xp give 3*3*10-50 = 40, printed as the Double "40.0".
		Double nextLevel = (lvl * lvl * MoxieSkills.SkillsMultipliers.get("Agility")) - xp;
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.RED + "Agility" + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + MoxieSkills.SkillsDescriptions.get("Agility"));
		p.sendMessage("");
		p.sendMessage(ChatColor.RED + "--- --- --- --- ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "Current Level: " + ChatColor.DARK_AQUA + lvl);
		p.sendMessage(ChatColor.AQUA + "Current Experience: " + ChatColor.DARK_AQUA + xp);
		p.sendMessage(ChatColor.AQUA + "Next Level In: " + ChatColor.DARK_AQUA + nextLevel + " XP");
	}
	
}
