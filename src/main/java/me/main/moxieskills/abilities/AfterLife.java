/*
 * Lets a player keep their inventory and armor through a death, by chance, and gives them back on
 * respawn. On death, onDeath checks the permission, the player's ability toggle, that the ability
 * is learned and off cooldown, and that every cost can be paid, then rolls. On success it clears
 * the drops, stores the contents and armor in the shared AfterlifeInv and AfterlifeArmor maps by
 * player name, and starts the cooldown. Respawn later reads and removes those entries, so each
 * stored death is restored once.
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

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.PlayerInventory;

public class AfterLife implements Listener {

	public MoxieSkills m;

	public AfterLife(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			return;
		}

		String skill;
		Player p = e.getEntity();
		String[] levelData;
		String[] abilityData;
		Double level;
		Double chance;
		Double levelAboveRequirement;

		if (!p.hasPermission("moxie.ability.afterlife")) {
			return;
		}

		if (!(MoxieSkills.PlayerAbilityToggle.get(p.getName()))) {
			return;
		}

		if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("afterlife")) {
			if (!(PlayerTimer.isCoolingDown(p.getName(), Time.Afterlife))) {

				if (MoxieSkills.AbilitiesCosts.containsKey("afterlife")) {
					// All costs are checked before any is taken, so a player who cannot pay one
					// cost loses nothing. The costs are taken before the roll, so they are paid
					// even when the roll fails.
					for (String s : MoxieSkills.AbilitiesCosts.get("afterlife")) {
						if (CostDeduction.CheckDeduction(p, s)) {
							continue;
						} else {
							return;
						}
					}
					for (String s : MoxieSkills.AbilitiesCosts.get("afterlife")) {
						CostDeduction.MakeDeduction(p, s);
					}
				}

				Random random = new Random();
				Integer roll = random.nextInt(100) + 1;
				skill = "Constitution";
				// The skill is the first key of the ability's requirement map; "Constitution"
				// stays only if that map has no keys.
				Iterator<?> iterator = MoxieSkills.AbilitiesRequirements
						.get("afterlife").keySet().iterator();
				while (iterator.hasNext()) {
					skill = (String) iterator.next();
					break;
				}
				levelData = MoxieSkills.PlayerSkillLevels.get(p.getName())
						.get(skill).split(",");
				level = Double.parseDouble(levelData[0]);
				abilityData = MoxieSkills.AbilitiesData.get("afterlife")
						.split(",");
				levelAboveRequirement = level
						- MoxieSkills.AbilitiesRequirements.get("afterlife")
								.get(skill);
				// Example: level 20, requirement 10, rate 0.5 and 7 drops give 3 + 10 * 0.5 - 3 =
				// 5, since half the drop count uses integer division. Rolls 1 to 5 of 100 then
				// succeed.
				chance = (3 + (levelAboveRequirement * Double
						.parseDouble(abilityData[0]))) - (e.getDrops().size() / 2);

				if (chance >= roll) {
					PlayerInventory i = p.getInventory();
					// Clearing drops stops the items from being dropped and restored both, so the worn
					// armor is kept beside the contents.
					e.getDrops().clear();
					MoxieSkills.AfterlifeInv.put(p.getName(), i.getContents());
					MoxieSkills.AfterlifeArmor.put(p.getName(), i.getArmorContents());
					e.setDeathMessage(p.getName()
							+ " died, but used Afterlife skill!");
					Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m, p.getName(),
							Time.Afterlife));
					p.sendMessage(ChatColor.AQUA + "Afterlife" + ChatColor.AQUA
							+ " was used!");

				}
			}
		}
	}

	@EventHandler
	public void Respawn(PlayerRespawnEvent e) {

		Player p = e.getPlayer();
		if (MoxieSkills.AfterlifeInv.containsKey(p.getName())) {
			p.getInventory().setContents(
					MoxieSkills.AfterlifeInv.get(p.getName()));
			// Removing both entries means a later respawn, without a new Afterlife death, restores
			// nothing.
			MoxieSkills.AfterlifeInv.remove(p.getName());
			p.getInventory().setArmorContents(
					MoxieSkills.AfterlifeArmor.remove(p.getName()));
		} else {
			return;
		}

		p.sendMessage(Messaging.afterlifemsg());

	}

}
