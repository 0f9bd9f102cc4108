/*
 * Grants Defence XP in two ways. A bare-handed kill is looked up by normalized entity name in the
 * Defence table. A hit from an entity that lands while the player is blocking grants a fixed 0.5.
 * The kill handler runs at default priority and the hit handler at HIGHEST.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class DefenceXP implements Listener {
    /**
     * Both handlers use this as the Defence table key and as the skill name.
     */
    String skill = "Defence";
    public MoxieSkills m;

    public DefenceXP(MoxieSkills instance)
    {
        m = instance;
    }

    @EventHandler
    public void EntityDeath(EntityDeathEvent e)
    {
        if (e.getEntity().getKiller() instanceof Player ) {
            Player p = e.getEntity().getKiller();
            // Only kills made bare-handed count
            if(p.getItemInHand().getTypeId() == 0 || p.getItemInHand() == null){

                if(!p.hasPermission("moxie.defence.skill")){return;}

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
                // Entities without a Defence entry earn nothing.
                if (!MoxieSkills.SkillsXP.get(skill).containsKey(entityName)) {return;}
                xp = MoxieSkills.SkillsXP.get(skill).get(entityName);
                XPConstructor.XPProcess(p, skill, xp);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void EntityHit(EntityDamageByEntityEvent e){
        if(e.getEntity() instanceof Player){
            Player p = (Player) e.getEntity();
            if(!p.hasPermission("moxie.defence.skill")){return;}

            if(p.isBlocking()){
                // The 0.5 is a constant, not read from the Defence table. Because the handler does
                // not ignore cancelled events, it is granted even for a hit cancelled at a lower
                // priority.
                XPConstructor.XPProcess(p,skill,.5);
            }
        }

    }
}
