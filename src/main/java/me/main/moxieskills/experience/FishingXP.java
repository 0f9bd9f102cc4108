/*
 * Grants Fishing XP for two fishing states, LINETHROW for a failed attempt and CATCH for a caught
 * fish, each read from the Fishing table.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.XPConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

public class FishingXP implements Listener {

    public MoxieSkills m;

    public FishingXP(MoxieSkills instance)
    {

        m = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void CastLine(PlayerFishEvent e)
    {
        Player p = e.getPlayer();
        String skill = "Fishing";
        if(!p.hasPermission("moxie.fishing.skill")){return;}
        // Any other state, such as FISHING when the line is cast, earns nothing; the permission is
        // checked before the state is looked at.
        if (e.getState() == PlayerFishEvent.State.FAILED_ATTEMPT) {
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get("LINETHROW"));
        } else if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
            XPConstructor.XPProcess(p, skill, MoxieSkills.SkillsXP.get(skill).get("CATCH"));
        }


    }
}
