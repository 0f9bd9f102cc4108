// Stand-in for the Bukkit API (stubs/): a command that a plug-in declares in plugin.yml and whose
// executor it sets.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	/** Runs the executor; with none set, or when it returns false, the sender gets the usage text. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission or plug-in check is made here, unlike Bukkit.
		boolean handled = executor != null && executor.onCommand(sender, this, label, args);
		if (!handled && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return handled;
	}
}
