// Stand-in for the Bukkit API (stubs/): block and item types with the game's numeric ids, limited to
// those this plug-in's code and shipped data files name.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), SAPLING(6), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18),
	GLASS(20), LAPIS_ORE(21), TORCH(50), CHEST(54), DIAMOND_ORE(56), WORKBENCH(58), FURNACE(61),
	REDSTONE_ORE(73), EMERALD_ORE(129), IRON_PICKAXE(257), IRON_AXE(258), BOW(261), ARROW(262), COAL(263),
	DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267), WOOD_SWORD(268), WOOD_PICKAXE(270),
	WOOD_AXE(271), STONE_SWORD(272), STONE_PICKAXE(274), STONE_AXE(275), DIAMOND_SWORD(276),
	DIAMOND_PICKAXE(278), DIAMOND_AXE(279), STICK(280), GOLD_SWORD(283), GOLD_PICKAXE(285), GOLD_AXE(286),
	FEATHER(288), BREAD(297), DIAMOND_HELMET(310), GRILLED_PORK(320), CLAY_BRICK(336), COOKED_FISH(350), BONE(352), CAKE(354),
	COOKIE(357), COOKED_BEEF(364), COOKED_CHICKEN(366), BLAZE_ROD(369), BAKED_POTATO(393);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	/** Exact enum name, or null. */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}

	/** A name in any case, with spaces or dashes for underscores, or a numeric id; null if none fits. */
	public static Material matchMaterial(String name) {
		String n = name.trim().toUpperCase().replaceAll("[ -]", "_");
		if (n.matches("\\d+")) {
			return getMaterial(Integer.parseInt(n));
		}
		return getMaterial(n);
	}
}
