// Stand-in for the Bukkit API (stubs/): sounds a player can hear, written from this plug-in's calls.
package org.bukkit;

public enum Sound {
	ENDERDRAGON_GROWL
}
