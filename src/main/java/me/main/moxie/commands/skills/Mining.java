/*
 * Shows a player their Mining skill progress in chat, using static tables on MoxieSkills.
 * onCommand filters out the console and players without the mining permission. It then sends no
 * argument or "help" to Baseline, and "xp" to xpShow. Baseline reads the stored "level,xp" string,
 * parses both parts as doubles and derives the XP needed for the next level. xpShow lists the
 * Mining XP table.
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

public class Mining implements CommandExecutor {
    public MoxieSkills m;  
     
    public Mining(MoxieSkills instance) { 
    m = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
        
        // Case-insensitive match; commands with other names return true without any message.
        if(cmd.getName().equalsIgnoreCase("mining")){
            
              // Non-players are stopped here because Baseline and xpShow cast the sender to
              // Player.
              if(!(sender instanceof Player)){
              sender.sendMessage(ChatColor.RED  + "Moxie cannot be used within the console!");
              return true;
              }
              
              
              if(!sender.hasPermission("moxie.mining.cmd")){
              sender.sendMessage(Messaging.permissionserror());
              return true;
              }
              
              if (args.length == 0){
              Baseline(sender);
              return true;
              }
              
              // "help" shows the same view as no argument and "xp" shows rewards; any other single
              // word gets the incorrect-argument message. Two or more arguments are ignored
              // silently.
              if (args.length == 1){
                  if(args[0].equalsIgnoreCase("help")){
              Baseline(sender);
              return true; 
                  } 
                  
                  if(args[0].equalsIgnoreCase("xp")){
              xpShow("Mining",(Player)sender);
              return true; 
                  } else {
                  sender.sendMessage(Messaging.incorrectargument());
              return true;
                  }
              }
              
        
        }
              return true;
    }
    
     public void xpShow(String skillName, Player p){
    p.sendMessage("");
    p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + skillName + ":");
    p.sendMessage("");
     p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Type (Item): (XP Rewarded)");
     
        // One line per table entry, with the key lowercased, in the map's iteration order.
        for (Map.Entry<String, Double> entry : MoxieSkills.SkillsXP.get("Mining").entrySet()) {
                 p.sendMessage(ChatColor.AQUA + entry.getKey().toLowerCase() + ": " + ChatColor.DARK_AQUA + entry.getValue());
        }
    
    
    
    }
    
    public void Baseline(CommandSender sender){
    Player p = (Player)sender;
    // stored as "level,xp"
    String raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get("Mining");
    String[] parts = raw.split(",");
    Double lvl = Double.parseDouble(parts[0]);
    Double xp = Double.parseDouble(parts[1]);
    // With stored "7,400" and a multiplier of 10, the XP remaining is 7*7*10 - 400 = 90.0; the
    // level prints as "7.0" because it is parsed as a double.
    Double nextLevel = (lvl * lvl * MoxieSkills.SkillsMultipliers.get("Mining")) - xp;
    p.sendMessage(""); 
    p.sendMessage(ChatColor.AQUA + "--- "  + ChatColor.RED + "Mining" + ChatColor.AQUA + " ---" );
    p.sendMessage("");
    p.sendMessage(ChatColor.AQUA + MoxieSkills.SkillsDescriptions.get("Mining"));
    p.sendMessage("");
    p.sendMessage(ChatColor.RED + "--- --- --- --- ---" );
    p.sendMessage("");
    p.sendMessage(ChatColor.AQUA + "Current Level: " + ChatColor.DARK_AQUA + lvl);
    p.sendMessage(ChatColor.AQUA + "Current Experience: " + ChatColor.DARK_AQUA + xp);
    p.sendMessage(ChatColor.AQUA + "Next Level In: " + ChatColor.DARK_AQUA + nextLevel + " XP");
    }
    
}
