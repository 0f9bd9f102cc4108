package me.main.moxieskills.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;

/**
 * Static entry points for other plugins; each getter returns the plugin's own shared collection,
 * so changes a caller makes to it change the live plugin state.
 */
public class API {
	
	/**
	 * This method is used to get returned a list of Enabled skill abilities so that plugins can stay up to date with active abilities
	 * 
	 * @return List of active/enabled abilities
	 */
	public static List<String> EnabledAbilities() {
		return MoxieSkills.AbilitiesEnabled;
	}
	
	/**
	 * This method is used to get returned a hashmap of abilities that
	 * require purchasing along with the amount that it costs
	 * 
	 * @return hashmap of purchasable abilities and cost
	 */
	public static HashMap<String, Double> PurchaseAbilities() {
		return MoxieSkills.PurchasableAbilities;
	}
	/**
	 * This method is used to get returned a hashmap of abilities and
	 * each skill and skill level that is required to use it.
	 * 
	 * @return hashmap containing ability req data
	 */
	public static HashMap<String, HashMap<String, Integer>> AbilitiesReq() {
		return MoxieSkills.AbilitiesRequirements;
	}
	
	/**
	 * This method is used to get returned a hashmap of skills and levels
	 * that the specified player has.
	 * 
	 * @param p (Player name)
	 * @return hashmap of skills and levels
	 */
	public static HashMap<String, Integer> PlayerLevels(String p) {
		// A player absent from PlayerSkillLevels gives a null map here and the loop throws, so
		// only call this for loaded players.
		HashMap<String, String> t = MoxieSkills.PlayerSkillLevels.get(p);
		HashMap<String, Integer> x = new HashMap<String, Integer>();
		for (Map.Entry<String, String> s : t.entrySet()) {
			// Stored values have the form "level,xp"; only the part before the first comma is
			// read, e.g. "12.0,340.5" gives level 12.
			String[] h = s.getValue().split(",");
			Double lvl = Double.parseDouble(h[0]);
			// The level is kept as a double in storage, so intValue truncates it, e.g. 12.9
			// becomes 12.
			x.put(s.getKey(), lvl.intValue());
		}
		return x;
	}
	/**
	 * This method is used to get the list of abilities that the specified player has
	 * 
	 * @param p (Player name)
	 * @return List of abilities
	 */
	public static List<String> PlayerAbilities(String p) {
		return MoxieSkills.PlayerAbilities.get(p);
	}
	
	/**
	 * This method is used to set the abilities list of a player.
	 * @param p (Player Object)
	 * @param s (List of abilities)
	 * @return Boolean, true or false (if it was set successfully)
	 */
	public static boolean SetPlayerAbilities(Player p, List<String> s) {
		try {
			// The caller's list is stored as given, so later edits to that list change this
			// player's abilities.
			MoxieSkills.PlayerAbilities.put(p.getName(), s);
			return true;
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
	}
	
	/**
	 * This method is used to return an entity that the specified player had targeted
	 * @param player (Player Object)
	 * @param range (range on how far they had targeted an entity at)
	 * @param targetPlayers (whether they want to target Players aswell)
	 * @param targetNonPlayers (whether they want to target non-Players)
	 * @return An entity that was targeted
	 */
	public static LivingEntity getTargetedEntity(Player player, int range, boolean targetPlayers, boolean targetNonPlayers) {
	        // Candidates are only entities inside a cube of half-width range around the player;
	        // anything farther is never returned even if the line of sight reaches it.
	        List<Entity> nearbyE = player.getNearbyEntities(range, range, range);
	        LinkedList<LivingEntity> livingE = new LinkedList<LivingEntity>();

	        for (Entity e : nearbyE) {
	            if (e instanceof LivingEntity) {
	                if ((targetPlayers == false) && (e instanceof Player)) {
	                    continue;
	                }else if((targetNonPlayers == false) && !(e instanceof Player)) {
	                	continue;
	                }
	                livingE.add((LivingEntity) e);
	            }
	        }

	        BlockIterator bi = null;
	        try {
	            // The BlockIterator constructor can throw for some player positions, in which case
	            // no target is reported.
	            bi = new BlockIterator(player, range);
	        } catch (Exception e) {
	            return null;
	        }
	        // Blocks are walked from the player outward, so the first entity matched is the
	        // nearest one along the line of sight, not the nearest overall.
	        while (bi.hasNext()) {
	            Block b = bi.next();
	            int bx = b.getX();
	            int by = b.getY();
	            int bz = b.getZ();

	            for (LivingEntity e : livingE) {
	                Location l = e.getLocation();
	                double ex = l.getX();
	                double ey = l.getY();
	                double ez = l.getZ();
	                // An entity counts as hit if its feet lie within a box about the block: 0.75
	                // beyond each horizontal side, one block below and 2.5 above. For block
	                // (10,64,10) that is x and z in [9.25, 11.75] and y in [63, 66.5].
	                if (((bx - .75 <= ex) && (ex <= bx + 1.75))
	                        && ((bz - .75 <= ez) && (ez <= bz + 1.75))
	                        && ((by - 1) <= ey) && (ey <= (by + 2.5))) {
	                    return e;
	                }
	            }
	        }
	        return null;
	    }
}
