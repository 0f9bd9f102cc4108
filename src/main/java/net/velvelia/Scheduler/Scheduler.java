package net.velvelia.Scheduler;

import me.main.moxieskills.MoxieSkills;

/**
 * Starts the per-player ability cooldowns that PlayerTimer keeps.
 */
public class Scheduler {

	/**
	 * Builds the cooldown of one player for one ability
	 * 
	 * @param m
	 *            the plugin whose scheduler ends the cooldown
	 * @param playerName
	 *            player
	 * @param time
	 *            the ability's cooldown Time
	 * @return the cooldown, not yet started
	 */
	public static PlayerTimer playerCooldown(MoxieSkills m, String playerName, Time time) {
		// Not registered yet. isCoolingDown stays false until schedulePlayerCooldown starts it.
		return new PlayerTimer(m, playerName, time);
	}

	/**
	 * Starts a cooldown, so PlayerTimer reports it until its Time has passed
	 * 
	 * @param timer
	 *            the cooldown from playerCooldown
	 */
	public static void schedulePlayerCooldown(PlayerTimer timer) {
		// Records the start time and registers the cooldown before scheduling its end.
		timer.start();
	}
}
