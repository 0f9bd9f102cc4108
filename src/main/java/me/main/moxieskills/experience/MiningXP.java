/*
 * Grants Mining XP when a permitted player breaks a block while holding one of five listed pickaxe
 * item ids. The block's material is looked up in the Mining table first by lower-cased name and
 * then by numeric id as a string. Blocks that appear under neither key earn nothing.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class MiningXP implements Listener {
    public MoxieSkills m;

    public MiningXP(MoxieSkills instance)
    {
        m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void PlayerMining(BlockBreakEvent e)
    {
        Player p = e.getPlayer();
        if(!p.hasPermission("moxie.mining.skill")){return;}
        String skill = "Mining";

        String materialName = e.getBlock().getType().toString();
        Integer typeId = e.getBlock().getType().getId();
        String typeIdString = typeId.toString();

        // Pickaxe item ids
        if((p.getItemInHand().getTypeId() == 257 ||
        p.getItemInHand().getTypeId() == 270 ||
        p.getItemInHand().getTypeId() == 274 ||
        p.getItemInHand().getTypeId() == 278 ||
        p.getItemInHand().getTypeId() == 285))
        {
            // Mining uses lower-case name keys, unlike the upper-case keys of the other tables, so
            // a STONE block is looked up as "stone".
            if (MoxieSkills.SkillsXP.get(skill).containsKey(materialName.toLowerCase())) {
                XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(materialName.toLowerCase()));
            } else if (MoxieSkills.SkillsXP.get(skill).containsKey(typeIdString)) {
                XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get(typeIdString));
            }
        }
    }
}
