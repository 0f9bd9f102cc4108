/*
 * Checks the plugin's start-up and its per-player YAML files end to end. Enabling copies the
 * default files without overwriting edits and loads their values into MoxieSkills' static maps.
 * Joining creates or reads Data/<name>.yml, and quitting, disabling or the timed autosave writes
 * the maps back. Each test starts from a fresh host, edits files before enable() where it needs
 * other settings, and then checks both the static maps and the saved files.
 */
package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

class EnableAndPlayerFilesTest extends HostTest {

	@Test
	void enableDeploysDefaultsKeepsEditsAndFollowsEnabledFlags() throws Exception {
		// Editing before enable() puts the changed files in place first, and the test then expects
		// enabling to keep them rather than replace them with the shipped copies.
		edit("Config.yml", "Attack:\n    enabled: true", "Attack:\n    enabled: false");
		edit("Abilities.yml", "volley:\n  enabled: true", "volley:\n  enabled: false");
		enable();
		for (String f : Arrays.asList("Config.yml", "XPValues.yml", "Locale.yml", "Abilities.yml")) {
			assertTrue(new File(data, f).exists(), f);
		}
		assertTrue(Files.readString(new File(data, "Config.yml").toPath()).contains("enabled: false"));
		assertEquals(10.0, MoxieSkills.SkillsMultipliers.get("Mining"));
		assertEquals(15.0, MoxieSkills.SkillsXP.get("Mining").get("diamond_ore"));
		assertTrue(MoxieSkills.LocaleList.containsKey("abilityuse"));
		assertTrue(MoxieSkills.AbilitiesEnabled.contains("lightningdash"));
		// volley was switched off by the edit, so it is left out of AbilitiesEnabled while the
		// other abilities stay.
		assertFalse(MoxieSkills.AbilitiesEnabled.contains("volley"));

		// Attack is disabled: no command executor and no XP from a sword kill.
		assertNull(plugin.getCommand("attack").getExecutor());
		Player p = join("Steve");
		p.performCommand("strength");
		assertTrue(said(p).contains("--- Strength ---"));
		hold(p, Material.DIAMOND_SWORD);
		kill(spawn(EntityType.ZOMBIE, 3, 3), p, DamageCause.ENTITY_ATTACK);
		// Skill values are "level,xp" strings, so an unchanged "1.0,1.0" shows the kill added
		// nothing.
		assertEquals("1.0,1.0", skill(p, "Attack"));
	}

	@Test
	void economyProviderIsTakenWhenEnabled() throws Exception {
		assertSame(enableWithEconomy(), MoxieSkills.economy);
	}

	@Test
	void newPlayerGetsAFileWithEverySkillAtOne() {
		enable();
		join("Alex");
		YamlConfiguration f = playerFile("Alex");
		// 13 is the number of skills, the same list the next test writes by hand.
		assertEquals(13, f.getConfigurationSection("Skills").getKeys(false).size());
		for (String s : f.getConfigurationSection("Skills").getKeys(false)) {
			assertEquals("1.0,1.0", f.getString("Skills." + s), s);
		}
		assertTrue(f.getBoolean("FireworksEnabled") && f.getBoolean("AbilitiesEnabled") && f.getBoolean("XPNotifications"));
		assertTrue(f.get("FirstLogin") instanceof Date);
	}

	@Test
	void returningAndAlreadyOnlinePlayersAreLoaded() throws Exception {
		YamlConfiguration f = new YamlConfiguration();
		f.set("FirstLogin", new Date(0));
		f.set("PlayingTime", 3600000L);
		f.set("Kills", 7);
		f.set("Deaths", 2);
		f.set("FireworksEnabled", false);
		f.set("AbilitiesEnabled", false);
		f.set("XPNotifications", false);
		for (String s : Arrays.asList("Attack", "Strength", "Defence", "Archery", "Enchanting", "Constitution", "Crafting",
				"Mining", "Smelting", "Fishing", "Cooking", "Woodcutting", "Agility")) {
			f.set("Skills." + s, "1.0,1.0");
		}
		// This value is stored without a decimal point, yet it is expected back as "12.0,340.5",
		// so loading reads the numbers rather than copying the text.
		f.set("Skills.Mining", "12,340.5");
		f.set("Abilities", Arrays.asList("doubledrop"));
		f.save(new File(data, "Data/Alex.yml"));
		// A file from before the toggles were kept gets them all on.
		f.set("FireworksEnabled", null);
		f.set("AbilitiesEnabled", null);
		f.set("XPNotifications", null);
		f.save(new File(data, "Data/Old.yml"));
		// This player joins through the server before enable() and is not made op, so the plugin
		// must pick up players already online when it starts. With no file, the player gets the
		// default row.
		Player online = server.join("Online");
		enable();
		assertEquals("1.0,1.0", skill(online, "Mining"));

		Player p = join("Alex");
		assertEquals("12.0,340.5", skill(p, "Mining"));
		assertEquals(Arrays.asList("doubledrop"), MoxieSkills.PlayerAbilities.get("Alex"));
		assertEquals(7, MoxieSkills.PlayerKills.get("Alex"));
		assertEquals(2, MoxieSkills.PlayerDeaths.get("Alex"));
		assertFalse(MoxieSkills.PlayerFireworkToggle.get("Alex"));
		assertFalse(MoxieSkills.PlayerAbilityToggle.get("Alex"));
		assertFalse(MoxieSkills.PlayerXPNotifications.get("Alex"));
		join("Old");
		assertTrue(MoxieSkills.PlayerFireworkToggle.get("Old") && MoxieSkills.PlayerAbilityToggle.get("Old")
				&& MoxieSkills.PlayerXPNotifications.get("Old"));
		assertTrue(playerFile("Old").getBoolean("AbilitiesEnabled"));

		// These changes are made in memory only, and quitting must write them, which the reads of
		// the reloaded file check.
		setLevel(p, "Attack", 4);
		own(p, "gracefuldive");
		MoxieSkills.PlayerKills.put("Alex", 8);
		// The toggle flips the loaded false to true, so the saved FireworksEnabled is true.
		p.performCommand("mox toggle fw");
		server.quit(p);
		f = playerFile("Alex");
		assertEquals("4.0,0.0", f.getString("Skills.Attack"));
		assertEquals(Arrays.asList("doubledrop", "gracefuldive"), f.getStringList("Abilities"));
		assertEquals(8, f.getInt("Kills"));
		assertTrue(f.getBoolean("FireworksEnabled"));
		long played = f.getLong("PlayingTime");
		// PlayingTime adds this session to the stored hour, and the 60000 ms margin allows for the
		// time the test takes.
		assertTrue(played >= 3600000L && played < 3660000L, "" + played);
		assertFalse(MoxieSkills.PlayerSkillLevels.containsKey("Alex"));
	}

	@Test
	void disableSavesOnlinePlayers() {
		enable();
		Player p = join("Steve");
		setLevel(p, "Fishing", 3);
		// Disabling with no quit must still save whoever is online.
		server.getPluginManager().disablePlugin(plugin);
		assertEquals("3.0,0.0", playerFile("Steve").getString("Skills.Fishing"));
	}

	@Test
	void autosaveSavesAndReloadsWithBroadcasts() throws Exception {
		enable();
		Player p = join("Steve");
		setLevel(p, "Cooking", 5);
		// The first autosave is expected within 20 ticks of enabling, and its reload leaves the
		// level in memory as it was.
		server.tick(20);
		assertEquals("5.0,0.0", playerFile("Steve").getString("Skills.Cooking"));
		assertEquals("5.0,0.0", skill(p, "Cooking"));
		assertTrue(said(p).contains("MoxieSkills is saving player data..."));
		assertTrue(said(p).contains("MoxieSkills has saved player data."));

		// Not before the next 18000 ticks, and without broadcasts once they are turned off.
		setLevel(p, "Cooking", 6);
		// 17999 ticks after the first save is one tick short of the 18000-tick period, so the file
		// still holds 5.
		server.tick(17999);
		assertEquals("5.0,0.0", playerFile("Steve").getString("Skills.Cooking"));
		// The setting is changed while the plugin runs, and the next save is expected to read it
		// then and send no broadcast.
		MoxieSkills.DefaultSettings.put("BroadcastAutoSave", false);
		p.getMessages().clear();
		server.tick(1);
		assertEquals("6.0,0.0", playerFile("Steve").getString("Skills.Cooking"));
		assertTrue(p.getMessages().isEmpty());
	}
}
