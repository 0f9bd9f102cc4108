/*
 * Grants Constitution XP for taming wolves and ocelots and for throwing eggs. Taming uses the
 * fixed WOLF or OCELOT key. An egg throw classifies its hatching type with isPassiveorAggressive
 * and grants the AGGRESSIVE or PASSIVE rate. Both handlers check the constitution permission first
 * and use the shared skill field.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;

public class ConstitutionXP implements Listener{


    public MoxieSkills m;
    public ConstitutionXP(MoxieSkills instance)
    {
        m = instance;
    }

    /**
     * Both handlers use this as the Constitution table key and as the skill name passed to
     * XPProcess.
     */
    String skill = "Constitution";

    @EventHandler(priority = EventPriority.LOWEST)
    public void EntityTame(EntityTameEvent e)
    {
        // Only Wolf and Ocelot are matched, so taming any other entity type earns nothing.
        if (e.getEntity() instanceof Wolf) {
            Player p = (Player) e.getOwner();
            if (!p.hasPermission("moxie.constitution.skill")) {
                return;
            }
            Double x = MoxieSkills.SkillsXP.get(skill).get("WOLF");
            XPConstructor.XPProcess(p, skill, x);
        }else if(e.getEntity() instanceof  Ocelot){
            Player p =  (Player) e.getOwner();
            if(!p.hasPermission("moxie.constitution.skill")){return;}
            Double x = MoxieSkills.SkillsXP.get(skill).get("OCELOT");
            XPConstructor.XPProcess(p, skill, x);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void EntitySpawn(PlayerEggThrowEvent e)
    {
        Player p = e.getPlayer();

        if(!p.hasPermission("moxie.constitution.skill")){return;}
        // Every thrown egg grants XP, and it is not checked whether a mob hatches. The hatching
        // type only picks the AGGRESSIVE or PASSIVE rate.
        Boolean check = isPassiveorAggressive((e.getHatchingType().getName()));
        // A true result means aggressive, so true selects the AGGRESSIVE rate and false selects
        // PASSIVE.
        if (check) {
            XPConstructor.XPProcess(p,skill,MoxieSkills.SkillsXP.get(skill).get("AGGRESSIVE"));
        }else{
            XPConstructor.XPProcess(p,skill,MoxieSkills.SkillsXP.get(skill).get("PASSIVE"));
        }
    }

    // Returns true for aggressive mobs, false for passive ones
    public Boolean isPassiveorAggressive(String name){
        // Matching ignores case and lists eleven passive names; any other name counts as
        // aggressive, including one that is not a mob at all. For example, "Creeper" is not listed
        // and returns true.
        if(name.equalsIgnoreCase("CHICKEN") || name.equalsIgnoreCase("COW") || name.equalsIgnoreCase("IRON_GOLEM") ||
                name.equalsIgnoreCase("MUSHROOM_COW") || name.equalsIgnoreCase("OCELOT") || name.equalsIgnoreCase("PIG") ||
                name.equalsIgnoreCase("SHEEP") || name.equalsIgnoreCase("SNOWMAN") || name.equalsIgnoreCase("SQUID") ||
                name.equalsIgnoreCase("VILLAGER") || name.equalsIgnoreCase("WOLF")){
            return false;
        }else{return true;}
    }

}
