/*
 * Covers how each skill earns XP from the game events that feed it, and what happens when that XP
 * crosses a level: carry-over, messages, fireworks, the level cap, ability unlocks and rewards.
 * Each test enables the plugin, joins an op player, fires a Bukkit event through the host's
 * helpers and compares the player's "level,xp" string in MoxieSkills.PlayerSkillLevels. New
 * players start at "1.0,1.0", so each expected value is that start plus the event's XP. Some tests
 * set a level just below a threshold first, so that one event crosses it.
 */
package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SkillsTest extends HostTest {

	void breakBlock(Player p, Material type) {
		// Every break reuses the same block, turned into the wanted type just before the event.
		Block b = server.getWorlds().get(0).getBlockAt(0, 63, 3);
		b.setType(type);
		fire(new BlockBreakEvent(b, p));
	}

	void enchant(Player p, int levels) {
		fire(new EnchantItemEvent(p, levels));
	}

	int fireworks() {
		int n = 0;
		// Counts every firework in the first world, including ones left from earlier level-ups.
		for (Entity e : server.getWorlds().get(0).getEntities()) {
			n += e instanceof Firework ? 1 : 0;
		}
		return n;
	}

	@Test
	void killsWithASwordGiveAttackXp() {
		enable();
		Player p = join("Steve");
		hold(p, Material.IRON_SWORD);
		kill(spawn(EntityType.ZOMBIE, 2, 2), p, DamageCause.ENTITY_ATTACK);
		// A zombie killed with a sword adds 5 Attack XP.
		assertEquals("1.0,6.0", skill(p, "Attack"));
		kill(spawn(EntityType.WITHER, 2, 2), p, DamageCause.ENTITY_ATTACK);
		// The wither adds 50 more and takes Attack to level 3.
		assertEquals("3.0,56.0", skill(p, "Attack"));
		kill(join("Victim"), p, DamageCause.ENTITY_ATTACK);
		// A player kill adds 15.
		assertEquals("3.0,71.0", skill(p, "Attack"));
	}

	@Test
	void killsWithAnAxeGiveStrengthXp() {
		enable();
		Player p = join("Steve");
		hold(p, Material.IRON_AXE);
		kill(spawn(EntityType.SKELETON, 2, 2), p, DamageCause.ENTITY_ATTACK);
		// An axe kill adds 6 to Strength and nothing to Attack.
		assertEquals("1.0,7.0", skill(p, "Strength"));
		assertEquals("1.0,1.0", skill(p, "Attack"));
		kill(join("Victim"), p, DamageCause.ENTITY_ATTACK);
		// A player kill adds 5 and reaches level 2.
		assertEquals("2.0,12.0", skill(p, "Strength"));
	}

	@Test
	void bareHandedKillsAndBlockedHitsGiveDefenceXp() {
		enable();
		Player p = join("Steve");
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 2, 2);
		kill(zombie, p, DamageCause.ENTITY_ATTACK);
		// With nothing held, the zombie kill adds 8 Defence XP.
		assertEquals("1.0,9.0", skill(p, "Defence"));
		fire(new EntityDamageByEntityEvent(zombie, p, DamageCause.ENTITY_ATTACK, 2));
		// A hit taken while not blocking adds nothing.
		assertEquals("1.0,9.0", skill(p, "Defence"));
		p.setBlocking(true);
		fire(new EntityDamageByEntityEvent(zombie, p, DamageCause.ENTITY_ATTACK, 2));
		// The same hit taken while blocking adds 0.5.
		assertEquals("1.0,9.5", skill(p, "Defence"));
		kill(join("Victim"), p, DamageCause.ENTITY_ATTACK);
		assertEquals("2.0,19.5", skill(p, "Defence"));
	}

	@Test
	void projectileKillsHoldingABowGiveArcheryXp() {
		enable();
		Player p = join("Steve");
		hold(p, Material.BOW);
		kill(spawn(EntityType.SPIDER, 2, 2), p, DamageCause.ENTITY_ATTACK);
		// Holding a bow is not enough: a melee kill adds no Archery XP, while the projectile kill
		// below adds 5.
		assertEquals("1.0,1.0", skill(p, "Archery"));
		kill(spawn(EntityType.SPIDER, 2, 2), p, DamageCause.PROJECTILE);
		assertEquals("1.0,6.0", skill(p, "Archery"));
		kill(join("Victim"), p, DamageCause.PROJECTILE);
		assertEquals("2.0,11.0", skill(p, "Archery"));
	}

	@Test
	void blocksBrokenWithAPickaxeGiveMiningXpByBlock() {
		enable();
		Player p = join("Steve");
		breakBlock(p, Material.COAL_ORE);
		// Without a pickaxe the ore gives nothing, and with one, coal ore adds 2.
		assertEquals("1.0,1.0", skill(p, "Mining"));
		hold(p, Material.STONE_PICKAXE);
		breakBlock(p, Material.COAL_ORE);
		assertEquals("1.0,3.0", skill(p, "Mining"));

		Player q = server.join("NoPerm");
		hold(q, Material.STONE_PICKAXE);
		breakBlock(q, Material.COAL_ORE);
		// A player who is not op lacks the skill permission, so the same break adds nothing,
		// though the player still has a default row.
		assertEquals("1.0,1.0", skill(q, "Mining"));
	}

	@Test
	void logsGiveWoodcuttingXpByHeldTool() {
		enable();
		Player p = join("Steve");
		hold(p, Material.IRON_AXE);
		breakBlock(p, Material.LOG);
		// A log cut with an axe adds 4, and stone adds none.
		assertEquals("1.0,5.0", skill(p, "Woodcutting"));
		breakBlock(p, Material.STONE);
		assertEquals("1.0,5.0", skill(p, "Woodcutting"));
	}

	/** Fills all 36 slots with full stacks of dirt. */
	void fillInventory(Player p) {
		for (int i = 0; i < 36; i++) {
			p.getInventory().addItem(new ItemStack(Material.DIRT, 64));
		}
	}

	/** The total amount of that material lying in the world. */
	int droppedCount(Material type) {
		int n = 0;
		for (Entity e : server.getWorlds().get(0).getEntities()) {
			if (e instanceof Item && ((Item) e).getItemStack().getType() == type) {
				n += ((Item) e).getItemStack().getAmount();
			}
		}
		return n;
	}

	@Test
	void furnaceExtractsGiveSmeltingOrCookingXpTimesTheAmount() {
		enable();
		Player p = join("Steve");
		p.setItemOnCursor(new ItemStack(Material.COAL, 2));
		fire(new FurnaceExtractEvent(p, Material.IRON_INGOT, 2));
		// Two iron ingots add 4 Smelting XP, 2 each. The coal on the cursor moves into the
		// inventory, with a message.
		assertEquals("1.0,5.0", skill(p, "Smelting"));
		assertEquals(2, p.getInventory().count(Material.COAL));
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
		assertTrue(said(p).contains("The item was added to your inventory."));
		fire(new FurnaceExtractEvent(p, Material.COOKED_BEEF, 3));
		// Three cooked beef add 6 to Cooking and leave Smelting alone.
		assertEquals("1.0,7.0", skill(p, "Cooking"));
		assertEquals("1.0,5.0", skill(p, "Smelting"));

		Player full = join("Full");
		fillInventory(full);
		full.setItemOnCursor(new ItemStack(Material.COAL, 5));
		fire(new FurnaceExtractEvent(full, Material.IRON_INGOT, 1));
		assertEquals(Material.AIR, full.getItemOnCursor().getType());
		// With every slot full, the cursor's coal cannot fit, so it is dropped into the world.
		assertEquals(5, droppedCount(Material.COAL));
	}

	@Test
	void craftingGivesCraftingOrCookingXpAndWarnsOnShiftClick() throws Exception {
		edit("XPValues.yml", "BAKED_POTATO: 1", "'393': 3");
		enable();
		Player p = join("Steve");
		fire(new CraftItemEvent(p, new ItemStack(Material.TORCH, 4), true));
		// A shift-click craft of 4 torches adds 0.5 only once, for one item, and sends the
		// warning.
		assertEquals("1.0,1.5", skill(p, "Crafting"));
		assertTrue(said(p).contains("Shift-clicking gives Crafting XP for one item only."));
		fire(new CraftItemEvent(p, new ItemStack(Material.BOW), false));
		// A bow adds 4 Crafting XP.
		assertEquals("1.0,5.5", skill(p, "Crafting"));
		fire(new CraftItemEvent(p, new ItemStack(Material.BREAD), false));
		// Bread goes to Cooking, adding 1, and adds nothing to Crafting.
		assertEquals("1.0,2.0", skill(p, "Cooking"));
		assertEquals("1.0,5.5", skill(p, "Crafting"));
		fire(new CraftItemEvent(p, new ItemStack(Material.BAKED_POTATO), false));
		// After the XPValues edit, the baked potato adds 3.
		assertEquals("1.0,5.0", skill(p, "Cooking"));

		fillInventory(p);
		p.setItemOnCursor(new ItemStack(Material.COAL, 5));
		fire(new CraftItemEvent(p, new ItemStack(Material.TORCH, 4), false));
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
		// A full inventory again drops the cursor's coal.
		assertEquals(5, droppedCount(Material.COAL));

		// The setting is read on each craft, so changing it while running silences the warning.
		MoxieSkills.DefaultSettings.put("ShiftClickWarning", false);
		p.getMessages().clear();
		fire(new CraftItemEvent(p, new ItemStack(Material.STICK, 4), true));
		assertFalse(said(p).contains("Shift-clicking gives Crafting XP for one item only."));
	}

	@Test
	void enchantingGivesTheRateTimesTheLevelCost() {
		enable();
		Player p = join("Steve");
		enchant(p, 3);
		// Enchanting pays 2 XP per level spent, so 3 levels add 6.
		assertEquals("1.0,7.0", skill(p, "Enchanting"));
	}

	@Test
	void failedCastsAndCatchesGiveFishingXp() {
		enable();
		Player p = join("Steve");
		fire(new PlayerFishEvent(p, PlayerFishEvent.State.FAILED_ATTEMPT));
		// A failed cast adds 0.5 and a catch adds 5, while the plain FISHING state adds nothing.
		assertEquals("1.0,1.5", skill(p, "Fishing"));
		fire(new PlayerFishEvent(p, PlayerFishEvent.State.CAUGHT_FISH));
		assertEquals("1.0,6.5", skill(p, "Fishing"));
		fire(new PlayerFishEvent(p, PlayerFishEvent.State.FISHING));
		assertEquals("1.0,6.5", skill(p, "Fishing"));
	}

	@Test
	void tamingAndEggsGiveConstitutionXp() {
		enable();
		Player p = join("Steve");
		fire(new PlayerEggThrowEvent(p, EntityType.CHICKEN));
		// A chicken egg adds 2 and a zombie egg adds 5.
		assertEquals("1.0,3.0", skill(p, "Constitution"));
		fire(new PlayerEggThrowEvent(p, EntityType.ZOMBIE));
		assertEquals("1.0,8.0", skill(p, "Constitution"));
		fire(new EntityTameEvent(spawn(EntityType.WOLF, 2, 2), p));
		// Taming a wolf adds 10 and reaches level 2, an ocelot adds 20, and a pig is not counted.
		assertEquals("2.0,18.0", skill(p, "Constitution"));
		fire(new EntityTameEvent(spawn(EntityType.OCELOT, 2, 2), p));
		assertEquals("2.0,38.0", skill(p, "Constitution"));
		fire(new EntityTameEvent(spawn(EntityType.PIG, 2, 2), p));
		assertEquals("2.0,38.0", skill(p, "Constitution"));
	}

	@Test
	void survivedFallsGiveAgilityXpByDistance() {
		enable();
		Player p = join("Steve");
		p.setFallDistance(5.04f);
		fire(new EntityDamageEvent(p, DamageCause.FALL, 2));
		// A fall of 5.04 blocks adds 5.
		assertEquals("1.0,6.0", skill(p, "Agility"));
		fire(new EntityDamageEvent(p, DamageCause.FALL, 25));
		// The 25-damage fall adds nothing, a fall the test's name treats as not survived.
		assertEquals("1.0,6.0", skill(p, "Agility"));
	}

	@Test
	void xpNotificationsStopWhenToggledOff() {
		enable();
		Player p = join("Steve");
		enchant(p, 1);
		assertTrue(said(p).contains("+2.0 Enchanting XP"));
		p.performCommand("mox toggle xp");
		assertTrue(said(p).contains("XP messages on: false"));
		p.getMessages().clear();
		enchant(p, 1);
		// XP is still added, two levels at 2 each, while the messages stop.
		assertEquals("1.0,5.0", skill(p, "Enchanting"));
		assertTrue(p.getMessages().isEmpty());
	}

	@Test
	void levelUpCarriesXpOverSeveralLevelsWithMessagesAndFireworks() {
		enable();
		Player p = join("Steve");
		Player other = join("Alex");
		enchant(p, 30);
		// 30 levels add 60 XP to the starting 1.0, 61 in all, and the 11 left after two level-ups
		// means 50 was spent on them.
		assertEquals("3.0,11.0", skill(p, "Enchanting"));
		assertTrue(said(p).contains("Congratulations, Steve! Your Enchanting level is now 3."));
		assertTrue(said(other).contains("Steve has reached level 3 in Enchanting!"));
		// A new level messages the player, tells the other players and launches fireworks, 8 of
		// them here.
		assertEquals(8, fireworks());

		p.performCommand("mox toggle fw");
		enchant(p, 40);
		assertEquals("4.0,1.0", skill(p, "Enchanting"));
		// With fireworks toggled off, the level-up from 91 XP to "4.0,1.0" launches none, and the
		// 8 from before are still in the world.
		assertEquals(8, fireworks());
	}

	@Test
	void maxLevelStopsLevellingUnlessIgnoredAndAnnouncesTheCap() throws Exception {
		edit("Config.yml", "Description: Enchant items.\n    MaxLevel: 99", "Description: Enchant items.\n    MaxLevel: 3");
		enable();
		Player p = server.join("Capped");
		// This player is not op, so only this permission is held and the cap applies.
		p.addPermission("moxie.enchanting.skill");
		setLevel(p, "Enchanting", 2);
		enchant(p, 30);
		// From "2.0,0.0", 60 XP reaches the cap of 3 with 20 left, and the mastery message is
		// sent.
		assertEquals("3.0,20.0", skill(p, "Enchanting"));
		assertTrue(said(p).contains("You have mastered Enchanting at level 3!"));
		enchant(p, 40);
		// At the cap, further XP is not added.
		assertEquals("3.0,20.0", skill(p, "Enchanting"));
		setLevel(p, "Enchanting", 1);
		enchant(p, 100);
		// From level 1, 200 XP stops at the cap with 150 kept as XP.
		assertEquals("3.0,150.0", skill(p, "Enchanting"));

		p.addPermission("moxie.player.ignoremaxlevel");
		enchant(p, 100);
		// With the ignore permission, another 200 (350 in all) takes level 3 to 5 with 100 left.
		assertEquals("5.0,100.0", skill(p, "Enchanting"));
	}

	@Test
	void reachingRequirementsUnlocksAbilitiesAndAnnouncesPurchasableOnes() {
		enable();
		Player p = join("Steve");
		hold(p, Material.IRON_PICKAXE);
		MoxieSkills.PlayerSkillLevels.get("Steve").put("Mining", "9.0,805.0");
		breakBlock(p, Material.DIAMOND_ORE);
		// A diamond ore adds 15, so 820 XP gives level 10 with 10 left, and doubledrop is granted.
		assertEquals("10.0,10.0", skill(p, "Mining"));
		assertTrue(MoxieSkills.PlayerAbilities.get("Steve").contains("doubledrop"));
		assertTrue(said(p).contains("You unlocked the ability doubledrop!"));

		MoxieSkills.PlayerSkillLevels.get("Steve").put("Constitution", "29.0,8405.0");
		fire(new EntityTameEvent(spawn(EntityType.WOLF, 2, 2), p));
		assertFalse(MoxieSkills.PlayerAbilities.get("Steve").contains("afterlife"));
		// The wolf's 10 XP lifts Constitution from 29, which makes afterlife buyable but does not
		// grant it.
		assertTrue(said(p).contains("You can now buy the ability afterlife with /ability."));
	}

	@Test
	void singleRewardsComeAtTheirLevelAndRecurringOnesAtMultiples() {
		enable();
		Player p = join("Steve");
		hold(p, Material.IRON_PICKAXE);
		MoxieSkills.PlayerSkillLevels.get("Steve").put("Mining", "4.0,155.0");
		breakBlock(p, Material.DIAMOND_ORE);
		// Reaching level 5 gives a reward of 50 experience points.
		assertEquals(50, p.getTotalExperience());
		assertTrue(said(p).contains("You received a reward: 50 XP"));

		MoxieSkills.PlayerSkillLevels.get("Steve").put("Mining", "9.0,805.0");
		breakBlock(p, Material.DIAMOND_ORE);
		assertEquals(3, p.getInventory().count(Material.DIAMOND));
		// Level 10 gives 3 diamonds instead, and the experience stays at 50.
		assertTrue(said(p).contains("You received a reward: 3.0 DIAMOND"));
		assertEquals(50, p.getTotalExperience());

		MoxieSkills.PlayerSkillLevels.get("Steve").put("Mining", "19.0,3605.0");
		breakBlock(p, Material.DIAMOND_ORE);
		assertEquals("20.0,10.0", skill(p, "Mining"));
		// Level 20 adds another 50, and with the economy off no coin reward message is sent.
		assertEquals(100, p.getTotalExperience());
		for (String line : said(p)) {
			assertFalse(line.endsWith("coins"), line);
		}

		// A gain from 24 straight to 26 still brings the reward of level 25.
		MoxieSkills.PlayerSkillLevels.get("Steve").put("Mining", "24.0,12000.0");
		breakBlock(p, Material.DIAMOND_ORE);
		assertEquals("26.0,5.0", skill(p, "Mining"));
		// One break yields 12015 XP, which ends at level 26 with 5 left, and the 50 for level 25
		// is still paid.
		assertEquals(150, p.getTotalExperience());
	}

	@Test
	void moneyRewardsAreDepositedWhenTheEconomyIsOn() throws Exception {
		Economy econ = enableWithEconomy();
		Player p = join("Steve");
		hold(p, Material.IRON_PICKAXE);
		MoxieSkills.PlayerSkillLevels.get("Steve").put("Mining", "19.0,3605.0");
		breakBlock(p, Material.DIAMOND_ORE);
		// With the economy on, level 20 also deposits 100 into the player's balance.
		assertEquals(100.0, econ.getBalance("Steve"));
		assertTrue(said(p).contains("You received a reward: 100 coins"));
	}

	@Test
	void playerKillsCountForTheKillerAndDeathsForTheVictim() {
		enable();
		Player killer = join("Killer");
		Player victim = join("Victim");
		hold(killer, Material.IRON_SWORD);
		kill(victim, killer, DamageCause.ENTITY_ATTACK);
		kill(spawn(EntityType.ZOMBIE, 2, 2), killer, DamageCause.ENTITY_ATTACK);
		killer.performCommand("mox info");
		// Only the player kill counts, not the zombie.
		assertTrue(said(killer).contains("Total Kills (Player): 1"));
		assertTrue(said(killer).contains("Total Deaths (Player): 0"));
		server.quit(victim);
		// The victim's death is written to the file when they quit.
		assertEquals(1, playerFile("Victim").getInt("Deaths"));
	}
}
