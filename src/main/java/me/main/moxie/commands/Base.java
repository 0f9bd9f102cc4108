package me.main.moxie.commands;

import java.util.Map;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /moxie, the plugin's base command: its name and version from plugin.yml and one line
 * for each of its commands. Players and the console get the same lines.
 */
public class Base implements CommandExecutor {

	public MoxieSkills plugin;

	public Base(MoxieSkills instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if (cmd.getName().equalsIgnoreCase("moxie")) {
			// The empty string makes the + a string concatenation of the two ChatColor values.
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + plugin.getDescription().getName() + " "
					+ ChatColor.DARK_AQUA + plugin.getDescription().getVersion());
			sender.sendMessage("");
			// One line per command in the plugin.yml commands section. A command without a
			// description prints "null".
			for (Map.Entry<String, Map<String, Object>> c : plugin.getDescription().getCommands().entrySet()) {
				sender.sendMessage(ChatColor.AQUA + "/" + c.getKey() + " " + ChatColor.DARK_AQUA + "- " + c.getValue().get("description"));
			}
		}
		// True for every command name, so Bukkit never adds its usage line.
		return true;
	}
}
