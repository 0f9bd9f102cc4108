/*
 * Adds bonus damage, by chance, when a player hits an entity while holding one of five listed item
 * type ids. Strike checks the permission, toggle, held item, learned ability and cooldown, charges
 * every cost, then rolls. Only a successful roll starts the cooldown and raises the event's damage
 * by flashingstrike.extradamage from Abilities.yml.
 */
package me.main.moxieskills.abilities;

import java.io.File;
import java.util.Iterator;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import net.velvelia.Scheduler.PlayerTimer;
import net.velvelia.Scheduler.Scheduler;
import net.velvelia.Scheduler.Time;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class FlashingStrike implements Listener {

	public MoxieSkills m;

	public FlashingStrike(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void Strike(EntityDamageByEntityEvent e) {

		if (e.getDamager() instanceof Player) {
			Player p = (Player) e.getDamager();

			if (!p.hasPermission("moxie.ability.flashingstrike")) {
				return;
			}
			
			if (!(MoxieSkills.PlayerAbilityToggle.get(p.getName()))) {
				return;
			}

			if ((p.getItemInHand().getTypeId() == 267)
					|| (p.getItemInHand().getTypeId() == 268)
					|| (p.getItemInHand().getTypeId() == 272)
					|| (p.getItemInHand().getTypeId() == 276)
					|| (p.getItemInHand().getTypeId() == 283)) {

				if (MoxieSkills.PlayerAbilities.get(p.getName()).contains(
						"flashingstrike")) {

					if (PlayerTimer.isCoolingDown(p.getName(),
							Time.FlashingStrike)) {
						return;
					}

					Random random = new Random();
					Integer roll = random.nextInt(150) + 1;
					String skill = "Attack";
					// The skill is the first key of the ability's requirement map; "Attack" stays
					// only if that map has no keys.
					Iterator<?> iterator = MoxieSkills.AbilitiesRequirements
							.get("flashingstrike").keySet().iterator();
					while (iterator.hasNext()) {
						skill = (String) iterator.next();
						break;
					}

					// Costs are taken before the roll, so every hit outside the cooldown pays them
					// even when no bonus follows. All costs are checked before any is deducted.
					if (MoxieSkills.AbilitiesCosts
							.containsKey("flashingstrike")) {
						for (String s : MoxieSkills.AbilitiesCosts
								.get("flashingstrike")) {
							if (CostDeduction.CheckDeduction(p, s)) {
								continue;
							} else {
								return;
							}
						}
						for (String s : MoxieSkills.AbilitiesCosts
								.get("flashingstrike")) {
							CostDeduction.MakeDeduction(p, s);
						}
					}

					String[] levelData = MoxieSkills.PlayerSkillLevels
							.get(p.getName()).get(skill).split(",");
					Double level = Double.parseDouble(levelData[0]);
					String[] abilityData = MoxieSkills.AbilitiesData
							.get("flashingstrike").split(",");
					Double levelAboveRequirement = level
							- MoxieSkills.AbilitiesRequirements.get(
									"flashingstrike").get(skill);
					// Example: level 15, requirement 5 and rate 1.5 give 2 + 15 = 17, so 17 of the
					// 150 possible rolls succeed.
					Double chance = (2 + (levelAboveRequirement * Double
							.parseDouble(abilityData[0])));

					if (chance >= roll) {
						
						Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m, p.getName(),
								Time.FlashingStrike));
						
						// The file is read again on each successful strike, and a missing key adds
						// 0 damage.
						File file = new File(MoxieSkills.datafolder,
								"Abilities.yml");
						FileConfiguration data = YamlConfiguration
								.loadConfiguration(file);
						e.setDamage(e.getDamage()
								+ data.getInt("flashingstrike.extradamage"));
						p.sendMessage(Messaging.abilityuse("Flashing Strike"));
					}
				}
			}
		}
	}

}
