/*
 * Grants XP when a player takes a crafted result, trying the Cooking table first and the Crafting
 * table second. Each table is checked by material name and then by numeric type id as a string,
 * and the first match decides the skill. On a match, any cursor item is moved into the inventory
 * and an added-to-inventory message is sent. The table value is then passed once to
 * XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

public class CraftingXP implements Listener {

    public MoxieSkills m;

    public CraftingXP(MoxieSkills instance)
    {
        m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void PlayerCraft(CraftItemEvent e)
    {
        Player p = (Player) e.getWhoClicked();

        String skill = "Cooking";

        if (MoxieSkills.SkillsXP.get(skill).containsKey(e.getCurrentItem().getType().toString())) {
            if(!p.hasPermission("moxie.cooking.skill")){return;}
            // In the Cooking branches the permission is checked before the shift-click warning, so
            // a player without it sees neither the warning nor any XP.
            if(e.isShiftClick() && MoxieSkills.DefaultSettings.get("ShiftClickWarning")){p.sendMessage(Messaging.shiftclickerror(skill));}
            // Anything on the cursor is moved into the inventory, what does not fit is dropped at the
            // player's feet, and the cursor is emptied before XP is granted.
            if(p.getItemOnCursor().getType() != Material.AIR){
                for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {p.getWorld().dropItem(p.getLocation(), left);}
                p.setItemOnCursor(new ItemStack(Material.AIR));}
            p.sendMessage(Messaging.addedtoinv());
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(e.getCurrentItem().getType().toString()));
            // Returning here keeps an item that has a Cooking entry from also earning Crafting XP.
            return;
        }else if(MoxieSkills.SkillsXP.get(skill).containsKey(String.valueOf(e.getCurrentItem().getTypeId()))){
            if(!p.hasPermission("moxie.cooking.skill")){return;}
            if(e.isShiftClick() && MoxieSkills.DefaultSettings.get("ShiftClickWarning")){p.sendMessage(Messaging.shiftclickerror(skill));}
            if(p.getItemOnCursor().getType() != Material.AIR){
                for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {p.getWorld().dropItem(p.getLocation(), left);}
                p.setItemOnCursor(new ItemStack(Material.AIR));}
            p.sendMessage(Messaging.addedtoinv());
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(String.valueOf(e.getCurrentItem().getTypeId())));
            return;
        }

        skill = "Crafting";

        // From here on the item has no Cooking entry, and a player without the crafting permission
        // gets nothing, even for listed items.
        if(!p.hasPermission("moxie.crafting.skill")){return;}
        // The warning is sent before the Crafting lookup, so it also appears when the result has
        // no Crafting entry and no XP follows.
        if(e.isShiftClick() && MoxieSkills.DefaultSettings.get("ShiftClickWarning")){p.sendMessage(Messaging.shiftclickerror(skill));}

        String materialName = e.getCurrentItem().getType().name();
        Integer typeId = e.getCurrentItem().getTypeId();
        String typeIdString = typeId.toString();
        if (MoxieSkills.SkillsXP.get(skill).containsKey(materialName.toUpperCase())) {
            if(p.getItemOnCursor().getType() != Material.AIR){
                for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {p.getWorld().dropItem(p.getLocation(), left);}
                p.setItemOnCursor(new ItemStack(Material.AIR));}
            p.sendMessage(Messaging.addedtoinv());
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(materialName.toUpperCase()));
        } else if (MoxieSkills.SkillsXP.get(skill).containsKey(typeIdString)) {
            if(p.getItemOnCursor().getType() != Material.AIR){
                for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {p.getWorld().dropItem(p.getLocation(), left);}
                p.setItemOnCursor(new ItemStack(Material.AIR));}
            p.sendMessage(Messaging.addedtoinv());
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(typeIdString));
        }

    }
}
