/*
 * Bukkit plugin entry point. On enable it copies the default YAML files into the data folder and
 * has DataLoader fill the public static maps declared here, then hooks up a Vault economy if that
 * setting is on and loads each online player. It then registers event listeners and command
 * executors, each gated by a flag read from Config.yml or Abilities.yml. The static maps are the
 * state that other classes read and write, and swiper empties them on disable. A repeating sync
 * task saves and reloads every online player every 15 minutes, and onDisable saves them once more
 * before clearing the maps.
 */
package me.main.moxieskills;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import me.main.moxie.commands.Base;
import me.main.moxie.commands.player.Ability;
import me.main.moxie.commands.player.Info;
import me.main.moxie.commands.player.Mox;
import me.main.moxie.commands.player.Stats;
import me.main.moxie.commands.skills.Agility;
import me.main.moxie.commands.skills.Archery;
import me.main.moxie.commands.skills.Attack;
import me.main.moxie.commands.skills.Constitution;
import me.main.moxie.commands.skills.Cooking;
import me.main.moxie.commands.skills.Crafting;
import me.main.moxie.commands.skills.Defence;
import me.main.moxie.commands.skills.Enchant;
import me.main.moxie.commands.skills.Fishing;
import me.main.moxie.commands.skills.Mining;
import me.main.moxie.commands.skills.Smelting;
import me.main.moxie.commands.skills.Strength;
import me.main.moxie.commands.skills.Woodcutting;
import me.main.moxie.events.JoinAndLeave;
import me.main.moxie.events.OtherEvents;
import me.main.moxieskills.abilities.AfterLife;
import me.main.moxieskills.abilities.BreathOfLife;
import me.main.moxieskills.abilities.DoubleDrop;
import me.main.moxieskills.abilities.FlashingStrike;
import me.main.moxieskills.abilities.GracefulDive;
import me.main.moxieskills.abilities.LeafHarvest;
import me.main.moxieskills.abilities.LightningBolt;
import me.main.moxieskills.abilities.LightningDash;
import me.main.moxieskills.abilities.OverDraw;
import me.main.moxieskills.abilities.PoisonChalice;
import me.main.moxieskills.abilities.SwiftDodge;
import me.main.moxieskills.abilities.TntBolt;
import me.main.moxieskills.abilities.Volley;
import me.main.moxieskills.abilities.WandSwitching;
import me.main.moxieskills.experience.AgilityXP;
import me.main.moxieskills.experience.ArcheryXP;
import me.main.moxieskills.experience.AttackXP;
import me.main.moxieskills.experience.ConstitutionXP;
import me.main.moxieskills.experience.CraftingXP;
import me.main.moxieskills.experience.DefenceXP;
import me.main.moxieskills.experience.EnchantXP;
import me.main.moxieskills.experience.FishingXP;
import me.main.moxieskills.experience.MiningXP;
import me.main.moxieskills.experience.SmeltingXP;
import me.main.moxieskills.experience.StrengthXP;
import me.main.moxieskills.experience.WoodcuttingXP;
import me.main.moxieskills.util.DataLoader;
import me.main.moxieskills.util.Messaging;

import net.milkbowl.vault.economy.Economy;
import net.velvelia.Scheduler.Time;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates this class and drives it through onEnable and onDisable; everything else here is
 * called from those two or from the repeating task.
 */
public class MoxieSkills extends JavaPlugin {

	/**
	 * Skill-level tables. They are public static so listeners and commands can read them without a
	 * reference to the plugin, and swiper clears all four on disable.
	 */
	public static HashMap<String, String> SkillsDescriptions = new HashMap<String, String>();
	public static HashMap<String, Double> SkillsMultipliers = new HashMap<String, Double>();
	public static HashMap<String, Integer> SkillsMaxLevels = new HashMap<String, Integer>();
	public static HashMap<String, HashMap<String, Double>> SkillsXP = new HashMap<String, HashMap<String, Double>>();

	/**
	 * Nested per-key maps of strings; swiper clears this map as a whole, and the inner maps are
	 * dropped with it.
	 */
	public static HashMap<String, HashMap<String, String>> PlayerSkillLevels = new HashMap<String, HashMap<String, String>>();
	public static List<String> AbilitiesEnabled = new ArrayList<String>();
	public static HashMap<String, Double> PurchasableAbilities = new HashMap<String, Double>();

	public static HashMap<String, Boolean> PlayerAbilityToggle = new HashMap<String, Boolean>();
	public static HashMap<String, Boolean> PlayerFireworkToggle = new HashMap<String, Boolean>();
	public static HashMap<String, List<String>> PlayerAbilities = new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> AbilitiesCosts = new HashMap<String, List<String>>();
	public static HashMap<String, String> AbilitiesData = new HashMap<String, String>();

	public static HashMap<String, HashMap<String, Integer>> AbilitiesRequirements = new HashMap<String, HashMap<String, Integer>>();
	/**
	 * Vault economy handle, set by setupEconomy. It stays null when EnableEconomy is false or no
	 * provider is registered, so readers must allow for null.
	 */
	public static Economy economy;

	public static HashMap<String, Integer> PlayerKills = new HashMap<String, Integer>();
	public static HashMap<String, Integer> PlayerDeaths = new HashMap<String, Integer>();
	public static HashMap<String, Date> PlayerDates = new HashMap<String, Date>();
	public static HashMap<Integer, List<String>> WandAbilities = new HashMap<Integer, List<String>>();
	public static HashMap<String, Boolean> PlayerXPNotifications = new HashMap<String, Boolean>();
	public static HashMap<String, HashMap<Integer, String>> PlayerSelectedAbility = new HashMap<String, HashMap<Integer, String>>();
	public static HashMap<String, String> doubledrops = new HashMap<String, String>();
	/**
	 * Item arrays held per string key; swiper clears both maps, so anything still stored here is
	 * dropped on disable.
	 */
	public static HashMap<String, ItemStack[]> AfterlifeInv = new HashMap<String, ItemStack[]>();
	public static HashMap<String, ItemStack[]> AfterlifeArmor = new HashMap<String, ItemStack[]>();
	public static HashMap<String, HashMap<Integer, String>> SingleRewards = new HashMap<String, HashMap<Integer, String>>();
	public static HashMap<String, HashMap<Integer, String>> RecursiveRewards = new HashMap<String, HashMap<Integer, String>>();

	public static Logger log;
	public static File datafolder;
	/**
	 * LocaleList and DefaultSettings are not emptied by swiper, unlike the other static
	 * collections.
	 */
	public static HashMap<String, String> LocaleList = new HashMap<String, String>();
	public static HashMap<String, Boolean> DefaultSettings = new HashMap<String, Boolean>();

	public void onEnable() {
		log = Logger.getLogger("Minecraft");
		datafolder = this.getDataFolder();
		// The YAML files must exist before the DataLoader calls below read them, so the defaults
		// are copied out first.
		FileAdmin();
		DataLoader.LoadConfigData();
		DataLoader.loadXPValues();
		DataLoader.LoadLocaleData();
		DataLoader.loadAbilityData();
		// Loading runs before the DefaultSettings lookups below because those lookups unbox a
		// Boolean, which throws if the key has not been put into the map yet.
		Time.CoolDownLoader();
		if(DefaultSettings.get("EnableEconomy")){
			// The boolean result is ignored, so a failed lookup only leaves economy as it was.
			setupEconomy();		
		}
		// Players who are already online when the plugin enables, for example after a server
		// reload, get no join event, so they are loaded here.
		for (Player p : Bukkit.getOnlinePlayers()) {
			DataLoader.PlayerBootUp(p);
		}
		// Listeners and commands are registered only after all data is loaded, so no handler can
		// run against empty maps.
		spinUp();
		setupListeners();
		abilityListeners();
		skillcommandregister();
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
			// Metrics failing to start only prints a notice; enabling goes on.
			System.out.println("To opt out of PluginMetrics, find it's fodler in the 'plugins' folder!");
		}
		if(DefaultSettings.get("AutoUpdate")){
			// The updater announcement uses the BroadcastAutoSave flag, not a flag of its own.
			if(DefaultSettings.get("BroadcastAutoSave")){ Bukkit.broadcastMessage(ChatColor.RED + "MoxieSkills Updater is running!"); }
			Updater updater =
		    new Updater(this, "moxieskills", this.getFile(), Updater.UpdateType.DEFAULT, true); // Start Updater
			updater.getResult();
		}
	}

	public void onDisable() {
		// Saves each online player before swiper empties the maps their data lives in; reversing
		// these two steps would save empty state.
		for (Player p : Bukkit.getOnlinePlayers()) {
			DataLoader.PlayerBootDown(p);
		}
		swiper();
	}

	private void skillcommandregister() {
		// Reads Config.yml fresh from disk, not from DefaultSettings. getBoolean returns false for
		// a missing key, so a skill with no enabled entry gets no command executor.
		File nf = new File(datafolder, "Config.yml"); 
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// These five commands are set up unconditionally; only the per-skill commands below depend
		// on config.
		getCommand("moxie").setExecutor(new Base(this));
		getCommand("mox").setExecutor(new Mox(this));
		getCommand("minfo").setExecutor(new Info(this));
		getCommand("mstats").setExecutor(new Stats(this));
		getCommand("ability").setExecutor(new Ability(this));
		if(cfg.getBoolean("Skills.Attack.enabled")){
			getCommand("attack").setExecutor(new Attack(this)); }
		if(cfg.getBoolean("Skills.Strength.enabled")){
			getCommand("strength").setExecutor(new Strength(this)); }
		if(cfg.getBoolean("Skills.Defence.enabled")){
			getCommand("defence").setExecutor(new Defence(this)); }
		if(cfg.getBoolean("Skills.Archery.enabled")){
			getCommand("archery").setExecutor(new Archery(this)); }
		if(cfg.getBoolean("Skills.Enchanting.enabled")){
			getCommand("enchanting").setExecutor(new Enchant(this)); }
		if(cfg.getBoolean("Skills.Constitution.enabled")){
			getCommand("constitution").setExecutor(new Constitution(this)); }
		if(cfg.getBoolean("Skills.Crafting.enabled")){
			getCommand("crafting").setExecutor(new Crafting(this)); }
		if(cfg.getBoolean("Skills.Mining.enabled")){
			getCommand("mining").setExecutor(new Mining(this)); }
		if(cfg.getBoolean("Skills.Smelting.enabled")){
			getCommand("smelting").setExecutor(new Smelting(this)); }
		if(cfg.getBoolean("Skills.Fishing.enabled")){
			getCommand("fishing").setExecutor(new Fishing(this)); }
		if(cfg.getBoolean("Skills.Cooking.enabled")){
			getCommand("cooking").setExecutor(new Cooking(this)); }
		if(cfg.getBoolean("Skills.Woodcutting.enabled")){
			getCommand("woodcutting").setExecutor(new Woodcutting(this)); }
		if(cfg.getBoolean("Skills.Agility.enabled")){
			getCommand("agility").setExecutor(new Agility(this)); }
	}

	private void abilityListeners() {
		// Ability keys in Abilities.yml are lowercase names plus ".enabled"; an absent key reads
		// as false and that listener is not registered.
		PluginManager pm = this.getServer().getPluginManager();
		File nf = new File(datafolder, "Abilities.yml"); 
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// WandSwitching is registered whatever the config says, ahead of the optional ability
		// listeners.
		pm.registerEvents(new WandSwitching(), this);
		if(cfg.getBoolean("lightningdash.enabled")){
			pm.registerEvents(new LightningDash(this), this); }
		if(cfg.getBoolean("gracefuldive.enabled")){
			pm.registerEvents(new GracefulDive(this), this); }
		if(cfg.getBoolean("swiftdodge.enabled")){
			pm.registerEvents(new SwiftDodge(this), this); }
		if(cfg.getBoolean("tntbolt.enabled")){
			pm.registerEvents(new TntBolt(this), this); }
		if(cfg.getBoolean("lightningbolt.enabled")){
			pm.registerEvents(new LightningBolt(this), this); }
		if(cfg.getBoolean("overdraw.enabled")){
			pm.registerEvents(new OverDraw(this), this); }
		if(cfg.getBoolean("volley.enabled")){
			pm.registerEvents(new Volley(this), this); }
		if(cfg.getBoolean("breathoflife.enabled")){
			pm.registerEvents(new BreathOfLife(this), this); }
		if(cfg.getBoolean("poisonchalice.enabled")){
			pm.registerEvents(new PoisonChalice(this), this); }
		if(cfg.getBoolean("afterlife.enabled")){
			pm.registerEvents(new AfterLife(this), this); }
		if(cfg.getBoolean("doubledrop.enabled")){
			pm.registerEvents(new DoubleDrop(this), this); }
		if(cfg.getBoolean("leafharvest.enabled")){
			pm.registerEvents(new LeafHarvest(this), this); }
		if(cfg.getBoolean("flashingstrike.enabled")){
			pm.registerEvents(new FlashingStrike(this), this); }
	}

	private void setupListeners() {
		PluginManager pm = this.getServer().getPluginManager();
		File nf = new File(datafolder, "Config.yml"); 
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// Join and leave handling and the other general events are always registered; each XP
		// listener is added only when its skill is enabled in Config.yml.
		pm.registerEvents(new JoinAndLeave(), this);
		pm.registerEvents(new OtherEvents(), this);
		if(cfg.getBoolean("Skills.Agility.enabled")){
			pm.registerEvents(new AgilityXP(this), this); }
		if(cfg.getBoolean("Skills.Archery.enabled")){
			pm.registerEvents(new ArcheryXP(this), this); }
		if(cfg.getBoolean("Skills.Attack.enabled")){
			pm.registerEvents(new AttackXP(this), this); }
		if(cfg.getBoolean("Skills.Constitution.enabled")){
			pm.registerEvents(new ConstitutionXP(this), this); }
		if(cfg.getBoolean("Skills.Crafting.enabled")){
			pm.registerEvents(new CraftingXP(this), this); }
		if(cfg.getBoolean("Skills.Defence.enabled")){
			pm.registerEvents(new DefenceXP(this), this); }
		if(cfg.getBoolean("Skills.Enchanting.enabled")){
			pm.registerEvents(new EnchantXP(this), this); }
		if(cfg.getBoolean("Skills.Fishing.enabled")){
			pm.registerEvents(new FishingXP(this), this); }
		if(cfg.getBoolean("Skills.Mining.enabled")){
			pm.registerEvents(new MiningXP(this), this); }
		if(cfg.getBoolean("Skills.Smelting.enabled")){
			pm.registerEvents(new SmeltingXP(this), this); }
		if(cfg.getBoolean("Skills.Strength.enabled")){
			pm.registerEvents(new StrengthXP(this), this); }
		if(cfg.getBoolean("Skills.Woodcutting.enabled")){
			pm.registerEvents(new WoodcuttingXP(this), this); }
	}

	/**
	 * Empties the static collections so no player or config data from this run lingers in them.
	 * Only LocaleList and DefaultSettings are kept, along with the economy, log and datafolder
	 * references.
	 */
	public void swiper() {
		SkillsDescriptions.clear();
		SkillsMultipliers.clear();
		SkillsMaxLevels.clear();
		SkillsXP.clear();
		PlayerSkillLevels.clear();
		AbilitiesEnabled.clear();
		PurchasableAbilities.clear();
		PlayerAbilityToggle.clear();
		PlayerFireworkToggle.clear();
		PlayerAbilities.clear();
		AbilitiesCosts.clear();
		AbilitiesData.clear();
		AbilitiesRequirements.clear();
		PlayerKills.clear();
		PlayerDeaths.clear();
		PlayerDates.clear();
		WandAbilities.clear();
		PlayerXPNotifications.clear();
		PlayerSelectedAbility.clear();
		doubledrops.clear();
		AfterlifeInv.clear();
		AfterlifeArmor.clear();
		SingleRewards.clear();
		RecursiveRewards.clear();
	}

	/**
	 * Calls Bukkit.getWorlds() and discards the result; the task in spinUp calls it first on each
	 * run.
	 */
	public static void trip() {
		Bukkit.getWorlds();
	}

	private boolean setupEconomy(){
		// Looks up whichever Economy implementation Vault has registered. getRegistration returns
		// null when there is none, and then economy keeps its previous value, which is null on a
		// first load.
		RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		// True only when a provider was found and returned a non-null economy.
		return (economy != null);
	}

	public void deployDefaultFile(String name) {
		// Copies a resource bundled in the plugin jar into the data folder under the same name.
		// The try-with-resources closes both streams even if the copy fails.
		try (InputStream resource = getResource(name)) {
			File file = new File(datafolder, name);
			// An existing file is never overwritten, so user edits survive restarts.
			if (!file.exists()) {		    
				try (OutputStream output = new FileOutputStream(file)) {
					byte[] buffer = new byte[1024];
					int len;
					// Copies in 1024-byte chunks until read returns -1 at end of stream. A
					// 2500-byte file is written as 1024, 1024 and then 452 bytes.
					while ((len = resource.read(buffer)) > 0) {
						output.write(buffer, 0, len);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a resource missing from the jar (which makes resource null
			// and read throw), is only logged. The plugin then continues without that file.
			log.info("Could not save default file");
		}
	}

	public void FileAdmin(){
		File namedfile = null;
		// mkdir creates only the last path element, which is enough because the server has already
		// created the plugins folder above it.
		if (!datafolder.exists()) {
			datafolder.mkdir();
		}
		// Each of the four files is deployed only if absent; deployDefaultFile checks the same
		// thing again before writing.
		namedfile = new File(datafolder, "XPValues.yml");
		if (!namedfile.exists()) { deployDefaultFile("XPValues.yml"); }
		namedfile = new File(datafolder, "Locale.yml");
		if (!namedfile.exists()) { deployDefaultFile("Locale.yml"); }
		namedfile = new File(datafolder, "Config.yml");
		if (!namedfile.exists()) { deployDefaultFile("Config.yml"); }
		namedfile = new File(datafolder, "Abilities.yml");
		if (!namedfile.exists()) { deployDefaultFile("Abilities.yml"); }
	}

	public void spinUp() {
		// A sync repeating task runs on the main server thread, so it can touch players and the
		// static maps safely alongside event handlers.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				trip();
				if(DefaultSettings.get("BroadcastAutoSave")){ Bukkit.broadcastMessage(Messaging.moxiesaving()); }
				// Saves every online player first, then reloads XP values, then reloads the
				// players, so each player is rebuilt from the data that was just written.
				for (Player p : Bukkit.getOnlinePlayers()) {
					DataLoader.PlayerBootDown(p);
				}
				DataLoader.loadXPValues();
				for (Player p : Bukkit.getOnlinePlayers()) {
					DataLoader.PlayerBootUp(p);
				}
				if(DefaultSettings.get("BroadcastAutoSave")){ Bukkit.broadcastMessage(Messaging.moxiesaved()); }
			}
		}, 20L, 18000L);
	}

}
