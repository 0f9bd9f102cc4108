package me.main.moxieskills.abilities;

import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Chance to void incoming entity damage and to hurt a player attacker. It has no wand and no
 * cooldown.
 */
public class SwiftDodge implements Listener {
	// instance
	public MoxieSkills m;

	public SwiftDodge(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void EntityDodge(EntityDamageByEntityEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		Player p = (Player) e.getEntity();
		// check for permissions
		if (!p.hasPermission("moxie.ability.swiftdodge")) {
			return;
		}
		// check for toggle
		if (!MoxieSkills.PlayerAbilityToggle.get(p.getName())) {
			return;
		}
		// check if player has the ability
		if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("swiftdodge")) {
			// roll for dodge chance
			Random random = new Random();
			// The dodge roll is 1..100. chance = 2 + (level - requirement) * abilityData[0] - damage,
			// so bigger hits are harder to dodge: level 25, requirement 5, abilityData[0] 1 and
			// damage 6 give chance 16, a 16% dodge.
			Integer roll = random.nextInt(100) + 1;
			// use the first required skill if any
			String skill = "Agility";
			for (String s : MoxieSkills.AbilitiesRequirements.get("swiftdodge")
					.keySet()) {
				skill = s;
				break;
			}
			// check for costs
			if (MoxieSkills.AbilitiesCosts.containsKey("swiftdodge")) {
				for (String cost : MoxieSkills.AbilitiesCosts.get("swiftdodge")) {
					if (!CostDeduction.CheckDeduction(p, cost)) {
						// cancel event if player doesn't have one of the cost
						// items
						return;
					}
				}
				// all passed for loop, properly deduct costs
				for (String costName : MoxieSkills.AbilitiesCosts
						.get("swiftdodge")) {
					// Costs are charged on every hit taken, before either roll.
					CostDeduction.MakeDeduction(p, costName);
				}
			}
			// get player level using formated match
			String raw = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
			String levelData[] = raw.split(",");
			// get player level
			Double lvl = Double.parseDouble(levelData[0]);
			// get abilities specific data
			String abilityData[] = MoxieSkills.AbilitiesData.get("swiftdodge").split(",");
			// subtract player level by requirement
			Double levelAboveRequirement = lvl
					- MoxieSkills.AbilitiesRequirements.get("swiftdodge").get(
							skill);
			// default chance + bonus
			Double chance = (2 + (levelAboveRequirement * Double.parseDouble(abilityData[0]))) - e.getDamage();
			System.out.println(chance + "," + levelAboveRequirement + "," + roll);
			// use ability
			if (chance >= roll) {
				e.setDamage(0);
				p.sendMessage("*DODGED*");
			}
			// randomize chance of doing damage to attacker
			roll = random.nextInt(300) + 1;
			// The counter compares the same chance against a fresh 1..300 roll, about a third of the
			// dodge chance. It is rolled whether or not the dodge succeeded.
			if (chance >= roll) {
				if (e.getDamager() instanceof Player) {
					Player attacker = (Player) e.getDamager();
					// Clamped at zero because Bukkit rejects negative health. Only a Player
					// damager is countered, since for arrows the damager is the projectile, not
					// its shooter.
					attacker.setHealth(Math.max(0, attacker.getHealth() - 2));
					attacker.sendMessage("*Counter attacked by enemy!*");
					p.sendMessage("*COUNTERED*");
				}
			}
		}
	}
}
