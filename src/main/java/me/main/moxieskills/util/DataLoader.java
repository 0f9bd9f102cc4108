/*
 * Reads the plugin's YAML files from MoxieSkills.datafolder into static maps and lists on
 * MoxieSkills, and moves each player's saved record into and out of those maps. LoadConfigData,
 * loadAbilityData, loadXPValues and LoadLocaleData each fill their own shared collections.
 * PlayerBootUp creates or repairs Data/<name>.yml and fills the player-keyed maps. PlayerBootDown
 * writes those entries back to the same file and removes them. Skill progress is kept as
 * "level,xp" strings both on disk and in PlayerSkillLevels. Player files are keyed by player name,
 * so PlayerBootDown expects a prior PlayerBootUp for that name.
 */
package me.main.moxieskills.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DataLoader {
	//Grab Instance/Load Files
	public MoxieSkills m;
	/**
	 * Stores the plugin instance in m; every loader below is static and reads MoxieSkills' static
	 * fields instead.
	 */
	public DataLoader(MoxieSkills instance){
		m = instance;
	}
	/**
	 * Copies each top-level key of Locale.yml into LocaleList as a string, overwriting earlier
	 * values for the same key; a missing file loads as an empty configuration, so nothing is
	 * added.
	 */
	public static void LoadLocaleData(){
		File nf = new File(MoxieSkills.datafolder, "Locale.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		for(String key : cfg.getKeys(false)){
			MoxieSkills.LocaleList.put(key, cfg.getString(key));			
		}
	}
	//Loads in our Multiplier Data
	public static void LoadConfigData(){
		File nf = new File(MoxieSkills.datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		ConfigurationSection sec = cfg.getConfigurationSection("Defaults");
		
		if(sec != null){
			for(String key : sec.getKeys(false)){
				// Reads through the root config with the full path; a missing or non-boolean value
				// gives false.
				MoxieSkills.DefaultSettings.put(key, cfg.getBoolean("Defaults."+key));
			}
		}
		
		sec = cfg.getConfigurationSection("Skills");
		if(sec != null){
			for(String key : sec.getKeys(false)){
				// Skills whose enabled flag is false or absent get no multiplier, description, max
				// level or reward entries at all.
				if(cfg.getBoolean("Skills."+key+".enabled")){
					MoxieSkills.SkillsMultipliers.put(key, cfg.getDouble("Skills."+key+".Multiplier"));
					MoxieSkills.SkillsDescriptions.put(key, cfg.getString("Skills."+key+".Description"));
					MoxieSkills.SkillsMaxLevels.put(key, cfg.getInt("Skills."+key+".MaxLevel"));
					// The Boolean from DefaultSettings is unboxed here, so Config.yml must define
					// Defaults.LevelUpRewards before any enabled skill is processed.
					if(MoxieSkills.DefaultSettings.get("LevelUpRewards")){
					
						// Maps a level to one reward string; two single rewards with the same
						// Level overwrite each other, and the later one in key order wins.
						HashMap<Integer,String> t = new HashMap<Integer,String>();
						ConfigurationSection sec1 = cfg.getConfigurationSection("Skills."+key+".Rewards.Single");
						if(sec1 != null){
							for(String k : sec1.getKeys(false)){
								// Builds "Type,ID,Amount", e.g. Type ITEM, ID 264, Amount 3 gives
								// "ITEM,264,3"; a missing Type or ID becomes the text "null" and a
								// missing Amount becomes 0.
								String arg = cfg.getString("Skills."+key+".Rewards.Single."+k+".Type") + "," +
										cfg.getString("Skills."+key+".Rewards.Single."+k+".ID") + "," +
										cfg.getInt("Skills."+key+".Rewards.Single."+k+".Amount");
								t.put(cfg.getInt("Skills."+key+".Rewards.Single."+k+".Level"), arg);
							}
						}
											
						// Recurring rewards use the same "Type,ID,Amount" format and the same
						// level keying as the single rewards above.
						HashMap<Integer,String> t2 = new HashMap<Integer,String>();
						ConfigurationSection sec2 = cfg.getConfigurationSection("Skills."+key+".Rewards.Recurring");
						if(sec2 != null){
							for(String k : sec2.getKeys(false)){
								String arg = cfg.getString("Skills."+key+".Rewards.Recurring."+k+".Type") + "," +
										cfg.getString("Skills."+key+".Rewards.Recurring."+k+".ID") + "," +
										cfg.getInt("Skills."+key+".Rewards.Recurring."+k+".Amount");
								t2.put(cfg.getInt("Skills."+key+".Rewards.Recurring."+k+".Level"), arg);
							}
						}	
						// Both maps are stored even when empty, so every enabled skill has a
						// reward entry whenever LevelUpRewards is on.
						MoxieSkills.SingleRewards.put(key, t);
						MoxieSkills.RecursiveRewards.put(key, t2);
					}
				}
			}											
		}		
	}
	/**
	 * First collects enabled abilities (and the costs of purchasable ones), then derives each
	 * one's requirements, cast costs, wand grouping and data string.
	 */
	public static void loadAbilityData(){
		File nf = new File(MoxieSkills.datafolder, "Abilities.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		//Loading in our Abilities
		for(String key : cfg.getKeys(false)){
			if(cfg.getBoolean(key+".enabled")){
				MoxieSkills.AbilitiesEnabled.add(key);
				if(MoxieSkills.AbilitiesEnabled.contains(key)){
					if(cfg.getBoolean(key + ".purchase")){
						// A cost is recorded only when purchase is true; a missing cost reads as
						// 0.0.
						MoxieSkills.PurchasableAbilities.put(key, cfg.getDouble(key + ".cost"));
					}
				}
			}
		}
		//Should have our Enabled Abilities Loaded, grab skills, and set data
		for(int i = 0; i < MoxieSkills.AbilitiesEnabled.size(); i++){
			// Fields missing from Abilities.yml read as 0, 0.0, an empty list or null from the
			// getters, so the fallbacks in the catch blocks apply only when a getter throws.
			String name = MoxieSkills.AbilitiesEnabled.get(i);
			Double increment = 0.0;
			Integer duration = 0;
			String cooldown = "";
			List<String> costtocast = new ArrayList<String>();
			Integer wand = 0;
			
			// The doubledrop.values section is read once per enabled ability with the same keys
			// each time, so the result matches a single read, but nothing is loaded when no
			// ability is enabled.
			ConfigurationSection sec1 = cfg.getConfigurationSection("doubledrop.values");
			if(sec1 != null){
				for(String k : sec1.getKeys(false)){
					String arg = cfg.getString("doubledrop.values." + k);	
					MoxieSkills.doubledrops.put(k, arg);
				}
			}
				
			//Now grab what we need.
			try{
				increment = cfg.getDouble(name+".increment");
			} catch(Exception e){
				increment = 0.0;
			}
			
			try{
				costtocast = cfg.getStringList(name+".costtocast");
			} catch(Exception e){
				costtocast = null;
			}
						
			try{
				duration = cfg.getInt(name + ".duration");
			} catch(Exception e){
				duration = 0;
			}
			
			try{
				// A missing cooldown gives null, which drops the cooldown part from the data
				// string below.
				cooldown = cfg.getString(name + ".cooldown");
			} catch(Exception e){
				cooldown = "none";
			}
			
			
			try{
				// An ability without a wand key reads 0 and is grouped under wand 0; WandAbilities
				// maps each wand number to the names of the abilities it can cast.
				wand = cfg.getInt(name + ".wand");
				if(MoxieSkills.WandAbilities.containsKey(wand)){
					MoxieSkills.WandAbilities.get(wand).add(name);
				} else {
					List<String> t = new ArrayList<String>();
					t.add(name);
					MoxieSkills.WandAbilities.put(wand,t);
				}
			
			} catch(Exception e){
				wand  = 0;
			}
						
			
			HashMap<String,Integer> req = new HashMap<String,Integer>();
			// Each requirement entry is "Skill,Level", e.g. "Mining,15" gives {Mining=15}; an
			// entry without a comma or with a non-integer level throws and aborts the rest of the
			// load.
			List<String> t = cfg.getStringList(name+".requirements");
			Iterator<String> itr = t.iterator();
			while(itr.hasNext()){
				String s = itr.next();
				String[] x = s.split(",");
				req.put(x[0], Integer.parseInt(x[1]));
			}
			MoxieSkills.AbilitiesRequirements.put(name, req);
			
			// getStringList returns an empty list for a missing key, so abilities without costs
			// are still stored, with an empty list.
			if(costtocast != null){
				MoxieSkills.AbilitiesCosts.put(name, costtocast);
			}
			
			//Data string: increment,duration,cooldown
			String full = "";
			// Example: increment 0.5, duration 10, cooldown "30s" gives "0.5,10,30s"; a null
			// cooldown gives "0.5,10".
			if(increment != null)
				full+=increment;
			
			if(duration != null)
				full+=","+duration;
			
			if(cooldown != null)
				full+=","+cooldown;
			
			MoxieSkills.AbilitiesData.put(name, full);			
		}
	}
	//Check for player, if doesn't exist create File and fill
	public static void PlayerBootUp(Player p){
		FileConfiguration cf = null;
		// The record is keyed by player name, so a renamed player gets a new file.
		File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
		// A new player gets every setting and all thirteen skills at "1.0,1.0" (level, xp) before
		// the shared loading path below runs.
		if(!nf.exists()){
			MoxieSkills.log.info("New Player found - " + p.getName() + ".");
			cf = YamlConfiguration.loadConfiguration(nf);
			cf.set("Name", p.getName());
			cf.set("FirstLogin", new Date());
			cf.set("LastLogin", new Date());
			cf.set("PlayingTime", 0L);
			cf.set("Kills", 0);
			cf.set("Deaths", 0);
			cf.set("FireworksEnabled", true);
			cf.set("AbilitiesEnabled", true);
			cf.set("XPNotifications", true);
			cf.set("Skills.Attack", "1.0,1.0");
			cf.set("Skills.Strength", "1.0,1.0");
			cf.set("Skills.Defence", "1.0,1.0");
			cf.set("Skills.Archery", "1.0,1.0");
			cf.set("Skills.Enchanting", "1.0,1.0");
			cf.set("Skills.Constitution", "1.0,1.0");
			cf.set("Skills.Crafting", "1.0,1.0");
			cf.set("Skills.Mining", "1.0,1.0");
			cf.set("Skills.Smelting", "1.0,1.0");
			cf.set("Skills.Fishing", "1.0,1.0");
			cf.set("Skills.Cooking", "1.0,1.0");
			cf.set("Skills.Woodcutting", "1.0,1.0");
			cf.set("Skills.Agility", "1.0,1.0");
			// Setting null removes the key, so the new file has no Abilities list.
			cf.set("Abilities", null);
			try {
				cf.save(nf);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}		
		// Reloads from disk so new and existing players follow one path.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		
		// A missing Abilities key yields an empty list.
		MoxieSkills.PlayerAbilities.put(p.getName(), cfg.getStringList("Abilities"));
		
		// A null pa marks an older file without the key; it is written back as true and saved
		// below.
		Boolean pa = cfg.contains("AbilitiesEnabled") ? cfg.getBoolean("AbilitiesEnabled") : null;
		
		// Every wand number known from loadAbilityData starts with "none" selected, so abilities
		// must be loaded before players boot up.
		HashMap<Integer,String> o1 = new HashMap<Integer,String>();
		for(int k : MoxieSkills.WandAbilities.keySet()){
			o1.put(k, "none");
		}
		
		MoxieSkills.PlayerSelectedAbility.put(p.getName(), o1);
		
		if(pa == null){
			cfg.set("AbilitiesEnabled", true);
			MoxieSkills.PlayerAbilityToggle.put(p.getName(), true);
		} else {
			MoxieSkills.PlayerAbilityToggle.put(p.getName(), pa);
		}
		
		//XP notifications and level-up fireworks
		Boolean pxpn = cfg.contains("XPNotifications") ? cfg.getBoolean("XPNotifications") : null;
		if(pxpn == null){
			cfg.set("XPNotifications", true);
			MoxieSkills.PlayerXPNotifications.put(p.getName(), true);
		} else {
			MoxieSkills.PlayerXPNotifications.put(p.getName(), pxpn);
		}
		
		Boolean fwmn = cfg.contains("FireworksEnabled") ? cfg.getBoolean("FireworksEnabled") : null;
		if(fwmn == null){
			cfg.set("FireworksEnabled", true);
			MoxieSkills.PlayerFireworkToggle.put(p.getName(), true);
		} else {
			MoxieSkills.PlayerFireworkToggle.put(p.getName(), fwmn);
		}
		
		cfg.set("LastLogin", new Date());	
			
		try {
			// This save stores the repaired toggles and the new LastLogin.
			cfg.save(nf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The session start is set only when absent, so a repeated boot-up without a boot-down
		// keeps the earlier start time.
		if(MoxieSkills.PlayerDates.get(p.getName()) == null)
			MoxieSkills.PlayerDates.put(p.getName(), new Date());
		
		
		HashMap<String,String> b = new HashMap<String,String>();
		// Each skill string is parsed and re-formatted, e.g. "3,120" gives lvl 3.0, xp 120.0 and
		// "3.0,120.0"; a missing skill key or a value without a comma throws, so all thirteen
		// skills must be present in the file.
		String t = cfg.getString("Skills.Attack");
		String[] x = t.split(",");
		Double lvl = Double.parseDouble(x[0]);
		Double xp = Double.parseDouble(x[1]);
		String one = lvl + "," + xp;
		b.put("Attack", one);
		
		t = cfg.getString("Skills.Strength");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Strength", one);
		
		t = cfg.getString("Skills.Defence");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Defence", one);
		
		t = cfg.getString("Skills.Archery");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Archery", one);
		
		t = cfg.getString("Skills.Enchanting");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Enchanting", one);
		
		t = cfg.getString("Skills.Constitution");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Constitution", one);
		
		t = cfg.getString("Skills.Crafting");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Crafting", one);
		
		t = cfg.getString("Skills.Mining");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Mining", one);
		
		t = cfg.getString("Skills.Smelting");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Smelting", one);
		
		t = cfg.getString("Skills.Fishing");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Fishing", one);
		
		t = cfg.getString("Skills.Cooking");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Cooking", one);	
		
		t = cfg.getString("Skills.Woodcutting");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Woodcutting", one);
		
		t = cfg.getString("Skills.Agility");
		x = t.split(",");
		lvl = Double.parseDouble(x[0]);
		xp = Double.parseDouble(x[1]);
		one = lvl + "," + xp;
		b.put("Agility", one);	
		
		MoxieSkills.PlayerSkillLevels.put(p.getName(),b);
		
		//Load player counts.
		MoxieSkills.PlayerDeaths.put(p.getName(), cfg.getInt("Deaths"));
		MoxieSkills.PlayerKills.put(p.getName(), cfg.getInt("Kills"));		
		
	}
	//Player offline, grab data into file.
	public static void PlayerBootDown(Player p){		
		//Snag Data and put into File
		File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
		// Loads the existing file so keys this method does not write, such as Name, FirstLogin and
		// LastLogin, are kept.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		cfg.set("Abilities", MoxieSkills.PlayerAbilities.get(p.getName()));
		// Each value is removed from its shared map as soon as it is copied, so the player's
		// in-memory state is cleared by the end.
		MoxieSkills.PlayerAbilities.remove(p.getName());
		
		// If the player has no levels entry or an entry fails to parse, the exception is swallowed
		// and the remaining skills keep their values from disk.
		try{
			HashMap<String,String> levels = MoxieSkills.PlayerSkillLevels.get(p.getName());
			for(Map.Entry<String, String> lvl : levels.entrySet()){
				String skill = lvl.getKey();
				String[] x = lvl.getValue().split(",");
				Double level = Double.parseDouble(x[0]);
				Double xp = Double.parseDouble(x[1]);
				
				cfg.set("Skills." + skill, level + "," + xp);		
			}
		} catch(Exception e){
		}	
		
		MoxieSkills.PlayerSkillLevels.remove(p.getName());
		
		//Saving preferences
		cfg.set("AbilitiesEnabled", MoxieSkills.PlayerAbilityToggle.get(p.getName()));
		MoxieSkills.PlayerAbilityToggle.remove(p.getName());
		
		cfg.set("FireworksEnabled", MoxieSkills.PlayerFireworkToggle.get(p.getName()));
		MoxieSkills.PlayerFireworkToggle.remove(p.getName());
		
		cfg.set("XPNotifications", MoxieSkills.PlayerXPNotifications.get(p.getName()));
		MoxieSkills.PlayerXPNotifications.remove(p.getName());
		
		//Kills/Deaths
		cfg.set("Kills", MoxieSkills.PlayerKills.get(p.getName()));
		cfg.set("Deaths", MoxieSkills.PlayerDeaths.get(p.getName()));
		MoxieSkills.PlayerDeaths.remove(p.getName());
		MoxieSkills.PlayerKills.remove(p.getName());
		
		
		Date d3 = new Date();
		// Adds this session's length in milliseconds, e.g. stored 60000 plus a five-minute session
		// gives 60000 + 300000 = 360000; a PlayerDates entry for the player is required.
		Long Milliseconds = cfg.getLong("PlayingTime") + (d3.getTime() - MoxieSkills.PlayerDates.get(p.getName()).getTime());		
		cfg.set("PlayingTime", Milliseconds);
		MoxieSkills.PlayerDates.remove(p.getName());
		
		try {
			cfg.save(nf);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	public static void loadXPValues(){
		// XP amounts come from XPValues.yml, while the enabled flags come from Config.yml under
		// the same skill key.
		File nf = new File(MoxieSkills.datafolder, "XPValues.yml");
	    FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
	    
	    File nf2 = new File(MoxieSkills.datafolder, "Config.yml");
	    FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(nf2);
	    
		ConfigurationSection sec = cfg.getConfigurationSection("Skills");
		if(sec != null){
			for(String key : sec.getKeys(false)){
				// Keys are matched by substring in this order and the first match wins, e.g. a key
				// "AttackBonus" takes the Attack branch and checks Skills.AttackBonus.enabled.
				if(key.contains("Attack")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key);
						HashMap<String,Double> xp = new HashMap<String,Double>();
						// Each child key of the skill section becomes an XP entry with its numeric
						// value.
						for(String m : s1.getKeys(false)){
							xp.put(m, cfg.getDouble("Skills." + key + "." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Strength")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key);
						HashMap<String,Double> xp = new HashMap<String,Double>();
						for(String m : s1.getKeys(false)){
							xp.put(m, cfg.getDouble("Skills." + key + "." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Defence")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key);
						HashMap<String,Double> xp = new HashMap<String,Double>();
						for(String m : s1.getKeys(false)){
							xp.put(m, cfg.getDouble("Skills." + key + "." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Archery")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key);
						HashMap<String,Double> xp = new HashMap<String,Double>();
						for(String m : s1.getKeys(false)){
							xp.put(m, cfg.getDouble("Skills." + key + "." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Enchanting")){
					// Enchanting is loaded without checking Config.yml and keeps only
					// XPLevelCostRate.
					HashMap<String,Double> xp = new HashMap<String,Double>();
					xp.put("XPLevelCostRate", cfg.getDouble("Skills." + key + ".XPLevelCostRate"));
					MoxieSkills.SkillsXP.put(key, xp);
				} else if(key.contains("Constitution")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						HashMap<String,Double> xp = new HashMap<String,Double>();
						// Constitution maps four fixed XPValues keys onto the uppercase names
						// WOLF, OCELOT, PASSIVE and AGGRESSIVE.
						xp.put("WOLF", cfg.getDouble("Skills." + key + ".TamingWolf"));
						xp.put("OCELOT", cfg.getDouble("Skills." + key + ".TamingOcelot"));
						xp.put("PASSIVE", cfg.getDouble("Skills." + key + ".SpawningPassiveMob"));
						xp.put("AGGRESSIVE", cfg.getDouble("Skills." + key + ".SpawningAggressiveMob"));
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Crafting")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key);
						HashMap<String,Double> xp = new HashMap<String,Double>();
						for(String m : s1.getKeys(false)){
							xp.put(m, cfg.getDouble("Skills." + key + "." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Mining")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key);
						HashMap<String,Double> xp = new HashMap<String,Double>();
						for(String m : s1.getKeys(false)){
							// Only Mining lowercases its keys, e.g. "Diamond_Ore" becomes
							// "diamond_ore", so lookups for it must use lowercase names.
							xp.put(m.toLowerCase(), cfg.getDouble("Skills." + key + "." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Smelting")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						HashMap<String,Double> xp = new HashMap<String,Double>();
						xp.put("ANVIL", cfg.getDouble("Skills." + key + ".AnvilUse"));
						// Smelting needs a FurnaceUse subsection; its children sit beside the
						// fixed ANVIL entry in the same map.
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key + ".FurnaceUse");
						for(String m : s1.getKeys(false)){
							xp.put(m, cfg.getDouble("Skills." + key + ".FurnaceUse." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Fishing")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						HashMap<String,Double> xp = new HashMap<String,Double>();
						// Fishing takes only the LineThrow and Catch values, stored as LINETHROW
						// and CATCH.
						xp.put("LINETHROW", cfg.getDouble("Skills." + key + ".LineThrow"));
						xp.put("CATCH", cfg.getDouble("Skills." + key + ".Catch"));
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Cooking")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						HashMap<String,Double> xp = new HashMap<String,Double>();
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key);
						for(String m : s1.getKeys(false)){
							xp.put(m, cfg.getDouble("Skills." + key + "." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Woodcutting")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						HashMap<String,Double> xp = new HashMap<String,Double>();
						ConfigurationSection s1 = cfg.getConfigurationSection("Skills." + key);
						for(String m : s1.getKeys(false)){
							xp.put(m, cfg.getDouble("Skills." + key + "." + m));
						}
						MoxieSkills.SkillsXP.put(key, xp);
					}
				} else if(key.contains("Agility")){
					if(cfg2.getBoolean("Skills." + key + ".enabled")){
						HashMap<String,Double> xp = new HashMap<String,Double>();
						// Agility stores a single per-unit rate under FallDistance.
						xp.put("FallDistance", cfg.getDouble("Skills." + key + ".XPPerUnit"));
						MoxieSkills.SkillsXP.put(key, xp);
					}
				}				
			}
		}		

	}
}
