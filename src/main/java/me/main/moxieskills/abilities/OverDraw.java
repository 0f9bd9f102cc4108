package me.main.moxieskills.abilities;

import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import net.velvelia.Scheduler.PlayerTimer;
import net.velvelia.Scheduler.Scheduler;
import net.velvelia.Scheduler.Time;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.util.Vector;

/**
 * Chance-based speed boost for arrows fired by players. No wand or click is needed.
 */
public class OverDraw implements Listener {
	// instance
	public MoxieSkills m;

	public OverDraw(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void ArrowFire(EntityShootBowEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// check if player has permissions
			if (!p.hasPermission("moxie.ability.overdraw")) {
				return;
			}
			// check if player has the ability
			if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains(
					"overdraw")) {
				return;
			}
			// check for cooldown
			if (PlayerTimer.isCoolingDown(p.getName(), Time.OverDraw)) {
				return;
			}
			// check for toggle
			if (!MoxieSkills.PlayerAbilityToggle.get(p.getName())) {
				return;
			}
			// check for costs
			if (MoxieSkills.AbilitiesCosts.containsKey("overdraw")) {
				for (String cost : MoxieSkills.AbilitiesCosts.get("overdraw")) {
					if (!CostDeduction.CheckDeduction(p, cost)) {
						// cancel event if player doesn't have one of the cost
						// items
						return;
					}
				}
				// all passed for loop, properly deduct costs
				for (String costName : MoxieSkills.AbilitiesCosts
						.get("overdraw")) {
					// Costs are taken before the roll, so every eligible shot pays them whether or
					// not the boost fires.
					CostDeduction.MakeDeduction(p, costName);
				}
			}
			// roll for activation chance
			Random random = new Random();
			// The roll is 1..150 and the ability fires when chance reaches it. With level 30,
			// requirement 10, abilityData[0] 2 and health 20: chance = 2 + 20*2 - 20 = 22, about a 15%
			// chance.
			// More health lowers it.
			Integer roll = random.nextInt(150) + 1;
			// use the first required skill if any
			String skill = "Archery";
			// Falls back to Archery only when the requirements map is empty. Otherwise the first
			// key in iteration order is used.
			for (String s : MoxieSkills.AbilitiesRequirements.get("overdraw")
					.keySet()) {
				skill = s;
				break;
			}
			// get player level using formated match
			String raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
			// The stored level is a comma-separated record, and only its first field is read as
			// the level.
			String levelData[] = raw.split(",");
			// get player level
			Double lvl = Double.parseDouble(levelData[0]);
			// get abilities specific data
			String abilityData[] = MoxieSkills.AbilitiesData.get("overdraw").split(",");
			// subtract player level by requirement
			Double levelAboveRequirement = lvl
					- MoxieSkills.AbilitiesRequirements.get("overdraw").get(
							skill);
			// default chance + bonus
			Double chance = (2 + (levelAboveRequirement * Double.parseDouble(abilityData[0]))) - p.getHealth();
			// use ability
			if (chance >= roll) {
				Arrow proj = (Arrow) e.getProjectile();
				Vector currentVel = proj.getVelocity();
				// Vector.multiply scales in place and returns the same vector, so currentVel
				// changes too. The arrow leaves at four times its speed.
				Vector boosted = currentVel.multiply(4);
				proj.setVelocity(boosted);
				Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m, p.getName(),
						Time.OverDraw));
				p.sendMessage(Messaging.abilityuse("Overdraw"));
			}
		}
	}
}
