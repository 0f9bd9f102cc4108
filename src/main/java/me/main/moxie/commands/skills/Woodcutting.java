/*
 * Handles the /woodcutting command for players only. Once the console and permission checks pass,
 * no argument or "help" shows the Baseline summary and "xp" lists the XP reward table through
 * xpShow. Baseline pulls the player's "level,xp" string from the shared static maps on MoxieSkills
 * and derives the XP left before the next level. Every path returns true, so Bukkit never falls
 * back to printing usage text.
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

public class Woodcutting implements CommandExecutor {

    public Woodcutting(MoxieSkills instance) {
        m = instance;
    }

    public MoxieSkills m;

    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {

        if (cmd.getName().equalsIgnoreCase("woodcutting")) {

            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
                return true;
            }

            if (!sender.hasPermission("moxie.woodcutting.cmd")) {
                sender.sendMessage(Messaging.permissionserror());
                return true;
            }

            if (args.length == 0) {
                Baseline(sender);
                return true;
            }

            // One unrecognised argument triggers the incorrect-argument message; with two or more
            // arguments nothing is sent at all.
            if (args.length == 1) {

                if (args[0].equalsIgnoreCase("help")) {
                    Baseline(sender);
                    return true;
                }

                if (args[0].equalsIgnoreCase("xp")) {
                    xpShow("Woodcutting", (Player)sender);
                    return true;
                }

                sender.sendMessage(Messaging.incorrectargument());
                return true;
            }
            return true;
        }
        return true;
    }

    public void xpShow(String skillName, Player player) {
        player.sendMessage("");
        player.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + skillName + ":");
        player.sendMessage("");
        player.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Type (Item): (XP Rewarded)");
        // Rows always come from the Woodcutting XP table whatever skillName holds, which only sets
        // the heading; item keys are shown in lower case.
        for (Map.Entry<String, Double> entry : MoxieSkills.SkillsXP.get("Woodcutting").entrySet()) {
            player.sendMessage(ChatColor.AQUA + entry.getKey().toLowerCase() + ": " + ChatColor.DARK_AQUA + entry.getValue());
        }
    }

    public void Baseline(CommandSender sender) {

        // onCommand only reaches here after its instanceof check, so the sender is a Player.
        Player p = (Player) sender;
        // Stored as "level,xp"
        String levelData = MoxieSkills.PlayerSkillLevels.get(p.getName()).get("Woodcutting");
        // The player's Woodcutting entry must exist and split into at least two numeric parts;
        // both are parsed as doubles, so a level of 4 displays as 4.0.
        String[] parts = levelData.split(",");
        Double lvl = Double.parseDouble(parts[0]);
        Double xp = Double.parseDouble(parts[1]);
        // Remaining XP is level squared times the Woodcutting multiplier minus current XP; level
        // 4, XP 20 and multiplier 3 give 16 * 3 - 20 = 28.
        Double nextLevelXp = (lvl * lvl) * (MoxieSkills.SkillsMultipliers.get("Woodcutting")).doubleValue() - xp;

        p.sendMessage("");
        p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.RED + "Woodcutting" + ChatColor.AQUA + " ---");
        p.sendMessage("");
        p.sendMessage(ChatColor.AQUA + MoxieSkills.SkillsDescriptions.get("Woodcutting"));
        p.sendMessage("");
        p.sendMessage(ChatColor.RED + "--- --- --- --- ---");
        p.sendMessage("");
        p.sendMessage(ChatColor.AQUA + "Current Level: " + ChatColor.DARK_AQUA + lvl);
        p.sendMessage(ChatColor.AQUA + "Current Experience: " + ChatColor.DARK_AQUA + xp);
        p.sendMessage(ChatColor.AQUA + "Next Level In: " + ChatColor.DARK_AQUA + nextLevelXp + " XP");
    }
}
