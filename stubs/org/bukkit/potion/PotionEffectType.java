// Stand-in for the Bukkit API (stubs/): the kinds of potion effect this plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, POISON, CONFUSION
}
