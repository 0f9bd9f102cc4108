/*
 * Grants Enchanting XP whenever a permitted player enchants an item, scaling the XPLevelCostRate
 * from the Enchanting table by the enchantment's level cost.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class EnchantXP implements Listener {

    public MoxieSkills m;



    public EnchantXP(MoxieSkills instance)
    {
        m = instance;

    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void Enchant(EnchantItemEvent e)
    {
        Player p = e.getEnchanter();
        if(!p.hasPermission("moxie.enchanting.skill")){return;}
        String skill = "Enchanting";

        // For example, a rate of 1.5 and a level cost of 30 passes 45.0 XP.
        XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get("XPLevelCostRate") * e.getExpLevelCost());
    }

}
