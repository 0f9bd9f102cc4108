/*
 * Grants Agility XP when a player takes fall damage that does not kill them. The handler runs at
 * LOWEST priority and skips players without the agility permission. It rounds the fall distance,
 * scales it by the FallDistance rate from the Agility table and passes the product to
 * XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class AgilityXP implements Listener {

    public MoxieSkills m;


    public AgilityXP(MoxieSkills instance)
    {
        m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void FallDamage(EntityDamageEvent e)
    {
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getEntity();
        if (e.getCause() == EntityDamageEvent.DamageCause.FALL ) {
            // No XP for a fatal fall
            if(e.getDamage() >= p.getHealth()){
                return;
            }

            if(!p.hasPermission("moxie.agility.skill")){return;}

            String skill = "Agility";
            Double d = Double.valueOf(p.getFallDistance());
            // Round the fall distance to one decimal place
            d = Math.round(d * 10) / 10.0;
            // With a FallDistance rate of 2.0, a fall distance of 7.46 becomes Math.round(74.6) =
            // 75, then 7.5, and 15.0 XP is passed on.
            XPConstructor.XPProcess(p, skill, d * MoxieSkills.SkillsXP.get(skill).get("FallDistance"));
        }
    }

}
