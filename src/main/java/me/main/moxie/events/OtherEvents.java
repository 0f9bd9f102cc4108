package me.main.moxie.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

/**
 * Removes the arrows that Volley rains down, tagged no_pickup, once they land, so players cannot
 * pick them up.
 */
public class OtherEvents implements Listener {

    @EventHandler
    public void arrowLand(ProjectileHitEvent e) {
        // Untagged projectiles, such as arrows shot normally, stay where they land.
        if (e.getEntity().hasMetadata("no_pickup")) {
            e.getEntity().remove();
        }
    }
}
