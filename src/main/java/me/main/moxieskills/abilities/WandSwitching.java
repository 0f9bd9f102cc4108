package me.main.moxieskills.abilities;

import java.util.ArrayList;
import java.util.List;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Right-click with a wand cycles its bound ability through the ones the player owns, ending with
 * an unbound slot.
 */
public class WandSwitching implements Listener {
	@EventHandler
	public void onSwitch(PlayerInteractEvent e) {
		if ((e.getAction() == Action.RIGHT_CLICK_AIR)
				|| (e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			// get item in hand id
			Integer id = e.getPlayer().getItemInHand().getTypeId();
			// if wand is a ability added wand
			if (MoxieSkills.WandAbilities.containsKey(id)
					&& MoxieSkills.PlayerSelectedAbility.get(
							e.getPlayer().getName()).containsKey(id)) {
				// get players selected ability for that wand
				String abil = MoxieSkills.PlayerSelectedAbility.get(
						e.getPlayer().getName()).get(id);
				// abilities available for that wand
				List<String> abilities = MoxieSkills.WandAbilities.get(id);
				// abilities player has
				List<String> pabilities = MoxieSkills.PlayerAbilities.get(e
						.getPlayer().getName());
				// Example: the wand offers a, b, c and the player owns a and c, so the list is a,
				// c, "-1". Then a goes to c, c goes to "-1", and "-1" goes back to a. A selection
				// not in the list gives index -1 and moves to the first entry.
				List<String> t = new ArrayList<String>();
				// if the player has the ability, add it to temp list
				for (int i = 0; i < abilities.size(); i++) {
					if (pabilities.contains(abilities.get(i))) {
						t.add(abilities.get(i));
					}
				}
				// no available abilities
				if (t.isEmpty()) {
					// If the player owns nothing for this wand, the current selection is left
					// unchanged.
					e.getPlayer().sendMessage(Messaging.noabilityonwand());
					return;
				}
				// add a place holder for unbinding
				t.add("-1");
				// get location of the current bound ability of the wand
				Integer curPos = t.indexOf(abil);
				Integer topend = t.size() - 1;
				// if player is at the end, return player to start
				if (curPos < topend) {
					curPos++;
				} else {
					curPos = 0;
				}
				// set to new ability, else unbind wand
				MoxieSkills.PlayerSelectedAbility.get(e.getPlayer().getName())
						.put(id, t.get(curPos));

				// "-1" is stored as the selection and stands for an unbound wand.
				if (t.get(curPos) == "-1") {
					e.getPlayer().sendMessage(Messaging.unbindwand());
					return;
				}
				e.getPlayer().sendMessage(
						Messaging.wandabilitychange(t.get(curPos)));
			}
		}
	}
}
