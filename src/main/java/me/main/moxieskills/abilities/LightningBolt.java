/*
 * Calls down lightning, by chance, where a player's projectile hits. ArrowFire acts only on
 * projectile damage whose shooter is a player. It checks the permission, toggle, learned ability
 * and cooldown, charges every cost, then rolls. A success strikes at the projectile's location and
 * starts the cooldown.
 */
package me.main.moxieskills.abilities;

import java.util.Iterator;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import net.velvelia.Scheduler.PlayerTimer;
import net.velvelia.Scheduler.Scheduler;
import net.velvelia.Scheduler.Time;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class LightningBolt implements Listener {

	public MoxieSkills m;

	public LightningBolt(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void ArrowFire(EntityDamageByEntityEvent e) {

		if (e.getCause() != EntityDamageEvent.DamageCause.PROJECTILE) {
			return;
		}

		// With cause PROJECTILE, the damager is taken to be a Projectile, and its shooter decides
		// whose ability is used.
		Projectile proj = (Projectile) e.getDamager();
		if (proj.getShooter() instanceof Player) {

			Player p = (Player) proj.getShooter();

			if (!p.hasPermission("moxie.ability.lightningbolt")) {
				return;
			}
			
			if (!(MoxieSkills.PlayerAbilityToggle.get(p.getName()))) {
				return;
			}

			/* Lightning Bolt ability */
			if (MoxieSkills.PlayerAbilities.get(p.getName()).contains(
					"lightningbolt")) {

				if (PlayerTimer.isCoolingDown(p.getName(),
						Time.LightningBolt)) {
					return;
				}

				Random random = new Random();
				Integer roll = random.nextInt(150) + 1;
				String skill = "Archery";
				// Only one requirement needed for the ability
				Iterator<?> iterator = MoxieSkills.AbilitiesRequirements
						.get("lightningbolt").keySet().iterator();
				while (iterator.hasNext()) {
					skill = (String) iterator.next();
					break;
				}

				// Costs are taken before the roll, so each hit outside the cooldown pays them even
				// without a strike. All costs are checked before any is deducted.
				if (MoxieSkills.AbilitiesCosts.containsKey("lightningbolt")) {
					for (String s : MoxieSkills.AbilitiesCosts.get("lightningbolt")) {
						if (CostDeduction.CheckDeduction(p, s)) {
							continue;
						} else {
							return;
						}
					}
					for (String s : MoxieSkills.AbilitiesCosts.get("lightningbolt")) {
						CostDeduction.MakeDeduction(p, s);
					}
				}
				
				String[] levelData = MoxieSkills.PlayerSkillLevels.get(
						p.getName()).get(skill).split(",");
				Double level = Double.parseDouble(levelData[0]);
				String[] abilityData = MoxieSkills.AbilitiesData.get(
						"lightningbolt").split(",");
				Double levelAboveRequirement = level
						- MoxieSkills.AbilitiesRequirements.get("lightningbolt")
								.get(skill);
				// Example: skill level 40, requirement 20 and rate 0.5 give 2 + 10 = 12, so 12 of
				// the 150 rolls succeed.
				Double chance = (2 + (levelAboveRequirement * Double
						.parseDouble(abilityData[0])));

				if (chance >= roll) {
					// The cooldown starts only after a strike, so a failed roll leaves the ability
					// ready for the next hit.
					p.getWorld().strikeLightning(proj.getLocation());
					Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m, p
							.getName(), Time.LightningBolt));

					p.sendMessage(Messaging.abilityuse("Lightning Bolt"));
				}
			}
		}

	}

}
