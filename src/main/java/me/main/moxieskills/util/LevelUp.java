/*
 * Advances a player's skill level once they have gathered enough experience, then carries out
 * everything that follows from it. LevelUpEvent reads the player's stored "level,xp" string for
 * the skill from MoxieSkills.PlayerSkillLevels, works out how many levels the experience covers
 * (capped by SkillsMaxLevels) and writes the new string back. It then sends messages, launches
 * fireworks, runs AbilUnlocks against the final level and calls reward once for each level gained.
 * Every method reads the shared static maps on MoxieSkills, and reward also reloads Config.yml
 * from the data folder on each call.
 */
package me.main.moxieskills.util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Used for the level up event.
 * Handles level up and skill handling.
 */
public class LevelUp {
	public MoxieSkills m;
	
	public LevelUp(MoxieSkills instance) {
		this.m = instance;
	}

	/**
	 * This method is used to handle the event of a player leveling up
	 * 
	 * @param p
	 *            (Player)
	 * @param skill
	 *            (Skill name)
	 * @param xphandle
	 *            (XP)
	 * @param level
	 *            (Level)
	 */
	public static void LevelUpEvent(Player p, String skill, Double xphandle, Double level) {
		// Expects the player and the skill to already have an entry; the stored value holds the
		// level before the comma and the leftover experience after it.
		String stats = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
		String[] a = stats.split(",");
		// The cost of the first level is the square of the stored level times the skill
		// multiplier, for example level 2 with multiplier 10 needs 40.
		Double xpneeded = (Double.parseDouble(a[0]) * Double.parseDouble(a[0])
				* MoxieSkills.SkillsMultipliers.get(skill).doubleValue());
		level = level + 1;
		// A max level of 0 means no cap; otherwise, without the ignore permission, the method
		// returns before any state, message or reward changes.
		if (MoxieSkills.SkillsMaxLevels.get(skill) < level
				&& MoxieSkills.SkillsMaxLevels.get(skill) != 0
				&& !p.hasPermission("moxie.player.ignoremaxlevel")) {
			return;
		}
		File nf = new File(MoxieSkills.datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// The max-level messages depend only on the first level gained, so a player who passes the
		// cap inside the loop below does not get them.
		if (MoxieSkills.SkillsMaxLevels.get(skill).intValue() == level.intValue()) {
			if (cfg.getBoolean("BroadcastLevelUpMessage")) {
				Bukkit.broadcastMessage(Messaging.maxlevelbmessage(p, skill, level.intValue()));
			}
			p.sendMessage(Messaging.maxlevelpmessage(p, skill, level.intValue()));
		}
		Boolean check = false;
		// Keeps the first new level so that rewards start there rather than at the final level.
		Double first = level;
		// Leftover experience after the first level, for example 100 - 40 = 60.
		xphandle = xphandle - xpneeded;
		while (!check) {
			// Each further level costs the square of the level just reached times the multiplier.
			// With 200 experience, level 3 and multiplier 10: 200 - 40 = 160, then 90 is paid to
			// reach level 4 with 70 left, and 160 for level 5 exceeds 70, so the loop stops.
			Double xnd = (level * level)
					* MoxieSkills.SkillsMultipliers.get(skill).doubleValue();
			Double rem = xphandle - xnd;
			// The loop stops at a non-zero max level by the same rule as the first level gained.
			if (rem < 0 || (MoxieSkills.SkillsMaxLevels.get(skill) < level + 1
					&& MoxieSkills.SkillsMaxLevels.get(skill) != 0
					&& !p.hasPermission("moxie.player.ignoremaxlevel"))) {
				check = true;
				continue;
			}
			level = level + 1;
			xphandle = xphandle - xnd;
		}
		// Both parts are Doubles, so the stored string looks like "4.0,70.0"; readers parse it
		// with Double.parseDouble.
		stats = level + "," + xphandle;
		MoxieSkills.PlayerSkillLevels.get(p.getName()).put(skill, stats);
		p.sendMessage(Messaging.leveluppmessage(p, skill, level.intValue()));
		
		fireworks(p);
		
		// Unlocks are checked at the final level reached; rewards are given for every level gained,
		// the ones crossed in the loop included.
		AbilUnlocks(p, skill, level);

		for (double l = first; l <= level; l++) {
			reward(p, skill, l);
		}

		// The broadcast runs after the rewards, and it reloads the flag from the cfg loaded above.
		if (cfg.getBoolean("BroadcastLevelUpMessage")) {
			Bukkit.broadcastMessage(Messaging.levelupbmessage(p, skill, level.intValue()));
		}
	}

	/**
	 * Used to check what abilities the player has unlocked when leveling up
	 * 
	 * @param p
	 *            (Player)
	 * @param skill
	 *            (Skill Name)
	 * @param lvl
	 *            (Level)
	 */
	public static void AbilUnlocks(Player p, String skill, Double lvl) {
		// An ability is only considered if the player lacks it and one of its requirements names
		// the skill that just levelled.
		for (String t : MoxieSkills.AbilitiesEnabled) {
			if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains(t)
					&& MoxieSkills.AbilitiesRequirements.get(t).containsKey(skill)) {
				Boolean check = false;
				// check ends up true if any required skill is below its required level, so every
				// requirement must be met; each required skill needs an entry in the player's
				// levels.
				for (Map.Entry<String, Integer> s : MoxieSkills.AbilitiesRequirements
						.get(t).entrySet()) {
					Integer b = s.getValue();
					System.out.println(s.getKey());
					String c = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(s.getKey());
					String[] x = c.split(",");
					if (b > Double.parseDouble(x[0])) {
						check = true;
					}
				}
				// Free abilities are added to the player's list straight away, while purchasable
				// ones only produce a message and stay locked until bought.
				if (!check) {
					if (!MoxieSkills.PurchasableAbilities.containsKey(t)) {
						List<String> x = MoxieSkills.PlayerAbilities
								.get(p.getName());
						x.add(t);
						MoxieSkills.PlayerAbilities.put(p.getName(), x);
						p.sendMessage(Messaging.unlockedability(p, t));
					} else {
						p.sendMessage(Messaging.unlockedpurchasableability(p, t));
					}
				}

			}
		}
	}

	/**
	 * This method is used to manage rewards when a player levels up
	 * 
	 * @param p
	 *            (Player)
	 * @param skill
	 *            (Skill Name)
	 * @param lvl
	 *            (Level)
	 */
	public static void reward(Player p, String skill, Double lvl) {
		File nf = new File(MoxieSkills.datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// Rewards run only when Defaults.LevelUpRewards is true in Config.yml.
		if (cfg.getBoolean("Defaults.LevelUpRewards")) {
			boolean check = false;
			HashMap<Integer, String> t = MoxieSkills.SingleRewards.get(skill);
			if (t != null) {
				for (int i : t.keySet()) {
					// Single rewards are keyed by exact level, with values in the form
					// "type,id,amount".
					if (i == lvl.intValue()) {
						check = true;
						String s = t.get(i);
						String[] x = s.split(",");
						String type = x[0];
						String ID = x[1];
						Integer amount = Integer.parseInt(x[2]);
						if (type.equalsIgnoreCase("item")) {
							Material m = null;
							try {
								// A numeric ID is looked up as a material id; a non-numeric one
								// makes parseInt throw, and the name is then matched instead.
								m = Material.getMaterial(Integer.parseInt(ID));
							} catch (Exception e) {
								m = Material.matchMaterial(ID);
							}
							p.getInventory().addItem(
									new ItemStack(m, amount));
							p.sendMessage(Messaging.itemrewardmessage(p, m.name(), amount.doubleValue()));
						} else if (type.equalsIgnoreCase("xp")) {
							p.setTotalExperience(p.getTotalExperience()
									+ amount);
							p.sendMessage(Messaging.xprewardmessage(p, amount.doubleValue()));
						} else if (type.equalsIgnoreCase("money")) {
							// With the economy disabled only this money reward is skipped.
							if (cfg.getBoolean("Defaults.EnableEconomy") != true) {
								continue;
							}
							MoxieSkills.economy.depositPlayer(p.getName(), amount);
							p.sendMessage(Messaging.moneyrewardmessage(p, MoxieSkills.economy.currencyNamePlural(), amount.doubleValue()));
						}
					}
				}
			}
			// Any matching single reward, including a money reward skipped because the economy is
			// off, stops the recurring rewards for that level.
			if (check) {
				return;
			}
			t = MoxieSkills.RecursiveRewards.get(skill);
			if (t != null) {
				for (int i : t.keySet()) {
					// Recurring rewards apply at every multiple of their key, and key 1 at every
					// level; at level 10, keys 1, 5 and 10 all pay out. Because lvl is a Double, a
					// key of 0 gives NaN rather than throwing, so it never matches.
					if (lvl % i == 0 || i == 1) {
						check = true;
						String s = t.get(i);
						String[] x = s.split(",");
						String type = x[0];
						String ID = x[1];
						Integer amount = Integer.parseInt(x[2]);
						if (type.equalsIgnoreCase("item")) {
							Material m = null;
							try {
								m = Material.getMaterial(Integer.parseInt(ID));
							} catch (Exception e) {
								m = Material.matchMaterial(ID);
							}
							p.getInventory().addItem(
									new ItemStack(m, amount));
							p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN
									+ amount + " " + m.toString());
						} else if (type.equalsIgnoreCase("xp")) {
							p.setTotalExperience(p.getTotalExperience()
									+ amount);
							p.sendMessage(ChatColor.GOLD + "You received a reward: "
									+ ChatColor.GREEN + amount + " XP");
						} else if (type.equalsIgnoreCase("money")) {
							if (cfg.getBoolean("Defaults.EnableEconomy") != true) {
								continue;
							}
							MoxieSkills.economy.depositPlayer(p.getName(),
									amount);
							p.sendMessage(ChatColor.GOLD + "You received a reward: "
									+ ChatColor.GREEN + amount + " "
									+ MoxieSkills.economy.currencyNamePlural());
						}
					}
				}
			}
		}
	}

	/**
	 * Launches a burst of coloured fireworks at the player's location if the
	 * player has fireworks toggled on.
	 * 
	 * @param p
	 *            (Player)
	 */
	public static void fireworks(Player p) {
		// Needs a toggle entry for the player; a false value skips every spawn.
		if (MoxieSkills.PlayerFireworkToggle.get(p.getName())) {
			FireworkEffect f1 = FireworkEffect.builder().flicker(true)
					.withColor(Color.BLUE).with(FireworkEffect.Type.BURST)
					.trail(false).build();
			FireworkEffect f2 = FireworkEffect.builder().flicker(true)
					.withColor(Color.ORANGE).with(FireworkEffect.Type.BURST)
					.trail(false).build();
			FireworkEffect f3 = FireworkEffect.builder().flicker(true)
					.withColor(Color.LIME).with(FireworkEffect.Type.BURST)
					.trail(false).build();
			FireworkEffect f4 = FireworkEffect.builder().flicker(true)
					.withColor(Color.RED).with(FireworkEffect.Type.BURST)
					.trail(false).build();
			FireworkEffect f5 = FireworkEffect.builder().flicker(true)
					.withColor(Color.WHITE).with(FireworkEffect.Type.BURST)
					.trail(false).build();
			FireworkEffect f6 = FireworkEffect.builder().flicker(true)
					.withColor(Color.YELLOW).with(FireworkEffect.Type.BURST)
					.trail(false).build();
			FireworkEffect f7 = FireworkEffect.builder().flicker(true)
					.withColor(Color.RED).with(FireworkEffect.Type.BURST)
					.trail(false).build();
			FireworkEffect f8 = FireworkEffect.builder().flicker(true)
					.withColor(Color.SILVER).with(FireworkEffect.Type.BURST)
					.trail(false).build();
			Firework fw1 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta1 = fw1.getFireworkMeta();
			Firework fw2 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta2 = fw2.getFireworkMeta();
			Firework fw3 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta3 = fw3.getFireworkMeta();
			Firework fw4 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta4 = fw4.getFireworkMeta();
			Firework fw5 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta5 = fw1.getFireworkMeta();
			Firework fw6 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta6 = fw2.getFireworkMeta();
			Firework fw7 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta7 = fw3.getFireworkMeta();
			Firework fw8 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta8 = fw4.getFireworkMeta();

			meta1.addEffect(f1);
			meta2.addEffect(f2);
			meta3.addEffect(f3);
			meta4.addEffect(f4);
			meta5.addEffect(f5);
			meta6.addEffect(f6);
			meta7.addEffect(f7);
			meta8.addEffect(f8);

			// Power 0 makes the first four fireworks burst almost at once, and power 1 makes the
			// rest fly higher before they burst.
			meta1.setPower(0);
			meta2.setPower(0);
			meta3.setPower(0);
			meta4.setPower(0);

			meta5.setPower(1);
			meta6.setPower(1);
			meta7.setPower(1);
			meta8.setPower(1);

			fw1.setFireworkMeta(meta1);
			fw2.setFireworkMeta(meta2);
			fw3.setFireworkMeta(meta3);
			fw4.setFireworkMeta(meta4);
			fw5.setFireworkMeta(meta5);
			fw6.setFireworkMeta(meta6);
			fw7.setFireworkMeta(meta7);
			fw8.setFireworkMeta(meta8);
		}
	}
}
