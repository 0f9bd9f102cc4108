// Stand-in for the Bukkit API (stubs/): the kinds of entity, each with the name the game gives it
// (getName; the game gives the player none), limited to those this plug-in's code and shipped data
// files name.
package org.bukkit.entity;

public enum EntityType {
	PLAYER(null, true), ZOMBIE("Zombie", true), SKELETON("Skeleton", true), SPIDER("Spider", true),
	CREEPER("Creeper", true), ENDERMAN("Enderman", true), BLAZE("Blaze", true), WITHER("WitherBoss", true),
	CHICKEN("Chicken", true), COW("Cow", true), PIG("Pig", true), SHEEP("Sheep", true), WOLF("Wolf", true),
	OCELOT("Ocelot", true), ARROW("Arrow", false), FIREWORK("FireworksRocketEntity", false),
	DROPPED_ITEM("Item", false);

	private final String name;
	private final boolean alive;

	EntityType(String name, boolean alive) {
		this.name = name;
		this.alive = alive;
	}

	public String getName() {
		return name;
	}

	public boolean isAlive() {
		return alive;
	}
}
