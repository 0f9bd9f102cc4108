/*
 * Test base for the MoxieSkills tests: each test gets a new Server and an empty plugins folder,
 * from which the plugin is loaded but not yet enabled. This lets a test edit config files first
 * and then call enable() or enableWithEconomy(). The helpers reach into MoxieSkills' static maps
 * to read or set skill strings and owned abilities, and they fire Bukkit events through the plugin
 * manager as the server would. playerFile() reads a player's saved YAML straight from the data
 * folder.
 */
package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs MoxieSkills as the server does: loaded from plugin.yml on the stand-in host, then enabled. */
abstract class HostTest {
	/**
	 * JUnit makes a new empty directory for each test, so no files carry over between tests.
	 */
	@TempDir
	File plugins;
	Server server;
	JavaPlugin plugin;
	File data;

	@BeforeEach
	void load() throws Exception {
		server = new Server();
		plugin = server.getPluginManager().loadPlugin(plugins);
		data = plugin.getDataFolder();
	}

	@AfterEach
	void unload() {
		// Runs after every test, whether or not that test enabled the plugin.
		server.getPluginManager().disablePlugin(plugin);
	}

	void enable() {
		server.getPluginManager().enablePlugin(plugin);
	}

	/** Before enabling: puts the shipped default into the data folder with one text replaced. */
	void edit(String file, String from, String to) throws IOException {
		File f = new File(data, file);
		String text;
		// A second edit of the same file builds on the first instead of starting again from the
		// default.
		if (f.exists()) {
			text = Files.readString(f.toPath());
		} else {
			// The data folder may not exist before enabling, so it is created before the write.
			data.mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/" + file)) {
				text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		// If the shipped text no longer contains from, replace would silently change nothing, and
		// this assertion makes the test fail instead.
		assertTrue(text.contains(from), from);
		Files.writeString(f.toPath(), text.replace(from, to));
	}

	/** Enables with Defaults.EnableEconomy on and an in-memory economy registered as the provider. */
	Economy enableWithEconomy() throws IOException {
		// Like any edit, this must run before enable(), and the provider is registered before
		// enabling so the plugin can find it at start-up.
		edit("Config.yml", "EnableEconomy: false", "EnableEconomy: true");
		Economy econ = new MemoryEconomy("coins");
		server.getServicesManager().register(Economy.class, econ);
		enable();
		return econ;
	}

	/** An operator joins, holding every permission. */
	Player join(String name) {
		Player p = server.join(name);
		// Tests that need a player without permissions call server.join directly instead.
		p.setOp(true);
		return p;
	}

	void fire(Event e) {
		server.getPluginManager().callEvent(e);
	}

	String skill(Player p, String skill) {
		// Returns the "level,xp" string, and the player must already be loaded, since get() on the
		// missing row throws a NullPointerException.
		return MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
	}

	void setLevel(Player p, String skill, int level) {
		// Writes the level with XP reset to zero, e.g. level 4 gives "4.0,0.0".
		MoxieSkills.PlayerSkillLevels.get(p.getName()).put(skill, level + ".0,0.0");
	}

	void own(Player p, String ability) {
		// Changes only the in-memory list, which quitting later saves.
		MoxieSkills.PlayerAbilities.get(p.getName()).add(ability);
	}

	/** What the player was sent, colours removed. */
	List<String> said(Player p) {
		List<String> lines = new ArrayList<String>();
		for (String m : p.getMessages()) {
			lines.add(ChatColor.stripColor(m));
		}
		return lines;
	}

	YamlConfiguration playerFile(String name) {
		return YamlConfiguration.loadConfiguration(new File(data, "Data/" + name + ".yml"));
	}

	LivingEntity spawn(EntityType type, double x, double z) {
		return (LivingEntity) server.getWorlds().get(0).spawnEntity(
				new Location(server.getWorlds().get(0), x, 64, z), type);
	}

	/** The killer's hit (or shot) kills the entity, as the server reports a death. */
	void kill(LivingEntity victim, Player killer, DamageCause cause) {
		// Killer and cause are set before the event fires because listeners read them from the
		// victim. A player victim gets a PlayerDeathEvent with no drops and an empty message.
		victim.setKiller(killer);
		victim.setLastDamageCause(new EntityDamageByEntityEvent(killer, victim, cause, 5));
		fire(victim instanceof Player ? new PlayerDeathEvent((Player) victim, new ArrayList<ItemStack>(), "")
				: new EntityDeathEvent(victim, new ArrayList<ItemStack>()));
	}

	void hold(Player p, Material m) {
		p.setItemInHand(new ItemStack(m));
	}
}
