package net.velvelia.Scheduler;

import java.util.HashMap;

import me.main.moxieskills.MoxieSkills;

/**
 * One player's cooldown for one ability. While it runs, the player and the Time's identifier are
 * held in the running timers; the plugin's Bukkit scheduler ends it after the Time's ticks.
 */
public class PlayerTimer implements Runnable {

	/**
	 * Static and keyed "player,identifier". Entries outlive a disable, which is why isCoolingDown
	 * also checks isEnabled.
	 */
	private static HashMap<String, PlayerTimer> running = new HashMap<String, PlayerTimer>();

	private MoxieSkills plugin;
	private String playerName;
	private Time time;
	private long started;

	public PlayerTimer(MoxieSkills plugin, String playerName, Time time) {
		this.plugin = plugin;
		this.playerName = playerName;
		this.time = time;
	}

	/**
	 * Checks whether the player's cooldown for that ability is running
	 * 
	 * @return true while cooling down
	 */
	public static boolean isCoolingDown(String playerName, Time time) {
		// A disabled plugin's scheduler no longer ends its timers, so they stop counting.
		PlayerTimer t = running.get(key(playerName, time));
		return t != null && t.plugin.isEnabled();
	}

	/**
	 * gets the time left on the player's cooldown for that ability
	 * 
	 * @return whole seconds left, 0 when not cooling down
	 */
	public static Integer getRemainingTime(String playerName, Time time) {
		PlayerTimer t = running.get(key(playerName, time));
		if (t == null) {
			return 0;
		}
		// Wall-clock milliseconds left. Example: a 30 s cooldown with 1.5 s passed leaves 28500
		// ms, passed on as 28.5 seconds. The clamp keeps time that passes before the tick task
		// runs from going negative.
		long left = time.getRealLong() - (System.currentTimeMillis() - t.started);
		// A Time with the same identifier, used only to turn the seconds into the whole number
		// returned.
		return new Time(Math.max(0, left) / 1000.0, time.getIdentifier()).getInt();
	}

	/**
	 * Starts the cooldown and has the plugin's scheduler end it after the Time in ticks
	 */
	void start() {
		// The start time is set before the entry is visible, so getRemainingTime never reads it
		// unset.
		started = System.currentTimeMillis();
		running.put(key(playerName, time), this);
		// The delay is in ticks. The tests show 30 seconds is 600 ticks: still cooling at 599,
		// ended at 600.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, this, time.getMinecraftLong());
	}

	/**
	 * Ends the cooldown
	 */
	@Override
	public void run() {
		running.remove(key(playerName, time));
	}

	/**
	 * A cooldown is kept per player and per ability, by the Time's identifier
	 */
	private static String key(String playerName, Time time) {
		// The comma joins the name and identifier into one map key.
		return playerName + "," + time.getIdentifier();
	}
}
