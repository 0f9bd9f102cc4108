/*
 * Grants Woodcutting XP when a permitted player breaks a log block. Unlike the other block
 * listeners, the key comes from the held item, not the broken block. Its material name and then
 * its numeric id as a string are checked in the Woodcutting table, so the tool decides how much XP
 * is given.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class WoodcuttingXP implements Listener {

    public MoxieSkills m;

    public WoodcuttingXP(MoxieSkills instance)
    {
        m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void Woodcutting(BlockBreakEvent e)
    {
        Player p = e.getPlayer();
        if(!p.hasPermission("moxie.woodcutting.skill")){return;}

        ItemStack heldItem = p.getItemInHand();

        String skill = "Woodcutting";
        String materialName = heldItem.getType().toString().toUpperCase();
        Integer typeId = heldItem.getTypeId();
        String typeIdString = typeId.toString();
        // Only log blocks (id 17) count
        if (e.getBlock().getTypeId() != 17){return;}
        // The name is tried first, so an item listed under both keys gets only the name value, and
        // a held item with neither entry earns nothing.
        if (MoxieSkills.SkillsXP.get(skill).containsKey(materialName)) {
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(materialName));
        } else if (MoxieSkills.SkillsXP.get(skill).containsKey(typeIdString)) {
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(typeIdString));
        }
    }
}
