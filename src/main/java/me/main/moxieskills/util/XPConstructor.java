/*
 * Adds gained experience to a player's skill, stored in MoxieSkills.PlayerSkillLevels as a
 * "level,xp" string. It either hands off to LevelUp or saves the new total.
 */
package me.main.moxieskills.util;

import java.util.HashMap;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.entity.Player;

public class XPConstructor {
	public MoxieSkills m;

	public XPConstructor(MoxieSkills instance) {
		this.m = instance;
	}

	public static void XPProcess(Player p, String skill, Double xp) {

		if (xp == 0) {
			return;
		} else {

			// stored as "level,xp"
			HashMap<String, String> statsx = MoxieSkills.PlayerSkillLevels.get(p.getName());
			String[] a = statsx.get(skill).split(",");
			String stats = "";

			Double xpatm = Double.parseDouble(a[1]);
			// The threshold is level squared times the skill's multiplier: level 3 with multiplier
			// 10 needs 90.
			Double xpneeded = Double.parseDouble(a[0]) * Double.parseDouble(a[0]) * MoxieSkills.SkillsMultipliers.get(skill);
			Double newxp = xpatm + xp;

			if (newxp >= xpneeded) {
				// The stored string is not updated here; the new total is passed to LevelUpEvent.
				LevelUp.LevelUpEvent(p, skill, newxp, Double.parseDouble(a[0]));

			} else {

				stats = a[0] + "," + newxp;

				if (MoxieSkills.PlayerXPNotifications.get(p.getName())) {
					p.sendMessage(Messaging.xpgainnote(p, skill, xp));
				}
				statsx.put(skill, stats);
				MoxieSkills.PlayerSkillLevels.put(p.getName(), statsx);
			}
		}
	}
}
