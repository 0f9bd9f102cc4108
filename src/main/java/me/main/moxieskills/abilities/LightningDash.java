package me.main.moxieskills.abilities;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;

import net.velvelia.Scheduler.PlayerTimer;
import net.velvelia.Scheduler.Scheduler;
import net.velvelia.Scheduler.Time;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Left-click with a wand whose selected ability is lightningdash shows a harmless lightning
 * strike, gives a speed boost, then starts the cooldown.
 */
public class LightningDash implements Listener {
	// class instance
	private MoxieSkills m;

	public LightningDash(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void PlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// check for permissions
		if (!p.hasPermission("moxie.ability.lightningdash")) {
			return;
		}
		// check if player has the ability
		if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains(
				"lightningdash")) {
			return;
		}
		// check for ability state
		if (!MoxieSkills.PlayerAbilityToggle.get(p.getName())) {
			return;
		}
		// check for click type
		if (e.getAction() == Action.LEFT_CLICK_AIR
				|| e.getAction() == Action.LEFT_CLICK_BLOCK) {
			// if player is clicking with a active ability wand and the selected
			// ability is this
			if (MoxieSkills.WandAbilities.containsKey(p.getItemInHand()
					.getTypeId())
					&& MoxieSkills.PlayerSelectedAbility.get(p.getName()).get(
							p.getItemInHand().getTypeId())
							.equalsIgnoreCase("lightningdash")) {
				// check for cooldown
				if (PlayerTimer.isCoolingDown(p.getName(), Time.LightningDash)) {
					// Shown in the largest whole unit, truncated: 59 reads "59 seconds", 125 reads
					// "2 minutes", 7300 reads "2 hours". Exactly 60 still reads as seconds.
					Integer time = PlayerTimer.getRemainingTime(p.getName(),
							Time.LightningDash);
					String t = "";
					// format so its easier to read
					if (time > 60) {
						time = time / 60;
						if (time > 60) {
							time = time / 60;
							t = time + " hours";
							p.sendMessage(Messaging.abilitycooldown(t,
									"Lightning Dash"));
							return;
						}
						t = time + " minutes";
						p.sendMessage(Messaging.abilitycooldown(t,
								"Lightning Dash"));
						return;
					}
					t = time + " seconds";
					p.sendMessage(Messaging.abilitycooldown(t, "Lightning Dash"));
					return;
				}
				// check for costs
				if (MoxieSkills.AbilitiesCosts.containsKey("lightningdash")) {
					// Every cost is checked before any is taken, so one missing item leaves the
					// inventory untouched.
					for (String cost : MoxieSkills.AbilitiesCosts
							.get("lightningdash")) {
						if (!CostDeduction.CheckDeduction(p, cost)) {
							// cancel event if player doesn't have one of the
							// cost items
							return;
						}
					}
					// all passed for loop, properly deduct costs
					for (String costName : MoxieSkills.AbilitiesCosts
							.get("lightningdash")) {
						CostDeduction.MakeDeduction(p, costName);
					}
				}

				// get abilities data
				String s = MoxieSkills.AbilitiesData.get("lightningdash");
				// x[1] is the speed duration in seconds. Bukkit counts potion time in ticks at 20
				// per second, so 5 becomes 100 ticks. Amplifier 3 is Speed IV.
				String x[] = s.split(",");
				// use ability
				p.getWorld().strikeLightningEffect(p.getLocation());// dummy
																	// lightning
																	// for
																	// effect
				p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
						Integer.parseInt(x[1]) * 20, 3));
				Scheduler.schedulePlayerCooldown(Scheduler.playerCooldown(m, p.getName(),
						Time.LightningDash));
				p.sendMessage(Messaging.abilityuse("Lightning Dash"));
				// Cancelled only when the ability fires. Any failed check lets the click through.
				e.setCancelled(true);
				return;
			}

		}
	}
}
