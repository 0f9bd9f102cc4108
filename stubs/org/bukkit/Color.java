// Stand-in for the Bukkit API (stubs/): the colours of firework effects, written from this plug-in's calls.
package org.bukkit;

public final class Color {
	/**
	 * Unlike Bukkit's, these constants carry no RGB value.
	 */
	public static final Color WHITE = new Color();
	public static final Color SILVER = new Color();
	public static final Color RED = new Color();
	public static final Color YELLOW = new Color();
	public static final Color LIME = new Color();
	public static final Color BLUE = new Color();
	public static final Color ORANGE = new Color();

	private Color() {
	}
}
