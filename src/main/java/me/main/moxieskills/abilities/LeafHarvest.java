package me.main.moxieskills.abilities;

import java.util.Random;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Replaces the usual leaf drops with a chance of a sapling when leaves are broken with one of the
 * listed held items.
 */
public class LeafHarvest implements Listener {
	
	public MoxieSkills m;
	
	public LeafHarvest(MoxieSkills instance) {
		m = instance;
	}

	
	@EventHandler()
	public void LeafHarvester(BlockBreakEvent e) {
		
		Player p = e.getPlayer();
		
		// A break that another plug-in cancelled, such as in a protected region, is left alone.
		if (e.isCancelled()) {
			return;
		}
		
		if (!p.hasPermission("moxie.ability.leafharvest")) {
			return;
		}
		
		if (!(MoxieSkills.PlayerAbilityToggle.get(p.getName()))) {
			return;
		}

		//Checking for a valid axe, if the block is leaves, and if player has the ability.
				if (((p.getItemInHand().getTypeId() == 258)
						|| (p.getItemInHand().getTypeId() == 271)
						|| (p.getItemInHand().getTypeId() == 279)
						|| (p.getItemInHand().getTypeId() == 286) || (p
						.getItemInHand().getTypeId() == 275))
						&& (e.getBlock().getType() == Material.LEAVES)
						&& (MoxieSkills.PlayerAbilities.get(p.getName())
								.contains("leafharvest"))) {
					Random random = new Random();
					Integer roll = random.nextInt(100) + 1;
					String skill = "Woodcutting";
					String[] levelData = MoxieSkills.PlayerSkillLevels
							.get(p.getName()).get(skill).split(",");
					Double level = Double.parseDouble(levelData[0]);
					String[] abilityData = MoxieSkills.AbilitiesData
							.get("leafharvest").split(",");
					Double levelAboveRequirement = level
							- MoxieSkills.AbilitiesRequirements.get(
									"leafharvest").get(skill);
					// The roll is 1 to 100. 5 + 10 above × 0.5 gives 10 in 100.
					Double chance = (5 + (levelAboveRequirement * Double
							.parseDouble(abilityData[0])));

					// The sapling takes the tree type, the low two bits of the leaf block's data value,
					// as its damage value; the higher bits are the leaves' decay flags.
					ItemStack product = new ItemStack(Material.SAPLING, 1,
							(short) (e.getBlock().getData() & 3));
					
					if (chance >= roll) {
					try {
						p.getWorld().dropItem(
								e.getBlock().getLocation(), product);
					} catch (Exception ex) {
					}
					}

					// The block is cleared and the event cancelled whether or not the roll
					// succeeds. Normal drops never happen, so the sapling is the only possible
					// drop.
					e.getBlock().setType(Material.AIR);
					e.setCancelled(true);
				}
		
	}
}
