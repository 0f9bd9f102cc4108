package me.main.moxieskills.abilities;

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

/**
 * When a player's projectile hits an entity, this may set off a small explosion at the victim.
 */
public class TntBolt implements Listener {
	// instance
	public MoxieSkills m;

	public TntBolt(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void ArrowFire(EntityDamageByEntityEvent e) {
		if (e.getCause() != EntityDamageEvent.DamageCause.PROJECTILE) {
			return;
		}
		// The cast relies on the PROJECTILE cause meaning the damager is a Projectile.
		Projectile proj = (Projectile) e.getDamager();
		// check if shot entity is a player
		if (proj.getShooter() instanceof Player) {
			Player p = (Player) proj.getShooter();
			// check if player has the permissions
			if (!p.hasPermission("moxie.ability.tntbolt")) {
				return;
			}
			// check for toggle
			if (!MoxieSkills.PlayerAbilityToggle.get(p.getName())) {
				return;
			}
			// check if player has the ability
			if (MoxieSkills.PlayerAbilities.get(p.getName())
					.contains("tntbolt")) {
				// check for cooldown
				if (PlayerTimer.isCoolingDown(p.getName(), Time.TNTBolt)) {
					return;
				}
				// roll for activation chance
				Random random = new Random();
				// The roll is 1..150 against chance = 2 + (level - requirement) * abilityData[0],
				// with no health or damage term. Level 40, requirement 20 and abilityData[0] 1.5
				// give chance 32, about 21%.
				Integer roll = random.nextInt(150) + 1;
				// use the first required skill if any
				String skill = "Archery";
				for (String s : MoxieSkills.AbilitiesRequirements.get("tntbolt")
						.keySet()) {
					skill = s;
					break;
				}
				// check for costs
				if (MoxieSkills.AbilitiesCosts.containsKey("tntbolt")) {
					for (String cost : MoxieSkills.AbilitiesCosts
							.get("tntbolt")) {
						if (!CostDeduction.CheckDeduction(p, cost)) {
							// cancel event if player doesn't have one of the
							// cost items
							return;
						}
					}
					// all passed for loop, properly deduct costs
					for (String costName : MoxieSkills.AbilitiesCosts
							.get("tntbolt")) {
						// Costs are paid on every hit before the roll, whether or not the bolt
						// triggers.
						CostDeduction.MakeDeduction(p, costName);
					}
				}
				// get player level using formated match
				String raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(
						skill);
				String levelData[] = raw.split(",");
				// get player level
				Double lvl = Double.parseDouble(levelData[0]);
				// get abilities specific data
				String abilityData[] = MoxieSkills.AbilitiesData.get("tntbolt").split(",");
				// subtract player level by requirement
				Double levelAboveRequirement = lvl
						- MoxieSkills.AbilitiesRequirements.get("tntbolt").get(
								skill);
				// default chance + bonus
				Double chance = (2 + (levelAboveRequirement * Double.parseDouble(abilityData[0])));
				// use ability
				if (chance >= roll) {
					// The cooldown starts before the blast, so every success leaves the ability
					// cooling down.
					Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m,
							p.getName(), Time.TNTBolt));
					// Power 2 with fire and block breaking both off: nearby entities are hurt but
					// no blocks are changed.
					p.getWorld()
							.createExplosion(
									e.getEntity().getLocation().getX(), e
											.getEntity().getLocation().getY(), e
											.getEntity().getLocation().getZ(),
									2, false, false);
					p.sendMessage(Messaging.abilityuse("TNT Bolt"));
					return;
				}
			}
		}
	}
}
