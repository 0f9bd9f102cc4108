package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Awards XP when items are taken out of a furnace. The Cooking table is checked first, then
 * Smelting.
 */
public class SmeltingXP implements Listener {

	public MoxieSkills m;

	public SmeltingXP(MoxieSkills instance) {
		m = instance;

	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void Smelt(FurnaceExtractEvent e) {
		Player p = e.getPlayer();
		String materialName = e.getItemType().toString();
		Integer typeId = e.getItemType().getId();
		// Keys come from the extracted item type: the upper-cased name, or else the decimal type
		// id.
		String typeIdString = typeId.toString();

		String skill = "Cooking";
		// A Cooking match returns, so an item listed in both tables never reaches Smelting.
		if (MoxieSkills.SkillsXP.get(skill).containsKey(materialName.toUpperCase())) {
			if(!p.hasPermission("moxie.cooking.skill")){return;}
			Double xp = MoxieSkills.SkillsXP.get(skill).get(materialName.toUpperCase());
            // Anything on the cursor is moved into the inventory, what does not fit is dropped at the
            // player's feet, and the cursor is emptied before XP is granted.
            if(e.getPlayer().getItemOnCursor().getType() != Material.AIR){
                for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {p.getWorld().dropItem(p.getLocation(), left);}
                p.setItemOnCursor(new ItemStack(Material.AIR));}
			// The per-item rate is multiplied by the amount taken. For example, 0.5 per item times
			// 16 items gives 8.0 XP.
			XPConstructor.XPProcess(p, skill, xp * e.getItemAmount());
                p.sendMessage(Messaging.addedtoinv());
            return;
		} else if (MoxieSkills.SkillsXP.get(skill).containsKey(typeIdString)) {
			if(!p.hasPermission("moxie.cooking.skill")){return;}
			Double xp = MoxieSkills.SkillsXP.get(skill).get(typeIdString);
            if(e.getPlayer().getItemOnCursor().getType() != Material.AIR){
                for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {p.getWorld().dropItem(p.getLocation(), left);}
                p.setItemOnCursor(new ItemStack(Material.AIR));}
			XPConstructor.XPProcess(p, skill, xp * e.getItemAmount());
            p.sendMessage(Messaging.addedtoinv());
			return;
		}

		skill = "Smelting";


		if (MoxieSkills.SkillsXP.get(skill).containsKey(materialName.toUpperCase())) {
			// For Smelting, operators are let through without the permission. The Cooking branches
			// have no such bypass.
			if(!p.hasPermission("moxie.smelting.skill") && !p.isOp()){return;}
			Double xp = MoxieSkills.SkillsXP.get(skill).get(materialName.toUpperCase());
            if(e.getPlayer().getItemOnCursor().getType() != Material.AIR){
                for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {p.getWorld().dropItem(p.getLocation(), left);}
                p.setItemOnCursor(new ItemStack(Material.AIR));}
			
			p.sendMessage(Messaging.addedtoinv());
			XPConstructor.XPProcess(p, skill, xp * e.getItemAmount());
		} else if (MoxieSkills.SkillsXP.get(skill).containsKey(typeIdString)) {
			if(!p.hasPermission("moxie.smelting.skill") && !p.isOp()){return;}
			Double xp = MoxieSkills.SkillsXP.get(skill).get(typeIdString);
            if(e.getPlayer().getItemOnCursor().getType() != Material.AIR){
                for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {p.getWorld().dropItem(p.getLocation(), left);}
                p.setItemOnCursor(new ItemStack(Material.AIR));}
			XPConstructor.XPProcess(p, skill, xp * e.getItemAmount());
            p.sendMessage(Messaging.addedtoinv());
		}
		
	}
}
