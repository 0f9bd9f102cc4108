/*
 * Grants Archery XP when a player kills an entity with a projectile while holding a bow. The
 * entity's type name is turned into an upper-case key and looked up in the Archery table. Entities
 * with no entry earn nothing; otherwise the stored value is passed unchanged to
 * XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class ArcheryXP implements Listener {
    public MoxieSkills m;
    public ArcheryXP(MoxieSkills instance)
    {
        m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void EntityDeath(EntityDeathEvent e)
    {
        if (e.getEntity().getKiller() instanceof Player ) {
            Player p = e.getEntity().getKiller();
            if(!p.hasPermission("moxie.archery.skill")){return;}

            if (!(e.getEntity().getLastDamageCause().getCause() == EntityDamageEvent.DamageCause.PROJECTILE)){return;}

            // The bow is checked when the entity dies, so a projectile kill counts only if a bow
            // is still in hand at that moment.
            if (!(p.getItemInHand().getType() == Material.BOW)){return;}
            String skill = "Archery";
            String entityName = e.getEntityType().getName();
            // The game gives the player entity type no name, so players are looked up as "PLAYER".
            if (entityName == null) {
                entityName = e.getEntityType().name();
            }
            // A wither's type name is mapped to "Wither" so that it uses the WITHER key.
            if (entityName.equalsIgnoreCase("WitherBoss")) {
                entityName = "Wither";
            }
            entityName = entityName.toUpperCase();

            Double xp = 0.0;
            if (!MoxieSkills.SkillsXP.get(skill).containsKey(entityName)) {return;}
            xp = MoxieSkills.SkillsXP.get(skill).get(entityName);
            XPConstructor.XPProcess(p, skill, xp);
        }
    }
}
