/*
 * Keeps per-player plugin data in step with sessions. Joining passes the player to
 * DataLoader.PlayerBootUp and quitting to PlayerBootDown. A player killed by another player adds
 * one to the victim's death count and one to the killer's kill count.
 */
package me.main.moxie.events;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.DataLoader;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinAndLeave implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();
        DataLoader.PlayerBootUp(p);
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        DataLoader.PlayerBootDown(p);
    }

    @EventHandler
    public void playerDeath(EntityDeathEvent e) {
        // Only player-versus-player kills count; mob kills and deaths with no player killer are
        // ignored.
        if(e.getEntity() instanceof Player) {
            if(e.getEntity().getKiller() instanceof Player) {
                Player victim = (Player)e.getEntity();
                Player killer = e.getEntity().getKiller();
                // Both names must already be in the count maps, since the Integer values are
                // unboxed for the additions.
                Integer deaths = MoxieSkills.PlayerDeaths.get(victim.getName());
                Integer kills = MoxieSkills.PlayerKills.get(killer.getName());
                deaths = deaths +1;
                kills = kills + 1;
                MoxieSkills.PlayerDeaths.put(victim.getName(), deaths);
                MoxieSkills.PlayerKills.put(killer.getName(), kills);
            }
        }
    }
}
