/*
 * Turns a left click with a wand into an arrow barrage. It fires only when the player holds the
 * volley permission, has the ability, has abilities toggled on and has volley selected for that
 * wand. While a cooldown runs, the click only reports the time left. Otherwise costs are checked
 * and deducted, the targeting filters are read from Abilities.yml, and twenty arrows rain down on
 * the aimed entity or block. The cooldown is scheduled last, after the arrows spawn.
 */
package me.main.moxieskills.abilities;

import java.io.File;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.API;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import net.velvelia.Scheduler.PlayerTimer;
import net.velvelia.Scheduler.Scheduler;
import net.velvelia.Scheduler.Time;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Volley implements Listener {

	// class instance
	public MoxieSkills m;

	/**
	 * Keeps the plugin instance for finding the data folder, owning the arrow metadata and
	 * scheduling cooldowns.
	 */
	public Volley(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void ArrowFire(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// check if player has permissions
		if (!p.hasPermission("moxie.ability.volley")) {
			return;
		}

		// check for toggle
		if (!MoxieSkills.PlayerAbilityToggle.get(p.getName())) {
			return;
		}
		// check if player has the ability
		if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("volley")) {
			// check if player left clicked
			if (e.getAction() == Action.LEFT_CLICK_AIR
					|| e.getAction() == Action.LEFT_CLICK_BLOCK) {
				// if player is clicking with a active ability wand and the
				// selected ability is this
				if (MoxieSkills.WandAbilities.containsKey(p.getItemInHand()
						.getTypeId())
						&& MoxieSkills.PlayerSelectedAbility.get(p.getName())
								.get(p.getItemInHand().getTypeId())
								.equalsIgnoreCase("volley")) {
					// check for cooldown
					if (PlayerTimer.isCoolingDown(p.getName(), Time.Volley)) {
						Integer time = PlayerTimer.getRemainingTime(
								p.getName(), Time.Volley);
						String t = "";
						// format string to be more human readable
						if (time > 60) {
							time = time / 60;
							if (time > 60) {
								time = time / 60;
								t = time + " hours";
								p.sendMessage(Messaging.abilitycooldown(t,
										"Volley"));
								return;
							}
							t = time + " minutes";
							p.sendMessage(Messaging
									.abilitycooldown(t, "Volley"));
							return;
						}
						t = time + " seconds";
						p.sendMessage(Messaging.abilitycooldown(t, "Volley"));
						return;
					}
					// check for costs
					if (MoxieSkills.AbilitiesCosts.containsKey("volley")) {
						// Every cost is checked before any is deducted, so a player short on one
						// item loses nothing.
						for (String cost : MoxieSkills.AbilitiesCosts
								.get("volley")) {
							if (!CostDeduction.CheckDeduction(p, cost)) {
								// cancel event if player doesn't have one of
								// the
								// cost items
								return;
							}
						}
						// all passed for loop, properly deduct costs
						for (String costName : MoxieSkills.AbilitiesCosts
								.get("volley")) {
							CostDeduction.MakeDeduction(p, costName);
						}
					}
					// The file is read again on each use, so edits to the targeting flags apply to
					// the next volley.
					File abilitiesFile = new File(m.getDataFolder(),
							"Abilities.yml");
					FileConfiguration cfg = YamlConfiguration
							.loadConfiguration(abilitiesFile);
					boolean targetPlayers = cfg.getBoolean("volley.targetPlayers");
					boolean targetMobs = cfg.getBoolean("volley.targetMobs");
					LivingEntity a = API.getTargetedEntity(p, 30, targetPlayers, targetMobs);
					Location target;
					// With no matching entity within 30 blocks, the aim falls back to the block in
					// sight up to 200 blocks away.
					if (a != null) {
						target = a.getLocation();
					} else {
						target = p.getTargetBlock(null, 200).getLocation();
					}
					// Each arrow starts 20 blocks above the target and heads straight down at
					// speed 1. Its spread equals the loop index, so later arrows scatter wider,
					// and each is tagged "no_pickup" under this plugin.
					for (int spread = 0; spread < 20; spread++) {
						target.getWorld()
								.spawnArrow(
										new Location(target.getWorld(), target
												.getX(),
												(target.getY() + 20), target
														.getZ()),
										new Vector(0, -100, 0), 1, spread)
								.setMetadata("no_pickup",
										new FixedMetadataValue(m, true));
					}
					// tell player and start cooldown
					Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m,
							p.getName(), Time.Volley));
					p.sendMessage(Messaging.abilityuse("Volley"));
					return;
				}
			}
		}
	}
}
