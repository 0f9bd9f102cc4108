/*
 * Removes fall damage, by chance, for players with the gracefuldive ability. FallDamage reacts
 * only to fall damage; it checks the permission, toggle and learned ability, charges every cost on
 * each such fall, then rolls. There is no cooldown.
 */
package me.main.moxieskills.abilities;

import java.util.Iterator;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class GracefulDive implements Listener {

	public MoxieSkills m;

	public GracefulDive(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void FallDamage(EntityDamageEvent e) {
		
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		
		Player p = (Player) e.getEntity();

		if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {

			if (!p.hasPermission("moxie.ability.gracefuldive")) {
				return;
			}

			if (!(MoxieSkills.PlayerAbilityToggle.get(p.getName()))) {
				return;
			}

			if (MoxieSkills.PlayerAbilities.get(p.getName()).contains(
					"gracefuldive")) {
				Random random = new Random();
				Integer roll = random.nextInt(100) + 1;
				String skill = "Agility";
				// The skill is the first key of the ability's requirement map; "Agility" stays
				// only if that map has no keys.
				Iterator<?> iterator = MoxieSkills.AbilitiesRequirements
						.get("gracefuldive").keySet().iterator();
				while (iterator.hasNext()) {
					skill = (String) iterator.next();
					break;
				}

				// All costs are checked before any is deducted. A player short on one cost pays
				// nothing and takes the full damage.
				if (MoxieSkills.AbilitiesCosts.containsKey("gracefuldive")) {
					for (String s : MoxieSkills.AbilitiesCosts
							.get("gracefuldive")) {
						if (CostDeduction.CheckDeduction(p, s)) {
							continue;
						} else {
							return;
						}
					}
					for (String s : MoxieSkills.AbilitiesCosts
							.get("gracefuldive")) {
						CostDeduction.MakeDeduction(p, s);
					}
				}

				String[] levelData = MoxieSkills.PlayerSkillLevels
						.get(p.getName()).get(skill).split(",");
				Double level = Double.parseDouble(levelData[0]);
				String[] abilityData = MoxieSkills.AbilitiesData
						.get("gracefuldive").split(",");
				Double levelAboveRequirement = level
						- MoxieSkills.AbilitiesRequirements.get("gracefuldive")
								.get(skill);
				// Longer falls lower the chance. Level 25, requirement 5, rate 2 and a 10-block
				// fall give 3 + 40 - 10 = 33, so rolls 1 to 33 of 100 succeed.
				Double chance = (3 + (levelAboveRequirement * Double
						.parseDouble(abilityData[0]))) - p.getFallDistance();

				if (chance >= roll) {
					e.setDamage(0);
					p.sendMessage(Messaging.gracefuldivemsg());
				}
			}

		}
	}
}
