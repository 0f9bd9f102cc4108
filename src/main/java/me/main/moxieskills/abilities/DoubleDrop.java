/*
 * Gives a chance of an extra item when a player breaks a block listed in the doubledrops table
 * while holding one of five listed item type ids. There is no cooldown or cost. The block's normal
 * drops are untouched, and the extra stack is dropped at the block's location.
 */
package me.main.moxieskills.abilities;

import java.util.Random;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class DoubleDrop implements Listener {

	public MoxieSkills m;
	public DoubleDrop(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void aDoubleDrop(BlockBreakEvent e) {

		Player p = e.getPlayer();

		// A break that another plug-in cancelled, such as in a protected region, drops nothing.
		if (e.isCancelled()) {
			return;
		}

		if ((!p.hasPermission("moxie.ability.doubledrop"))) {
			return;
		}

		if (!(MoxieSkills.PlayerAbilityToggle.get(p.getName()))) {
			return;
		}

		if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("doubledrop")) {
			return;
		}

		String s = e.getBlock().getType().toString();
		Integer i = e.getBlock().getType().getId();

		if ((p.getItemInHand().getTypeId() == 257)
				|| (p.getItemInHand().getTypeId() == 270)
				|| (p.getItemInHand().getTypeId() == 274)
				|| (p.getItemInHand().getTypeId() == 278)
				|| (p.getItemInHand().getTypeId() == 285)) {
			Random random = new Random();
			// Rolls 1 to 150 against 2 plus the Mining level above the requirement times the rate.
			// Level 30, requirement 10 and rate 1 give 22, so 22 of the 150 rolls succeed.
			Integer roll = random.nextInt(150) + 1;
			String skill = "Mining";
			String[] levelData = MoxieSkills.PlayerSkillLevels
					.get(p.getName()).get(skill).split(",");
			Double level = Double.parseDouble(levelData[0]);
			String[] abilityData = MoxieSkills.AbilitiesData
					.get("doubledrop").split(",");
			Double levelAboveRequirement = level
					- MoxieSkills.AbilitiesRequirements.get("doubledrop")
							.get(skill);
			Double chance = (2 + (levelAboveRequirement * Double.parseDouble(abilityData[0])));

			ItemStack product = null;

			if (chance >= roll) {

				// The table is looked up first by the block's material name. The second comma
				// field of its entry is the stack size, and the stack's material is the broken
				// block's own type.
				if (MoxieSkills.doubledrops.containsKey(s)) {
					String[] drop = MoxieSkills.doubledrops.get(s)
							.split(",");
					product = new ItemStack(
							Material.getMaterial(s),
							Integer.parseInt(drop[1]));
					try {
						p.getWorld().dropItem(e.getBlock().getLocation(),
								product);
					} catch (Exception ex) {
					}
				} else if (MoxieSkills.doubledrops.containsKey(i)) {
					String[] drop = MoxieSkills.doubledrops.get(i)
							.split(",");
					product = new ItemStack(
							Material.getMaterial(i),
							Integer.parseInt(drop[1]));
					try {
						p.getWorld().dropItem(e.getBlock().getLocation(),
								product);
					} catch (Exception ex) {
					}
				}
			}

		}
	}
}
