/*
 * Heals nearby players when a player right-clicks with an item bound to this ability. LifeRegen
 * goes on only if the player has the permission, has the toggle on and has learned the ability,
 * and only if the held item's type id is a wand whose selected ability is breathoflife. It then
 * reports any remaining cooldown, charges every cost, heals each player within 8 blocks by the
 * configured amount and starts the cooldown.
 */
package me.main.moxieskills.abilities;

import java.io.File;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import net.velvelia.Scheduler.PlayerTimer;
import net.velvelia.Scheduler.Scheduler;
import net.velvelia.Scheduler.Time;

import org.bukkit.EntityEffect;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class BreathOfLife implements Listener {

	public MoxieSkills m;

	public BreathOfLife(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void LifeRegen(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		
		if (!p.hasPermission("moxie.ability.breathoflife")) {
			return;
		}
	
		if (!(MoxieSkills.PlayerAbilityToggle.get(p.getName()))) {
			return;
		}
		
		if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("breathoflife")) {
			if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
					&& MoxieSkills.WandAbilities
							.containsKey(p.getItemInHand().getTypeId())
					&& MoxieSkills.PlayerSelectedAbility.get(p.getName()).get(
							p.getItemInHand().getTypeId()).equalsIgnoreCase("breathoflife")) {

				if (PlayerTimer.isCoolingDown(p.getName(), Time.BreathOfLife)) {
					// Remaining seconds are shown in the largest unit using integer division: 150
					// gives "2 minutes" and 7200 gives "2 hours". 3600 gives "60 minutes" because
					// 60 is not above 60.
					Integer timeLeft = PlayerTimer.getRemainingTime(p.getName(), Time.BreathOfLife);
					String s = "";
					if (timeLeft > 60) {
						timeLeft = timeLeft / 60;
						if (timeLeft > 60) {
							timeLeft = timeLeft / 60;
							s = timeLeft + " hours";
							p.sendMessage(Messaging.abilitycooldown(s, "Breath Of Life"));
						} else {
							s = timeLeft + " minutes";
							p.sendMessage(Messaging.abilitycooldown(s, "Breath Of Life"));
						}
					} else {
						s = timeLeft + " seconds";
						p.sendMessage(Messaging.abilitycooldown(s, "Breath Of Life"));
					}
					return;
				}

				// Costs come after the cooldown check, so nothing is charged while the ability is
				// cooling down. All costs are checked before any is deducted.
				if (MoxieSkills.AbilitiesCosts.containsKey("breathoflife")) {
					for (String s : MoxieSkills.AbilitiesCosts.get("breathoflife")) {
						if (CostDeduction.CheckDeduction(p, s)) {
							continue;
						} else {
							return;
						}
					}
					for (String s : MoxieSkills.AbilitiesCosts.get("breathoflife")) {
						CostDeduction.MakeDeduction(p, s);
					}
				}
				
				// Abilities.yml is read from disk on each use, so edits to breathoflife.heal apply
				// without a reload. A missing key heals by 0.
				File file = new File(MoxieSkills.datafolder, "Abilities.yml");
				FileConfiguration data = YamlConfiguration
						.loadConfiguration(file);

				for (Entity en : p.getNearbyEntities(8, 8, 8)) {
					if (en instanceof Player) {
						// Healing is capped at the player's maximum health
						((Player) en).setHealth(Math.min(((Player) en).getMaxHealth(),
								((Player) en).getHealth()
								+ data.getInt("breathoflife.heal")));
						((Player) en).playSound(en.getLocation(),
								Sound.ENDERDRAGON_GROWL, 1, 1);
						en.playEffect(EntityEffect.WOLF_HEARTS);
					}
				}
				
				Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m, p.getName(),
						Time.BreathOfLife));

				p.sendMessage(Messaging.abilityuse("Breath of Life"));

			}
		}
	}
}
