// Stand-in for the Bukkit API (stubs/): something that happens on the server, handed to listeners.
package org.bukkit.event;

/**
 * Has no handler list, which every Bukkit event must provide.
 */
public abstract class Event {
}
