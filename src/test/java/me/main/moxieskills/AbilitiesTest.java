package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class AbilitiesTest extends HostTest {

	/**
	 * Fires the click through the plugin's listeners and returns the event, so callers can check
	 * whether the plugin cancelled it.
	 */
	PlayerInteractEvent click(Player p, Action action) {
		PlayerInteractEvent e = new PlayerInteractEvent(p, action);
		fire(e);
		return e;
	}

	World world() {
		return server.getWorlds().get(0);
	}

	/**
	 * Collects every arrow now in the first world. Arrows removed on landing no longer appear
	 * here, which the volley test counts on.
	 */
	List<Arrow> arrows() {
		List<Arrow> arrows = new ArrayList<Arrow>();
		for (Entity e : world().getEntities()) {
			if (e instanceof Arrow) {
				arrows.add((Arrow) e);
			}
		}
		return arrows;
	}

	/**
	 * Returns the first dropped item in the world, or null when nothing was dropped; the drop
	 * tests use that null to prove no drop happened.
	 */
	Item dropped() {
		for (Entity e : world().getEntities()) {
			if (e instanceof Item) {
				return (Item) e;
			}
		}
		return null;
	}

	/**
	 * The arrow starts at the player's location with velocity (0, 0, 1), so a speed-up shows as a
	 * larger z velocity.
	 */
	Arrow shotBy(Player p) {
		Arrow a = (Arrow) world().spawnEntity(p.getLocation(), EntityType.ARROW);
		a.setShooter(p);
		a.setVelocity(new Vector(0, 0, 1));
		return a;
	}

	/**
	 * Assumes the player has received at least one message; with an empty list get(-1) would
	 * throw.
	 */
	String last(Player p) {
		List<String> s = said(p);
		return s.get(s.size() - 1);
	}

	/**
	 * A right click with the wand steps through the owned abilities in the order they were given,
	 * then to unbound, then starts over: lightningdash, volley, unbound, lightningdash. Both
	 * RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK advance it.
	 */
	@Test
	void wandCyclesThroughOwnedAbilitiesThenUnbinds() {
		enable();
		Player p = join("Wanda");
		hold(p, Material.BLAZE_ROD);
		click(p, Action.RIGHT_CLICK_AIR);
		assertEquals("You have no ability for this wand.", last(p));
		own(p, "lightningdash");
		own(p, "volley");
		click(p, Action.RIGHT_CLICK_AIR);
		assertEquals("Your wand is now bound to lightningdash.", last(p));
		click(p, Action.RIGHT_CLICK_BLOCK);
		assertEquals("Your wand is now bound to volley.", last(p));
		click(p, Action.RIGHT_CLICK_AIR);
		assertEquals("Your wand is now unbound.", last(p));
		click(p, Action.RIGHT_CLICK_AIR);
		assertEquals("Your wand is now bound to lightningdash.", last(p));
	}

	@Test
	void lightningDashCastsThenCoolsDownUntilItsTicksPass() {
		enable();
		Player p = join("Dasher");
		own(p, "lightningdash");
		hold(p, Material.BLAZE_ROD);
		click(p, Action.RIGHT_CLICK_AIR);
		// A left click with a bound wand casts the ability and cancels the click; the cast makes
		// one lightning effect and a speed effect lasting 100 ticks.
		assertTrue(click(p, Action.LEFT_CLICK_AIR).isCancelled());
		assertEquals(1, world().getLightningEffects().size());
		PotionEffect speed = p.getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.SPEED, speed.getType());
		assertEquals(100, speed.getDuration());
		assertEquals("You used Lightning Dash!", last(p));

		// A second cast during the cooldown is not cancelled and only reports the seconds left; 29
		// or 30 is accepted because whole seconds are rounded from elapsed milliseconds.
		assertFalse(click(p, Action.LEFT_CLICK_BLOCK).isCancelled());
		assertTrue(last(p).matches("Lightning Dash is cooling down for another (29|30) seconds."), last(p));
		// The 30-second cooldown is 600 ticks, so after 599 ticks a cast still fails and one more
		// tick lets the second lightning through.
		server.tick(599);
		click(p, Action.RIGHT_CLICK_AIR); // the autosave at tick 20 reloaded the player, unbinding the wand
		click(p, Action.LEFT_CLICK_AIR);
		assertEquals(1, world().getLightningEffects().size());
		server.tick(1);
		click(p, Action.LEFT_CLICK_AIR);
		assertEquals(2, world().getLightningEffects().size());
	}

	@Test
	void volleyRainsTwentyTaggedArrowsThatVanishOnLanding() {
		enable();
		Player p = join("Archer");
		own(p, "volley");
		hold(p, Material.BLAZE_ROD);
		p.getInventory().addItem(new ItemStack(Material.ARROW, 32));
		spawn(EntityType.ZOMBIE, 0.5, 6.5);
		click(p, Action.RIGHT_CLICK_AIR);
		click(p, Action.LEFT_CLICK_AIR);
		List<Arrow> arrows = arrows();
		assertEquals(20, arrows.size());
		for (Arrow a : arrows) {
			assertTrue(a.hasMetadata("no_pickup"));
			assertEquals(84.0, a.getLocation().getY());
			assertEquals(6.5, a.getLocation().getZ());
		}
		assertEquals(12, p.getInventory().count(Material.ARROW));
		assertEquals("You used Volley!", last(p));
		// Only arrows tagged no_pickup are removed on landing; the plain arrow from shotBy
		// survives its hit.
		fire(new ProjectileHitEvent(arrows.get(0)));
		assertTrue(arrows.get(0).isDead());
		assertEquals(19, arrows().size());
		Arrow plain = shotBy(p);
		fire(new ProjectileHitEvent(plain));
		assertFalse(plain.isDead());
	}

	@Test
	void poisonChalicePoisonsTheTargetAndCostsNothingOnAMiss() throws Exception {
		edit("Abilities.yml", "costtocast: []\n  targetPlayers: true", "costtocast:\n  - xp,5\n  targetPlayers: true");
		enable();
		Player p = join("Witch");
		own(p, "poisonchalice");
		hold(p, Material.BONE);
		p.setTotalExperience(8);
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 0.5, 6.5);
		p.teleport(new Location(world(), 0.5, 64, 0.5, 180, 0));
		click(p, Action.RIGHT_CLICK_AIR); // binds the wand and casts at nothing
		assertEquals(8, p.getTotalExperience());
		assertFalse(said(p).contains("You used Poison Chalice!"));
		p.teleport(new Location(world(), 0.5, 64, 0.5, 0, 0));
		click(p, Action.RIGHT_CLICK_AIR); // unbinds
		click(p, Action.RIGHT_CLICK_AIR); // binds and casts
		assertEquals(3, p.getTotalExperience());
		List<PotionEffectType> types = new ArrayList<PotionEffectType>();
		for (PotionEffect e : zombie.getActivePotionEffects()) {
			types.add(e.getType());
		}
		// The target gets poison and then confusion, in that order.
		assertEquals(Arrays.asList(PotionEffectType.POISON, PotionEffectType.CONFUSION), types);
		assertEquals("You used Poison Chalice!", last(p));
	}

	@Test
	void breathOfLifeHealsNearbyPlayersUpToMaxHealth() {
		enable();
		Player p = join("Healer");
		Player hurt = join("Hurt");
		Player scratched = join("Scratched");
		Player far = join("Far");
		hurt.teleport(new Location(world(), 3, 64, 0));
		scratched.teleport(new Location(world(), -3, 64, 0));
		far.teleport(new Location(world(), 20, 64, 0));
		hurt.setHealth(10);
		scratched.setHealth(18);
		far.setHealth(10);
		own(p, "breathoflife");
		hold(p, Material.FEATHER);
		click(p, Action.RIGHT_CLICK_AIR);
		assertEquals(16.0, hurt.getHealth());
		assertEquals(20.0, scratched.getHealth());
		assertEquals(10.0, far.getHealth());
		// A healed player hears one sound and sees one heart effect; the list equality proves
		// there was exactly one of each.
		assertEquals(Arrays.asList(Sound.ENDERDRAGON_GROWL), hurt.getHeardSounds());
		assertEquals(Arrays.asList(EntityEffect.WOLF_HEARTS), hurt.getPlayedEffects());
		assertEquals("You used Breath of Life!", last(p));
	}

	@Test
	void overdrawQuadruplesArrowSpeedAtHighLevelButNotAtItsRequirement() {
		enable();
		Player p = join("Bowman");
		own(p, "overdraw");
		setLevel(p, "Archery", 1000);
		Arrow a = shotBy(p);
		fire(new EntityShootBowEvent(p, a));
		assertEquals(4.0, a.getVelocity().getZ());
		assertEquals("You used Overdraw!", last(p));

		Player weak = join("Weak");
		own(weak, "overdraw");
		setLevel(weak, "Archery", 10);
		Arrow b = shotBy(weak);
		fire(new EntityShootBowEvent(weak, b));
		assertEquals(1.0, b.getVelocity().getZ());
	}

	@Test
	void tntBoltAndLightningBoltStrikeWhereTheArrowHits() {
		enable();
		Player p = join("Bolter");
		own(p, "tntbolt");
		own(p, "lightningbolt");
		setLevel(p, "Archery", 1000);
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 0.5, 9.5);
		Arrow a = shotBy(p);
		a.teleport(new Location(world(), 0.5, 65, 9));
		fire(new EntityDamageByEntityEvent(a, zombie, DamageCause.PROJECTILE, 4));
		assertEquals(9.5, world().getExplosions().get(0).getZ());
		assertEquals(9.0, world().getLightningStrikes().get(0).getZ());
		assertTrue(said(p).containsAll(Arrays.asList("You used TNT Bolt!", "You used Lightning Bolt!")));
	}

	@Test
	void flashingStrikeAddsExtraDamageToASwordHit() {
		enable();
		Player p = join("Fencer");
		own(p, "flashingstrike");
		setLevel(p, "Attack", 1000);
		hold(p, Material.IRON_SWORD);
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(p, spawn(EntityType.ZOMBIE, 0.5, 2), DamageCause.ENTITY_ATTACK, 5);
		fire(hit);
		assertEquals(9.0, hit.getDamage());
		assertEquals("You used Flashing Strike!", last(p));
	}

	@Test
	void swiftDodgeVoidsTheHitAndCountersUnlessTheHitIsTooHard() {
		enable();
		Player p = join("Dodger");
		Player brute = join("Brute");
		own(p, "swiftdodge");
		setLevel(p, "Defence", 1000);
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(brute, p, DamageCause.ENTITY_ATTACK, 6);
		fire(hit);
		assertEquals(0.0, hit.getDamage());
		assertEquals(18.0, brute.getHealth());
		assertTrue(said(p).containsAll(Arrays.asList("*DODGED*", "*COUNTERED*")));

		setLevel(p, "Defence", 15);
		hit = new EntityDamageByEntityEvent(brute, p, DamageCause.ENTITY_ATTACK, 10);
		fire(hit);
		assertEquals(10.0, hit.getDamage());
	}

	@Test
	void gracefulDiveCancelsFallDamageUnlessTheFallIsTooHigh() {
		enable();
		Player p = join("Diver");
		own(p, "gracefuldive");
		setLevel(p, "Agility", 1000);
		p.setFallDistance(8);
		EntityDamageEvent fall = new EntityDamageEvent(p, DamageCause.FALL, 6);
		fire(fall);
		assertEquals(0.0, fall.getDamage());
		assertEquals("You landed gracefully and took no damage!", last(p));

		setLevel(p, "Agility", 5);
		p.setFallDistance(10);
		fall = new EntityDamageEvent(p, DamageCause.FALL, 6);
		fire(fall);
		assertEquals(6.0, fall.getDamage());
	}

	@Test
	void afterlifeKeepsTheInventoryUntilRespawn() {
		enable();
		Player p = join("Phoenix");
		own(p, "afterlife");
		setLevel(p, "Constitution", 1000);
		p.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
		p.getInventory().setArmorContents(new ItemStack[] {null, null, null, new ItemStack(Material.DIAMOND_HELMET)});
		PlayerDeathEvent death = new PlayerDeathEvent(p, new ArrayList<ItemStack>(Arrays.asList(new ItemStack(Material.DIAMOND, 3),
				new ItemStack(Material.DIAMOND_HELMET))), "");
		fire(death);
		assertTrue(death.getDrops().isEmpty());
		assertEquals("Phoenix died, but used Afterlife skill!", death.getDeathMessage());
		p.getInventory().setContents(new ItemStack[0]);
		p.getInventory().setArmorContents(new ItemStack[0]);
		fire(new PlayerRespawnEvent(p));
		assertEquals(3, p.getInventory().count(Material.DIAMOND));
		assertEquals(Material.DIAMOND_HELMET, p.getInventory().getArmorContents()[3].getType());
		assertEquals("Afterlife gave you back your inventory.", last(p));

		Player q = join("Mortal");
		own(q, "afterlife");
		setLevel(q, "Constitution", 30);
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (int i = 0; i < 10; i++) {
			drops.add(new ItemStack(Material.DIRT));
		}
		fire(new PlayerDeathEvent(q, drops, ""));
		assertEquals(10, drops.size());
	}

	@Test
	void doubleDropDropsAnotherOfTheMinedBlock() {
		enable();
		Player p = join("Miner");
		setLevel(p, "Mining", 10000);
		hold(p, Material.DIAMOND_PICKAXE);
		Block ore = world().getBlockAt(0, 63, 2);
		ore.setType(Material.IRON_ORE);
		fire(new BlockBreakEvent(ore, p));
		assertNull(dropped());
		own(p, "doubledrop");
		BlockBreakEvent protectedBreak = new BlockBreakEvent(ore, p);
		protectedBreak.setCancelled(true);
		fire(protectedBreak);
		assertNull(dropped());
		fire(new BlockBreakEvent(ore, p));
		assertEquals(Material.IRON_ORE, dropped().getItemStack().getType());
		assertEquals(1, dropped().getItemStack().getAmount());
	}

	@Test
	void leafHarvestDropsASaplingAndClearsTheLeaves() {
		enable();
		Player p = join("Lumberjack");
		own(p, "leafharvest");
		setLevel(p, "Woodcutting", 1000);
		hold(p, Material.IRON_AXE);
		Block leaves = world().getBlockAt(0, 66, 2);
		leaves.setType(Material.LEAVES);
		leaves.setData((byte) 2);
		BlockBreakEvent protectedBreak = new BlockBreakEvent(leaves, p);
		protectedBreak.setCancelled(true);
		fire(protectedBreak);
		assertEquals(Material.LEAVES, leaves.getType());
		assertNull(dropped());
		BlockBreakEvent e = new BlockBreakEvent(leaves, p);
		fire(e);
		assertEquals(Material.SAPLING, dropped().getItemStack().getType());
		assertEquals(2, dropped().getItemStack().getDurability());
		assertEquals(Material.AIR, leaves.getType());
		assertTrue(e.isCancelled());
	}

	@Test
	void costsAreAllCheckedBeforeAnyIsTaken() throws Exception {
		edit("Abilities.yml", "cooldown: 30\n  wand: 369\n  costtocast: []", "cooldown: 30\n  wand: 369\n  costtocast:\n  - xp,5\n  - arrow,5\n  - money,10");
		enable();
		Player p = join("Payer");
		own(p, "lightningdash");
		hold(p, Material.BLAZE_ROD);
		p.setTotalExperience(8);
		click(p, Action.RIGHT_CLICK_AIR);
		click(p, Action.LEFT_CLICK_AIR);
		assertEquals("You need 5.0 arrow for that.", last(p));
		p.getInventory().addItem(new ItemStack(Material.ARROW, 5));
		click(p, Action.LEFT_CLICK_AIR);
		assertEquals("The economy is not enabled on this server.", last(p));
		assertEquals(8, p.getTotalExperience());
		assertEquals(5, p.getInventory().count(Material.ARROW));
		assertTrue(world().getLightningEffects().isEmpty());
	}

	@Test
	void moneyCostsUseTheRegisteredEconomy() throws Exception {
		edit("Abilities.yml", "cooldown: 30\n  wand: 369\n  costtocast: []", "cooldown: 30\n  wand: 369\n  costtocast:\n  - money,10");
		Economy econ = enableWithEconomy();
		Player p = join("Spender");
		own(p, "lightningdash");
		hold(p, Material.BLAZE_ROD);
		econ.depositPlayer("Spender", 9);
		click(p, Action.RIGHT_CLICK_AIR);
		click(p, Action.LEFT_CLICK_AIR);
		assertEquals("You need 10.0 coins for that.", last(p));
		econ.depositPlayer("Spender", 6);
		click(p, Action.LEFT_CLICK_AIR);
		assertEquals("You used Lightning Dash!", last(p));
		assertEquals(5.0, econ.getBalance("Spender"));
	}

	@Test
	void abilityToggleAndPermissionsStopAbilities() {
		enable();
		Player p = server.join("Careful");
		p.addPermission("moxie.ability.gracefuldive");
		p.addPermission("moxie.player.abilitytoggle");
		own(p, "lightningdash");
		own(p, "gracefuldive");
		setLevel(p, "Agility", 1000);
		hold(p, Material.BLAZE_ROD);
		click(p, Action.RIGHT_CLICK_AIR);
		click(p, Action.LEFT_CLICK_AIR);
		assertTrue(world().getLightningEffects().isEmpty());
		EntityDamageEvent fall = new EntityDamageEvent(p, DamageCause.FALL, 6);
		fire(fall);
		assertEquals(0.0, fall.getDamage());

		p.performCommand("mox toggle abilities");
		assertEquals("Ability use on: false", last(p));
		fall = new EntityDamageEvent(p, DamageCause.FALL, 6);
		fire(fall);
		assertEquals(6.0, fall.getDamage());
	}
}
