// Stand-in for the Bukkit API (stubs/): effects an entity can play, written from this plug-in's calls.
package org.bukkit;

public enum EntityEffect {
	WOLF_HEARTS
}
