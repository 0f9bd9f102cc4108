package me.main.moxieskills.abilities;

import java.io.File;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.API;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import net.velvelia.Scheduler.PlayerTimer;
import net.velvelia.Scheduler.Scheduler;
import net.velvelia.Scheduler.Time;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Right-click with the wand set to poisonchalice poisons and confuses the entity the player is
 * looking at.
 */
public class PoisonChalice implements Listener {
	// instance
	public MoxieSkills m;

	public PoisonChalice(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void LifeDegen(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// check for permissions
		if (!p.hasPermission("moxie.ability.poisonchalice")) {
			return;
		}
		// check for toggle
		if (!MoxieSkills.PlayerAbilityToggle.get(p.getName())) {
			return;
		}
		// check if player has the ability
		if (MoxieSkills.PlayerAbilities.get(p.getName()).contains(
				"poisonchalice")) {
			// check if player is right clicking
			if (e.getAction() == Action.RIGHT_CLICK_AIR
					|| e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// if player is clicking with a active ability wand and the
				// selected
				// ability is this
				if (MoxieSkills.WandAbilities.containsKey(p.getItemInHand()
						.getTypeId())
						&& MoxieSkills.PlayerSelectedAbility.get(p.getName())
								.get(p.getItemInHand().getTypeId())
								.equalsIgnoreCase("poisonchalice")) {
					// check for cooldown
					if (PlayerTimer.isCoolingDown(p.getName(),
							Time.PoisonChalice)) {
						// Same truncating display as the other wand abilities: 125 shows "2
						// minutes", 7300 shows "2 hours", and exactly 60 stays in seconds.
						Integer time = PlayerTimer.getRemainingTime(
								p.getName(), Time.PoisonChalice);
						String t = "";
						// format so its readable
						if (time > 60) {
							time = time / 60;
							if (time > 60) {
								time = time / 60;
								t = time + " hours";
								p.sendMessage(Messaging.abilitycooldown(t,
										"Poison Chalice"));
								return;
							}
							t = time + " minutes";
							p.sendMessage(Messaging.abilitycooldown(t,
									"Poison Chalice"));
							return;
						}
						t = time + " seconds";
						p.sendMessage(Messaging
								.abilitycooldown(t, "Poison Chalice"));
						return;
					}
					// target an entity - make sure are filters work properly
					File abilitiesFile = new File(MoxieSkills.datafolder,
							"Abilities.yml");
					// Abilities.yml is read from disk on every use, so edits to the target flags
					// apply without a reload.
					FileConfiguration cfg = YamlConfiguration
							.loadConfiguration(abilitiesFile);
					// Looks up to 30 blocks ahead. The two flags decide whether players and mobs
					// may be picked.
					LivingEntity target = API.getTargetedEntity(p, 30,
							cfg.getBoolean("poisonchalice.targetPlayers"),
							cfg.getBoolean("poisonchalice.targetMobs"));
					// nothing targeted
					if (target == null) {
						// This returns before costs, so a miss costs nothing and starts no
						// cooldown.
						return;
					}
					// check for costs
					if (MoxieSkills.AbilitiesCosts
							.containsKey("poisonchalice")) {
						// All costs are checked first, and a missing one aborts with nothing
						// taken.
						for (String cost : MoxieSkills.AbilitiesCosts
								.get("poisonchalice")) {
							if (!CostDeduction.CheckDeduction(p, cost)) {
								// cancel event if player doesn't have one of
								// the
								// cost items
								return;
							}
						}
						// all passed for loop, properly deduct costs
						for (String costName : MoxieSkills.AbilitiesCosts
								.get("poisonchalice")) {
							CostDeduction.MakeDeduction(p, costName);
						}
					}
					// use ability
					target.addPotionEffect(new PotionEffect(
							PotionEffectType.POISON, 10, 1));
					// Both effects last 10 ticks, half a second, at amplifier 1, which is level
					// II.
					target.addPotionEffect(new PotionEffect(
							PotionEffectType.CONFUSION, 10, 1));
					// start cooldowns and give player message
					Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m,
							p.getName(), Time.PoisonChalice));
					// The click is not cancelled, so other interact handling still sees it.
					p.sendMessage(Messaging.abilityuse("Poison Chalice"));
					return;
				}

			}
		}
	}
}
