package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.main.moxieskills.util.API;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {

	/**
	 * The thirteen skills, each with its own lower-case command; the level totals below count all
	 * thirteen.
	 */
	static final List<String> SKILLS = Arrays.asList("Attack", "Strength", "Defence", "Archery", "Enchanting",
			"Constitution", "Crafting", "Mining", "Smelting", "Fishing", "Cooking", "Woodcutting", "Agility");

	/**
	 * Clears the player's earlier messages first, so the returned list holds only this command's
	 * replies.
	 */
	List<String> type(Player p, String command) {
		p.getMessages().clear();
		p.performCommand(command);
		return said(p);
	}

	/**
	 * Strips colour codes from the console's lines, so they compare directly with a player's
	 * lines.
	 */
	List<String> console(String command) {
		ConsoleCommandSender c = server.getConsoleSender();
		c.getMessages().clear();
		server.dispatchCommand(c, command);
		List<String> lines = new ArrayList<String>();
		for (String m : c.getMessages()) {
			lines.add(ChatColor.stripColor(m));
		}
		return lines;
	}

	@Test
	void moxShowsHelpStatsAndAbilities() {
		enable();
		Player p = join("Steve");
		assertEquals("Mox Help:", type(p, "mox").get(0));
		assertEquals(type(p, "mox"), type(p, "mox help"));
		setLevel(p, "Mining", 12);
		List<String> stats = type(p, "mox stats");
		assertTrue(stats.contains("Mining: 12 (0.0)"));
		assertTrue(stats.contains("Attack: 1 (1.0)"));
		// Mining at 12 plus twelve other skills at level 1 gives a total of 24.
		assertEquals("Total Level: 24", stats.get(stats.size() - 1));
		own(p, "doubledrop");
		assertEquals("  - doubledrop", type(p, "mox abilities").get(3));
	}

	@Test
	void moxInfoShowsKillsDeathsRatioLoginsAndPlayingTime() {
		enable();
		Player p = join("Steve");
		MoxieSkills.PlayerKills.put("Steve", 7);
		MoxieSkills.PlayerDeaths.put("Steve", 2);
		List<String> info = type(p, "mox info");
		// With 7 kills and 2 deaths the ratio shows as 3, a whole number.
		assertTrue(info.containsAll(Arrays.asList("Total Kills (Player): 7", "Total Deaths (Player): 2",
				"Kill:Death Ratio: 3")));
		// The seconds and the first-login time depend on the clock, so they are matched by
		// pattern, not by value.
		assertTrue(info.get(info.size() - 1).matches("Playing Time: 0 hours, 0 minutes, and \\d+ seconds."));
		assertTrue(info.get(info.size() - 3).matches("First Login: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	void moxTogglesAndRefusals() {
		enable();
		Player p = join("Steve");
		assertEquals(Arrays.asList("Level-up fireworks on: false"), type(p, "mox toggle fw"));
		assertEquals(Arrays.asList("Level-up fireworks on: true"), type(p, "mox toggle fw"));
		assertEquals(Arrays.asList("Ability use on: false"), type(p, "mox toggle abilities"));
		assertEquals(Arrays.asList("XP messages on: false"), type(p, "mox toggle xp"));
		String wrong = "Incorrect argument. Type /mox help for help.";
		// Each string misses the accepted forms in a different way: an unknown word, an unknown
		// toggle, an unknown two-word form, and too many words.
		for (String bad : Arrays.asList("mox dance", "mox toggle music", "mox fly high", "mox a b c")) {
			assertEquals(Arrays.asList(wrong), type(p, bad), bad);
		}
		assertEquals(Arrays.asList("Moxie cannot be used within the console!"), console("mox"));
		Player q = server.join("Guest");
		String denied = "You do not have permission to do that.";
		for (String cmd : Arrays.asList("mox info", "mox stats", "mox toggle fw", "mox toggle abilities", "mox toggle xp")) {
			assertEquals(Arrays.asList(denied), type(q, cmd), cmd);
		}
	}

	@Test
	void mstatsShowsOwnOrAnotherPlayersFileOnlyInsideData() {
		enable();
		Player p = join("Steve");
		List<String> own = type(p, "mstats");
		// Thirteen skill lines plus seven header and footer lines, with a total of 13 because
		// every skill starts at level 1.
		assertEquals(13 + 7, own.size());
		assertEquals("Total Level: 13", own.get(own.size() - 1));
		Player alex = join("Alex");
		setLevel(alex, "Mining", 3);
		server.quit(alex);
		// Alex has quit, so his stats come from his saved file and the level shows as stored,
		// "3.0".
		List<String> other = type(p, "mstats Alex");
		assertTrue(other.contains("--- Alex ---"));
		assertTrue(other.contains("Mining: 3.0 (0.0)"));
		assertEquals("Player not found!", type(p, "mstats Nobody").get(6));
		// A name that climbs out of the Data folder gets the same reply as an unknown player.
		assertEquals("Player not found!", type(p, "mstats ../Config").get(6));
		assertEquals(Arrays.asList("You do not have permission to do that."), type(server.join("Guest"), "mstats Alex"));
	}

	@Test
	void skillCommandsShowTheSummaryAndXpTable() {
		enable();
		Player p = join("Steve");
		Player guest = server.join("Guest");
		for (String skill : SKILLS) {
			String cmd = skill.toLowerCase();
			List<String> summary = type(p, cmd);
			assertEquals("--- " + skill + " ---", summary.get(1), cmd);
			assertEquals(MoxieSkills.SkillsDescriptions.get(skill), summary.get(3));
			// A fresh player starts at level 1 with 1 experience in each skill.
			assertEquals(Arrays.asList("Current Level: 1.0", "Current Experience: 1.0", "Next Level In: 9.0 XP"),
					summary.subList(7, 10));
			assertEquals(summary, type(p, cmd + " help"));
			List<String> table = type(p, cmd + " xp");
			assertEquals(skill + ":", table.get(1), cmd);
			assertTrue(table.size() > 4, cmd);
			assertEquals(Arrays.asList("Incorrect argument. Type /mox help for help."), type(p, cmd + " dance"));
			assertEquals(Arrays.asList("You do not have permission to do that."), type(guest, cmd));
		}
		assertTrue(type(p, "attack xp").contains("zombie: 5.0"));
		assertTrue(type(p, "enchanting xp").contains("XP Per Level Spent: 2.0"));
	}

	@Test
	void moxieListsVersionAndCommandsToPlayersAndConsole() {
		enable();
		List<String> lines = type(join("Steve"), "moxie");
		assertEquals("MoxieSkills 1.0", lines.get(0));
		// One header line and one blank line, then one line for each of the 18 commands declared
		// in plugin.yml.
		assertEquals(2 + 18, lines.size());
		assertTrue(lines.contains("/mstats - Shows your skill levels, or another player's."));
		assertEquals(lines, console("moxie"));
	}

	@Test
	void minfoShowsWhatMoxInfoShows() {
		enable();
		Player p = join("Steve");
		MoxieSkills.PlayerDeaths.put("Steve", 1);
		List<String> info = type(p, "mox info");
		List<String> minfo = type(p, "minfo");
		// Every line but the last must match. The playing time can move on by a second between the
		// two commands.
		assertEquals(info.subList(0, info.size() - 1), minfo.subList(0, minfo.size() - 1));
		assertTrue(minfo.get(minfo.size() - 1).startsWith("Playing Time: "));
		assertEquals(Arrays.asList("Moxie cannot be used within the console!"), console("minfo"));
		assertEquals(Arrays.asList("You do not have permission to do that."), type(server.join("Guest"), "minfo"));
	}

	@Test
	void abilityListsAndRefusesPurchases() {
		enable();
		Player p = join("Steve");
		// doubledrop is not on sale, so buying it is refused. afterlife first needs Constitution
		// 30, and once that is met the missing economy refuses the purchase.
		assertTrue(type(p, "ability").contains("  - afterlife: 1000.0"));
		assertEquals(Arrays.asList("There is no ability of that name for sale."), type(p, "ability buy doubledrop"));
		assertEquals(Arrays.asList("Incorrect argument. Type /mox help for help."), type(p, "ability sell afterlife"));
		assertEquals(Arrays.asList("You need Constitution level 30 for afterlife!"), type(p, "ability buy afterlife"));
		setLevel(p, "Constitution", 30);
		assertEquals(Arrays.asList("The economy is not enabled on this server."), type(p, "ability buy afterlife"));
		assertEquals(Arrays.asList("You do not have permission to do that."), type(server.join("Guest"), "ability"));
	}

	@Test
	void abilityBuyTakesThePriceFromTheEconomy() throws Exception {
		Economy econ = enableWithEconomy();
		Player p = join("Steve");
		setLevel(p, "Constitution", 30);
		econ.depositPlayer("Steve", 500);
		assertEquals(Arrays.asList("You need 1000.0 coins for that."), type(p, "ability buy afterlife"));
		econ.depositPlayer("Steve", 1000);
		assertEquals(Arrays.asList("You unlocked the ability afterlife!"), type(p, "ability buy afterlife"));
		assertEquals(500.0, econ.getBalance("Steve"));
		assertTrue(MoxieSkills.PlayerAbilities.get("Steve").contains("afterlife"));
		assertEquals(Arrays.asList("You already have afterlife!"), type(p, "ability buy afterlife"));
	}

	@Test
	void apiGivesAbilitiesLevelsAndTargets() {
		enable();
		assertEquals(13, API.EnabledAbilities().size());
		assertEquals(1000.0, API.PurchaseAbilities().get("afterlife"));
		assertEquals(Integer.valueOf(10), API.AbilitiesReq().get("doubledrop").get("Mining"));
		Player p = join("Steve");
		MoxieSkills.PlayerSkillLevels.get("Steve").put("Mining", "12.9,340.5");
		// A stored level of "12.9,340.5" is reported as 12, so the fraction is dropped rather than
		// rounded.
		assertEquals(Integer.valueOf(12), API.PlayerLevels("Steve").get("Mining"));
		List<String> abilities = new ArrayList<String>(Arrays.asList("volley"));
		assertTrue(API.SetPlayerAbilities(p, abilities));
		// The list handed to SetPlayerAbilities is the very list PlayerAbilities returns
		// afterwards.
		assertSame(abilities, API.PlayerAbilities("Steve"));

		Player near = join("Near");
		near.teleport(new Location(p.getWorld(), 0.5, 64, 3.5));
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 0.5, 6.5);
		spawn(EntityType.COW, 6.5, 0.5);
		// Looking along +z, the player at z 3.5 is nearer than the zombie at z 6.5, and the cow is
		// off to the side. With the third argument true the player is found, and with it false the
		// zombie is. A range of 2 reaches neither, and turning around to yaw 180 finds nothing.
		assertSame(near, API.getTargetedEntity(p, 30, true, true));
		assertSame(zombie, API.getTargetedEntity(p, 30, false, true));
		assertSame(near, API.getTargetedEntity(p, 30, true, false));
		assertNull(API.getTargetedEntity(p, 2, true, true));
		p.teleport(new Location(p.getWorld(), 0.5, 64, 0.5, 180, 0));
		assertNull(API.getTargetedEntity(p, 30, true, true));
	}
}
