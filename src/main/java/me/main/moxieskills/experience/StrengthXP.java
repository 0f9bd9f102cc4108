/*
 * Grants Strength XP when a player kills an entity while holding one of five listed axe item ids.
 * The entity name is normalized as in the other kill listeners and looked up in the Strength
 * table. Kills of entities without an entry earn nothing.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class StrengthXP implements Listener{

    public MoxieSkills m;
    public StrengthXP(MoxieSkills instance)
    {
        m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void EntityDeath(EntityDeathEvent e)
    {
        if (e.getEntity().getKiller() instanceof Player)
        {
            Player p = e.getEntity().getKiller();
            // Axe item ids
            if (p.getItemInHand().getTypeId() == 258 ||
                p.getItemInHand().getTypeId() == 271 ||
                p.getItemInHand().getTypeId() == 275 ||
                p.getItemInHand().getTypeId() == 279 ||
                p.getItemInHand().getTypeId() == 286)
            {
            // The permission is checked only after the axe test.
            if(!p.hasPermission("moxie.strength.skill")){return;}
                String skill = "Strength";
                String entityName = e.getEntityType().getName();
                // The game gives the player entity type no name, so players are looked up as "PLAYER".
                if (entityName == null) {
                    entityName = e.getEntityType().name();
                }
                // Matching ignores case, and the upper-casing below turns the mapped name into
                // WITHER, so the Strength table needs a WITHER key for this entity.
                if (entityName.equalsIgnoreCase("WitherBoss")) {
                    entityName = "Wither";
                }
                entityName = entityName.toUpperCase();
				
				Double xp = 0.0;
				if (!MoxieSkills.SkillsXP.get(skill).containsKey(entityName)) {
					return;
				}
				xp = MoxieSkills.SkillsXP.get(skill).get(entityName);
				XPConstructor.XPProcess(p, skill, xp);
				
            }

        }
    }
}
