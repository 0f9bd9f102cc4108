// The start example: plays the Minecraft server's part on the stand-in host in stubs/. It loads
// MoxieSkills from plugin.yml with its data folder under run/plugins, enables it, has a player join,
// types two commands and mines a block as that player, prints what the player received, and
// disables the plug-in, which saves the player file.
import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MoxieExample {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		// The data folder sits under run/plugins, so the player file printed at the end is written
		// there.
		JavaPlugin plugin = server.getPluginManager().loadPlugin(new File("run/plugins"));
		server.getPluginManager().enablePlugin(plugin);

		Player steve = server.join("Steve");
		// Op lets the two commands below get past their permission checks.
		steve.setOp(true);
		steve.performCommand("moxie");
		steve.performCommand("mining");
		steve.setItemInHand(new ItemStack(Material.IRON_PICKAXE));
		Block ore = steve.getWorld().getBlockAt(0, 63, 1);
		ore.setType(Material.DIAMOND_ORE);
		server.getPluginManager().callEvent(new BlockBreakEvent(ore, steve));

		for (String line : steve.getMessages()) {
			// Color codes are stripped so the console shows plain text.
			System.out.println(ChatColor.stripColor(line));
		}
		// Disabling saves the player file, so the path printed next exists only after this call.
		server.getPluginManager().disablePlugin(plugin);
		System.out.println("Saved " + new File(plugin.getDataFolder(), "Data/Steve.yml"));
	}
}
