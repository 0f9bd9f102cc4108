// Stand-in (stubs/) for the economy plug-in a real server would run: balances by player name, kept
// in memory. The host registers it with the ServicesManager as that plug-in would.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();
	private final String currency;

	public MemoryEconomy(String currencyNamePlural) {
		currency = currencyNamePlural;
	}

	@Override
	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	@Override
	public void withdrawPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) - amount);
	}

	@Override
	public void depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
	}

	@Override
	public String currencyNamePlural() {
		return currency;
	}
}
