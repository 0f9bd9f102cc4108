/*
 * Handles the /mox player command by dispatching on the number of arguments and their words to a
 * help listing, an info summary, a skills summary, an abilities list, or one of three on/off
 * toggles, and replies with an incorrect-argument message for anything else. Every reply goes back
 * to the invoking player as chat lines. The toggles flip per-player Boolean entries in static maps
 * on MoxieSkills keyed by player name. The info view combines the player's YAML data file with
 * in-memory kill, death and session-start maps, while the stats view parses "level,xp" strings
 * from a per-player skill map.
 */
package me.main.moxie.commands.player;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Mox implements CommandExecutor {

	/**
	 * Plugin instance; only MoxInfo uses it, to locate the plugin data folder holding per-player
	 * files.
	 */
	public MoxieSkills plugin;

	public Mox(MoxieSkills instance) {
		this.plugin = instance;
	}
	
	/**
	 * Every path returns true, so Bukkit never falls back to printing the command's usage text.
	 * Example: "/mox toggle fw" has two arguments, the first is "toggle" and the second "fw", so
	 * it reaches FireWorkToggle.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if (cmd.getName().equalsIgnoreCase("mox")) {
			// Console senders are rejected before the cast because every handler needs a Player
			// for permission checks, name-keyed map lookups and replies.
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			Player p = (Player) sender;
			
				//Mox
				if (args.length == 0) {
					// A bare "/mox" behaves the same as "/mox help".
					MoxHelp(p);
				} else if (args.length == 1) {
					//Mox help
					if (args[0].equalsIgnoreCase("help")) {
						MoxHelp(p);
						return true;
					}
					//Mox info
					if (args[0].equalsIgnoreCase("info")) {
						MoxInfo(p);
						return true;
					}
					//Mox stats
					if (args[0].equalsIgnoreCase("stats")) {
						MoxSkills(p);
						return true;
					}
					//Mox abilities
					if (args[0].equalsIgnoreCase("abilities")) {
						MoxAbilities(p);
						return true;
					}
					//Incorrect argument
					p.sendMessage(Messaging.incorrectargument());
				} else if (args.length == 2) {
					// With two arguments only "toggle" is accepted as the first word; any other
					// first word, or an unknown second word, produces the incorrect-argument
					// message.
					if (args[0].equalsIgnoreCase("toggle")) {
						//Toggle fireworks
						if (args[1].equalsIgnoreCase("fw")) {
							FireWorkToggle(p);
							return true;
						}
						//Toggle ability use
						else if (args[1].equalsIgnoreCase("abilities")) {
							AbilityUseToggle(p);
							return true;
						}
						//Toggle xp message
						else if (args[1].equalsIgnoreCase("xp")) {
							XPMessageToggle(p);
							return true;
						}
						//Incorrect argument
						p.sendMessage(Messaging.incorrectargument());
						return true;
					}
					//Incorrect argument
					p.sendMessage(Messaging.incorrectargument());
					return true;
				} else {
					//Incorrect argument
					p.sendMessage(Messaging.incorrectargument());
				}
			// Reached after a bare "/mox", after an unrecognised single argument, and after three
			// or more arguments.
			return true;
		}
		// Commands with another name are also reported as handled.
		return true;
	}
	
	/**
	 * Shows the seven subcommands with no permission check, so any player can read it.
	 */
	public void MoxHelp(Player p) {
		p.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "Mox Help:");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "/mox help " + ChatColor.DARK_AQUA + "- Displays this text.");
		p.sendMessage(ChatColor.AQUA + "/mox info " + ChatColor.DARK_AQUA + "- Display your info such as kills/deaths and playing time.");
		p.sendMessage(ChatColor.AQUA + "/mox stats " + ChatColor.DARK_AQUA + "- Displays your current level in the skills.");
		p.sendMessage(ChatColor.AQUA + "/mox abilities " + ChatColor.DARK_AQUA + "- Displays your currently unlocked abilities.");
		p.sendMessage(ChatColor.AQUA + "/mox toggle fw " + ChatColor.DARK_AQUA + "- Turn levelling fireworks on or off.");
		p.sendMessage(ChatColor.AQUA + "/mox toggle abilities " + ChatColor.DARK_AQUA + "- Turn ability use on or off.");
		p.sendMessage(ChatColor.AQUA + "/mox toggle xp " + ChatColor.DARK_AQUA + "- Turn levelling XP messages on or off.");
	}
	
	//Mox toggle fw
	public void FireWorkToggle(Player p) {
		// The permission check comes first, so a refused player's stored setting is left
		// untouched.
		if (!p.hasPermission("moxie.player.fireworks")) {
			p.sendMessage(Messaging.permissionserror());
			return;
		}
		// A missing entry (null) counts as off, so the first toggle for a player stores true.
		// Example: stored true becomes false and the player is told fireworks are off.
		Boolean enabled = MoxieSkills.PlayerFireworkToggle.get(p.getName());
		if (enabled == null) {
			enabled = false;
		}
		if (enabled == true) {
			// The entry is removed and re-added with the opposite value, and the message reports
			// the new state rather than the old one.
			MoxieSkills.PlayerFireworkToggle.remove(p.getName());
			MoxieSkills.PlayerFireworkToggle.put(p.getName(), false);
			p.sendMessage(Messaging.togglefireworks(false));
		} else {
			MoxieSkills.PlayerFireworkToggle.remove(p.getName());
			MoxieSkills.PlayerFireworkToggle.put(p.getName(), true);
			p.sendMessage(Messaging.togglefireworks(true));
		}
	}
	
	//Mox toggle abilities
	public void AbilityUseToggle(Player p) {
		if (!p.hasPermission("moxie.player.abilitytoggle")) {
			p.sendMessage(Messaging.permissionserror());
			return;
		}
		// Same flip as the firework toggle, applied to the ability-use map under its own
		// permission node; a missing entry again counts as off.
		Boolean enabled = MoxieSkills.PlayerAbilityToggle.get(p.getName());
		if (enabled == null) {
			enabled = false;
		}
		if (enabled == true) {
			MoxieSkills.PlayerAbilityToggle.remove(p.getName());
			MoxieSkills.PlayerAbilityToggle.put(p.getName(), false);
			p.sendMessage(Messaging.toggleabilityuse(false));
		} else {
			MoxieSkills.PlayerAbilityToggle.remove(p.getName());
			MoxieSkills.PlayerAbilityToggle.put(p.getName(), true);
			p.sendMessage(Messaging.toggleabilityuse(true));
		}
	}
	
	//Mox toggle xp
	public void XPMessageToggle(Player p) {
		if (!p.hasPermission("moxie.player.xptoggle")) {
			p.sendMessage(Messaging.permissionserror());
			return;
		}
		// Same flip again, on the XP-notification map; the first use for a player with no entry
		// turns messages on.
		Boolean enabled = MoxieSkills.PlayerXPNotifications.get(p.getName());
		if (enabled == null) {
			enabled = false;
		}
		if (enabled == true) {
			MoxieSkills.PlayerXPNotifications.remove(p.getName());
			MoxieSkills.PlayerXPNotifications.put(p.getName(), false);
			p.sendMessage(Messaging.togglexpmessage(false));
		} else {
			MoxieSkills.PlayerXPNotifications.remove(p.getName());
			MoxieSkills.PlayerXPNotifications.put(p.getName(), true);
			p.sendMessage(Messaging.togglexpmessage(true));
		}
	}
	
	//Mox info
	public void MoxInfo(Player p) {
		// Only players holding moxie.info get past this point; everyone else receives the shared
		// permission-error message.
		if (!p.hasPermission("moxie.info")) {
			p.sendMessage(Messaging.permissionserror());
			return;
		}
		
		// The player's data lives in Data/<player name>.yml inside the plugin data folder and is
		// read fresh from disk on each call.
		File dataFile = new File(plugin.getDataFolder(), "Data/" + p.getName() + ".yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);

		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// FirstLogin and LastLogin are expected to load as Date objects, which is the type
		// SnakeYAML gives YAML timestamps.
		Date firstLogin = (Date) config.get("FirstLogin");
		Date lastLogin = (Date) config.get("LastLogin");
		// getLong yields 0 when PlayingTime is absent, so the total then covers only the current
		// session.
		Long Milliseconds = config.getLong("PlayingTime");
		Date now = new Date();
		
		// Total playing time is the stored PlayingTime plus the milliseconds elapsed since this
		// player's entry in PlayerDates.
		Milliseconds = (Milliseconds + (now.getTime() - MoxieSkills.PlayerDates.get(p.getName()).getTime()));
		
		// Example: 5,025,000 ms gives 1 hour (3,600,000 ms), a remainder of 1,425,000 giving 23
		// minutes (1,380,000 ms), then a remainder of 45,000 giving 45 seconds.
		Integer Hours = (int) (Milliseconds / (1000 * 60 * 60));
		Integer Minutes = (int) ((Milliseconds % (1000 * 60 * 60)) / (1000 * 60));
		Integer Seconds = (int) ((Milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		// Integer division truncates the ratio: 7 kills and 2 deaths give 3. It is only computed
		// when deaths are non-zero, and it stays 0 otherwise.
		Integer KD = 0;
		if (MoxieSkills.PlayerDeaths.get(p.getName()) != 0) {
			KD = (MoxieSkills.PlayerKills.get(p.getName()) / MoxieSkills.PlayerDeaths.get(p.getName()));
		}
		
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + p.getName() + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + "Info:");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "Total Kills (Player): " + ChatColor.DARK_AQUA + MoxieSkills.PlayerKills.get(p.getName()));
		p.sendMessage(ChatColor.AQUA + "Total Deaths (Player): " + ChatColor.DARK_AQUA + MoxieSkills.PlayerDeaths.get(p.getName()));
		// The ratio line is skipped whenever KD is 0, e.g. with zero deaths or with 1 kill and 2
		// deaths.
		if (KD != 0) {
			p.sendMessage(ChatColor.AQUA + "Kill:Death Ratio: " + ChatColor.DARK_AQUA + KD);
		}
		p.sendMessage("");
		// Dates are printed day first with a 24-hour clock, e.g. 03/11/2014 17:05:09.
		p.sendMessage(ChatColor.AQUA + "First Login: " + ChatColor.DARK_AQUA + dateFormat.format(firstLogin));
		p.sendMessage(ChatColor.AQUA + "Last Login: " + ChatColor.DARK_AQUA + dateFormat.format(lastLogin));
		p.sendMessage(ChatColor.AQUA + "Playing Time: " + ChatColor.DARK_AQUA + Hours + " hours, " + Minutes + " minutes, and " + Seconds + " seconds.");
		return;
	}
	
	//Mox stats
	public void MoxSkills(Player p) {
		// Only players holding moxie.stats get past this point; everyone else receives the shared
		// permission-error message.
		if (!p.hasPermission("moxie.stats")) {
			p.sendMessage(Messaging.permissionserror());
			return;
		}
		// Each skill value is a "level,xp" string. Example: "12.0,1543.5" shows as "12 (1543.5)",
		// with the level truncated by intValue and the xp printed as a Double.
		String n = p.getName();
		List<Double> levels = new ArrayList<Double>();
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + n + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + "Skills:");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Skill: Level (xp)");
		// The thirteen skills are read and printed in this fixed order, each adding its level to
		// the list that is summed at the end.
		String skill = "Attack";
		String skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		String[] parts = skillValue.split(",");
		Double lvl = Double.parseDouble(parts[0]);
		Double xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Attack: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Strength";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Strength: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Defence";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Defence: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Archery";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Archery: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Constitution";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Constitution: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Agility";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Agility: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Cooking";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Cooking: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Crafting";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Crafting: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Enchanting";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Enchanting: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Fishing";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Fishing: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Mining";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Mining: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Smelting";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Smelting: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		skill = "Woodcutting";
		skillValue = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		parts = skillValue.split(",");
		lvl = Double.parseDouble(parts[0]);
		xp = Double.parseDouble(parts[1]);
		levels.add(lvl);
		p.sendMessage(ChatColor.AQUA + "Woodcutting: " + ChatColor.DARK_AQUA + lvl.intValue() + " " + ChatColor.ITALIC + "(" + xp + ")");
		// Levels are summed as doubles and truncated only once at the end, so levels 1.5 and 2.5
		// total 4, not 3.
		Double d = 0.0;
		for (int i = 0; i <= levels.size() - 1; i++) {
			d = d + levels.get(i);
		}
		p.sendMessage(ChatColor.DARK_AQUA + "Total Level: " + ChatColor.RED + d.intValue());
	}
	
	//Mox abilities
	public void MoxAbilities(Player p) {
		// Abilities are listed without a permission check. The list comes from PlayerAbilities
		// under the player's name, and an empty list prints only the header.
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + "Abilities for " + p.getName() + ":");
		p.sendMessage("");
		List<String> abilities = MoxieSkills.PlayerAbilities.get(p.getName());
		for (int i = 0; i < abilities.size(); i++) {
			p.sendMessage(ChatColor.GOLD + "  - " + abilities.get(i));
		}
	}
}
