/*
 * Handles the mstats command, which prints a skill sheet to the player who runs it. With no
 * arguments it reads the sender's own entries from the in-memory MoxieSkills.PlayerSkillLevels
 * map. It prints thirteen fixed skills as level and xp, then adds them up into a total level. With
 * any argument it needs a second permission and reads the named player's YAML file under the
 * plugin's Data folder, printing every key of its Skills section. Both branches parse values
 * stored as "level,xp" strings, and isInside decides which file paths the second branch may open.
 */
package me.main.moxie.commands.player;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Stats implements CommandExecutor{

	public MoxieSkills m;
	
	public Stats(MoxieSkills instance) {
		m = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		
		// The executor returns true on every path, including a non-matching command name, so
		// Bukkit never prints the command's usage text.
		if (cmd.getName().equalsIgnoreCase("mstats")) {
			
			// Only players can use this command
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			
			Player p = (Player) sender;
			
			// Arguments
			if (args.length == 0) {
				// Checking global permission for the player
				if (!p.hasPermission("moxie.stats")) {
					p.sendMessage(Messaging.permissionserror());
					return true;
				}
				
				// Getting player's name
				String n = p.getName();
				// Creating list to hold total level
				List<Double> levels = new ArrayList<Double>();
				// Begin viewing of their statistics
				p.sendMessage("");
				p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + n + ChatColor.AQUA + " ---");
				p.sendMessage("");
				// Display all skills and stats
				p.sendMessage("" + ChatColor.DARK_AQUA + ChatColor.ITALIC + "Skills:");
				p.sendMessage("");
				p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Skill: Level (xp)");
				String skill, raw;
				String[] parts;
				Double lvl, xp, total;
				skill = "Attack";
				// Each block expects the player's name to map to an inner map that holds this
				// skill name, with a "level,xp" string as its value; "4,120.5" splits into level
				// 4.0 and xp 120.5.
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				// The level is truncated by intValue, so 4.7 shows as 4, while xp is printed as
				// the full Double, e.g. "(120.5)".
				p.sendMessage(ChatColor.AQUA + "Attack: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Strength";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Strength: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Defence";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Defence: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Archery";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Archery: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Constitution";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Constitution: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Agility";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Agility: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Cooking";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Cooking: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Crafting";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Crafting: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Enchanting";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Enchanting: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Fishing";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Fishing: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Mining";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Mining: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Smelting";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Smelting: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				skill = "Woodcutting";
				raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
				parts = raw.split(",");
				lvl = Double.parseDouble(parts[0]);
				xp = Double.parseDouble(parts[1]);
				levels.add(lvl);
				p.sendMessage(ChatColor.AQUA + "Woodcutting: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
				// Adding all levels from list
				total = 0.0;
				for (int i = 0; i <= levels.size() - 1; i = i + 1) {
					total = total + levels.get(i);
				}
				p.sendMessage(ChatColor.DARK_AQUA + "Total Level: " + ChatColor.RED + total.intValue());
				return true;
			}
			// One or more arguments lead here. Only args[0] is read, as the target player's name,
			// and extra words are ignored. The own-stats permission is not checked on this path.
			if (!p.hasPermission("moxie.stats.others")) {
				p.sendMessage(Messaging.permissionserror());
				return true;
			}
			
			// Getting player's name
			String n = args[0];
			// Begin viewing of their statistics
			p.sendMessage("");
			// The header is sent before the file lookup, so an unknown name still shows the
			// header, followed by "Player not found!".
			p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + n + ChatColor.AQUA + " ---");
			p.sendMessage("");
			// Display all skills and stats
			p.sendMessage("" + ChatColor.DARK_AQUA + ChatColor.ITALIC + "Skills:");
			p.sendMessage("");
			p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Skill: Level (xp)");
			
			// Checking for data file for player
			File dataDir = new File(m.getDataFolder(), "Data");
			File nf = new File(dataDir, args[0] + ".yml");
			// isInside rejects names that resolve outside Data, such as ones containing "../".
			// That case and a missing file both give the same not-found message.
			if (!isInside(dataDir, nf) || !nf.exists()) {
				p.sendMessage(ChatColor.RED + "Player not found!");
				return true;
			}
			
			// Attempting to list skills from files
			nf = new File(dataDir, args[0] + ".yml");
			FileConfiguration cfg;
			cfg = YamlConfiguration.loadConfiguration(nf);
			// Without a Skills section the branch ends after the header lines, and no message says
			// the section is absent.
			ConfigurationSection sec = cfg.getConfigurationSection("Skills");
			if (sec != null) {
				// getKeys(false) lists only the direct children of Skills, in the order the loaded
				// configuration returns them, not in the own-stats branch's fixed order.
				for (String key : sec.getKeys(false)) {
					// Each value must be a "level,xp" string, as in the in-memory map. Unlike the
					// own-stats branch, the level is printed as the full Double, e.g. "4.0", and
					// no total is computed.
					String[] x = cfg.getString("Skills." + key).split(",");
					Double lvl = Double.parseDouble(x[0]);
					Double xp = Double.parseDouble(x[1]);
					// Printing
					p.sendMessage(ChatColor.AQUA + key + ": " + ChatColor.DARK_AQUA + lvl + " " + ChatColor.ITALIC + "(" + xp + ")");
				}
				return true;
			}
			
			return true;

		}
		
		return true;
	}
	
	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, so the check applies to the
	 * location the file would really open.
	 */
	private static boolean isInside(File base, File f) {
		try {
			// The trailing separator makes the prefix test match whole directory names only: a
			// file in a sibling folder such as "DataOld" starts with ".../Data" but not with
			// ".../Data/", so it is rejected.
			String b = base.getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(b);
		} catch (IOException e) {
			// If a canonical path cannot be worked out, the file counts as outside, and the caller
			// reports the player as not found.
			return false;
		}
	}
	
}
