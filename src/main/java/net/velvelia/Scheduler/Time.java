package net.velvelia.Scheduler;

import java.io.File;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The main function of this class is to create objects representing
 * Time in several formats.
 */
public class Time {

	/**
	 * <b>Identifier Table Information</b><br>
	 * <i>Note all values are Doubles containing the time in total seconds</i>
	 * <br>
	 */

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>a
	 */
	public static Time LightningDash;

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>b
	 */
	public static Time OverDraw;

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>c
	 */
	public static Time LightningBolt;

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>d
	 */
	public static Time TNTBolt;

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>e
	 */
	public static Time Volley;

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>f
	 */
	public static Time Afterlife;

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>g
	 */
	public static Time BreathOfLife;

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>h
	 */
	public static Time PoisonChalice;

	/**
	 * <b>cooldown Time: </b><br>
	 * <i>cooldowns must be in whole numbers if made empty they are 0.0</i>
	 * <b>Primary Identifier: </b>i
	 */
	public static Time FlashingStrike;

	/**
	 * Initializes the Global Time Variables
	 */
	public static void CoolDownLoader() {
		// Reads cooldowns in seconds from Abilities.yml in the plugin data folder.
		File nf = new File(MoxieSkills.datafolder, "Abilities.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// A field is assigned only when its ability is enabled; otherwise it keeps its earlier
		// value, which is null if it was never set. Each ability uses the same pattern: a missing
		// key reads as 0, and any exception during the read falls back to a zero cooldown.
		if (MoxieSkills.AbilitiesEnabled.contains("lightningdash")) {
			try {
				Long m = cfg.getLong("lightningdash.cooldown");
				// The long is widened to double, so cooldowns from this file are always whole
				// seconds.
				LightningDash = new Time(m.doubleValue(), "a");
			} catch (Exception e) {
				LightningDash = new Time(0.0, "a");
			}
		}
 
		if (MoxieSkills.AbilitiesEnabled.contains("overdraw")) {
			try {
				Long m = cfg.getLong("overdraw.cooldown");
				OverDraw = new Time(m.doubleValue(), "b");
			} catch (Exception e) {
				OverDraw = new Time(0.0, "b");
			}
		}
		
		if (MoxieSkills.AbilitiesEnabled.contains("lightningbolt")) {
			try {
				Long m = cfg.getLong("lightningbolt.cooldown");
				LightningBolt = new Time(m.doubleValue(), "c");
			} catch (Exception e) {
				LightningBolt = new Time(0.0, "c");
			}
		}
		
		if (MoxieSkills.AbilitiesEnabled.contains("tntbolt")) {
			try {
				Long m = cfg.getLong("tntbolt.cooldown");
				TNTBolt = new Time(m.doubleValue(), "d");
			} catch (Exception e) {
				TNTBolt = new Time(0.0, "d");
			}
		}
		
		if (MoxieSkills.AbilitiesEnabled.contains("volley")) {
			try {
				Long m = cfg.getLong("volley.cooldown");
				Volley = new Time(m.doubleValue(), "e");
			} catch (Exception e) {
				Volley = new Time(0.0, "e");
			}
		}
		
		if (MoxieSkills.AbilitiesEnabled.contains("afterlife")) {
			try {
				Long m = cfg.getLong("afterlife.cooldown");
				Afterlife = new Time(m.doubleValue(), "f");
			} catch (Exception e) {
				Afterlife = new Time(0.0, "f");
			}
		}
		
		if (MoxieSkills.AbilitiesEnabled.contains("breathoflife")) {
			try {
				Long m = cfg.getLong("breathoflife.cooldown");
				BreathOfLife = new Time(m.doubleValue(), "g");
			} catch (Exception e) {
				BreathOfLife = new Time(0.0, "g");
			}
		}
		
		if (MoxieSkills.AbilitiesEnabled.contains("poisonchalice")) {
			try {
				Long m = cfg.getLong("poisonchalice.cooldown");
				PoisonChalice = new Time(m.doubleValue(), "h");
			} catch (Exception e) {
				PoisonChalice = new Time(0.0, "h");
			}
		}
		
		if (MoxieSkills.AbilitiesEnabled.contains("flashingstrike")) {
			try {
				Long m = cfg.getLong("flashingstrike.cooldown");
				FlashingStrike = new Time(m.doubleValue(), "i");
			} catch (Exception e) {
				FlashingStrike = new Time(0.0, "i");
			}
		}
	}

	/**
	 * Total seconds. The converters below multiply this value and then truncate toward zero.
	 */
	private double time;
	private String identifier;

	/**
	 * The basic constructor of Time class expects an argument that is total
	 * seconds
	 * 
	 * @param time
	 *            in seconds
	 */
	public Time(Double time, String identifier) {
		this.time = time;
		this.identifier = identifier;
	}

	/**
	 * Remove the extra precision from the time value
	 * 
	 * @return Integer form of time
	 */
	public Integer getInt() {
		// Drops the fraction, for example 2.9 becomes 2.
		return (int) time;
	}

	/**
	 * returns time in term of Minecraft ticks for scheduling bukkit tasks
	 * 
	 * @return time in MC ticks(50ms)
	 */
	public Long getMinecraftLong() {
		// A server tick runs at 20 per second, so 2.5 seconds becomes 50 ticks.
		return (long) (time * 20);
	}

	/**
	 * Converts from seconds to nanoseconds
	 * 
	 * @return time in nanoseconds
	 */
	public Long getNano() {
		// 1.5 seconds becomes 1500000000. A double beyond about 9.2 billion seconds saturates at
		// Long.MAX_VALUE.
		return (long) (time * 1000000000);
	}

	/**
	 * returns time in ms Java supported
	 * 
	 * @return time in ms
	 */
	public Long getRealLong() {
		// 1.5 seconds becomes 1500 ms.
		return (long) (time * 1000);
	}

	/**
	 * gets the identifier of the timer
	 * 
	 * @return the timers identifier
	 */

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public String toString() {
		return "Time [time=" + time + ", identifier=" + identifier + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((identifier == null) ? 0 : identifier.hashCode());
		long temp;
		temp = Double.doubleToLongBits(time);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Time other = (Time) obj;
		if (identifier == null) {
			if (other.identifier != null)
				return false;
		} else if (!identifier.equals(other.identifier))
			return false;
		// Compares raw bits, so NaN equals NaN, while 0.0 and -0.0 are treated as different.
		if (Double.doubleToLongBits(time) != Double.doubleToLongBits(other.time))
			return false;
		return true;
	}

}
