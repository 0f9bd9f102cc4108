// Stand-in for the Bukkit API (stubs/): a player on the server. Besides the calls this plug-in makes,
// it keeps what the player was sent and heard, for the start example and the tests to read.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private final List<Sound> sounds = new ArrayList<Sound>();
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private ItemStack itemOnCursor = new ItemStack(Material.AIR);
	private int totalExperience;
	private boolean blocking;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** An operator holds every permission; anyone else only those granted. */
	@Override
	public boolean hasPermission(String permission) {
		// Operators pass every check here; Bukkit grants them only permissions whose default
		// covers operators.
		return op || permissions.contains(permission.toLowerCase());
	}

	public void addPermission(String permission) {
		permissions.add(permission.toLowerCase());
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	/** Everything the player was sent, in order. */
	public List<String> getMessages() {
		return messages;
	}

	/** Types a command line (without the slash) as this player. */
	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item == null ? new ItemStack(Material.AIR) : item;
	}

	public ItemStack getItemOnCursor() {
		return itemOnCursor;
	}

	public void setItemOnCursor(ItemStack item) {
		itemOnCursor = item == null ? new ItemStack(Material.AIR) : item;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int exp) {
		totalExperience = exp;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	/**
	 * Only the sound is kept; location, volume and pitch are ignored.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(sound);
	}

	/** The sounds this player has heard. */
	public List<Sound> getHeardSounds() {
		return sounds;
	}
}
