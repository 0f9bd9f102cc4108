package me.main.moxie.commands.player;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /minfo, a short form of /mox info: the sender's own kills, deaths, logins and playing
 * time, shown by Mox.
 */
public class Info implements CommandExecutor {

	public MoxieSkills plugin;

	public Info(MoxieSkills instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if (cmd.getName().equalsIgnoreCase("minfo")) {
			// The info is per player, so the console gets the refusal.
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			// This class checks no permission, yet players without it are refused, so the refusal
			// comes from MoxInfo.
			new Mox(plugin).MoxInfo((Player) sender);
		}
		return true;
	}
}
