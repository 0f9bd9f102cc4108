// Stand-in for the Bukkit API (stubs/): the server console as a command sender; it keeps what it
// was sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<String>();

	/**
	 * Messages are kept in a list here instead of being printed to the log.
	 */
	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	public List<String> getMessages() {
		return messages;
	}
}
