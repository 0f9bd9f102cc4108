/*
 * Handles the constitution command for players who hold its permission. No argument or "help"
 * prints a level summary via Baseline, and "xp" lists experience sources via xpShow. Both draw on
 * the static level, multiplier, description and reward maps on MoxieSkills under "Constitution".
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

public class Constitution implements CommandExecutor{

	public MoxieSkills m;
	
	public Constitution(MoxieSkills instance) {
		m = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		
		// Stats
		if (cmd.getName().equalsIgnoreCase("constitution")) {
			// Console and other non-player senders stop here, which is what lets Baseline and
			// xpShow cast the sender to Player.
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			
			if (!sender.hasPermission("moxie.constitution.cmd")) {
				sender.sendMessage(Messaging.permissionserror());
				return true;
			}
			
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
					xpShow("Constitution",(Player) sender);
					return true;
				}
				sender.sendMessage(Messaging.incorrectargument());
				// Any other single argument gets the incorrect-argument message; two or more
				// arguments end silently.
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
		// Sends one line per reward entry of the Constitution map, with the key lowercased, in the
		// map's iteration order.
		for (Map.Entry<String, Double> entry : MoxieSkills.SkillsXP.get("Constitution").entrySet()){
			p.sendMessage(ChatColor.AQUA + entry.getKey().toLowerCase() + ": " + ChatColor.DARK_AQUA + entry.getValue());
		}
	}
	
	public void Baseline(CommandSender sender) {
		Player p = (Player) sender;
		String raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get("Constitution");
		String[] parts = raw.split(",");
		Double lvl = Double.parseDouble(parts[0]);
		Double xp = Double.parseDouble(parts[1]);
		// Next-level XP is level squared times the skill multiplier, minus xp: level 4, multiplier
		// 8 and xp 100 give 16*8-100 = 28.
		Double nextLevel = (lvl * lvl * MoxieSkills.SkillsMultipliers.get("Constitution")) - xp;
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.RED + "Constitution" + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + MoxieSkills.SkillsDescriptions.get("Constitution"));
		p.sendMessage("");
		p.sendMessage(ChatColor.RED + "--- --- --- --- ---");
		p.sendMessage("");
		// Level, xp and the next-level value are shown as Doubles, so level 4 appears as "4.0".
		p.sendMessage(ChatColor.AQUA + "Current Level: " + ChatColor.DARK_AQUA + lvl);
		p.sendMessage(ChatColor.AQUA + "Current Experience: " + ChatColor.DARK_AQUA + xp);
		p.sendMessage(ChatColor.AQUA + "Next Level In: " + ChatColor.DARK_AQUA + nextLevel + " XP");
	}
	
}
