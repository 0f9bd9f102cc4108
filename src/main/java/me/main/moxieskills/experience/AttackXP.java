/*
 * Grants Attack XP when a player kills an entity while holding one of five listed sword item ids.
 * A missing type name falls back to the enum name, WitherBoss becomes Wither, and the result is
 * upper-cased. That key is then looked up in the Attack table and its value passed to
 * XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class AttackXP implements Listener {

    public MoxieSkills m;
    public AttackXP(MoxieSkills instance)
    {
        m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void EntityDeath(EntityDeathEvent e)
    {
        if (e.getEntity().getKiller() instanceof Player ) {
            Player p = e.getEntity().getKiller();
            // Sword item ids
            if(p.getItemInHand().getTypeId() == 276 ||
                    p.getItemInHand().getTypeId() == 283 ||
                    p.getItemInHand().getTypeId() == 272 ||
                    p.getItemInHand().getTypeId() == 268 ||
                    p.getItemInHand().getTypeId() == 267){

                // The permission is checked only after the weapon test, so kills made without a
                // listed sword return before reaching it.
                if(!p.hasPermission("moxie.attack.skill")){return;}

                String skill = "Attack";
                String entityName = e.getEntityType().getName();
                // The game gives the player entity type no name, so players are looked up as "PLAYER".
                if (entityName == null) {
                    entityName = e.getEntityType().name();
                }
                if (entityName.equalsIgnoreCase("WitherBoss")) {
                    entityName = "Wither";
                }
                entityName = entityName.toUpperCase();

                Double xp = 0.0;
                // Entities without an Attack entry return here, so the 0.0 default above is never
                // passed on.
                if (!MoxieSkills.SkillsXP.get(skill).containsKey(entityName)) {return;}
                xp = MoxieSkills.SkillsXP.get(skill).get(entityName);
                XPConstructor.XPProcess(p, skill, xp);
            }
        }
    }
}
