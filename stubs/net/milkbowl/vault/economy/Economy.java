// Stand-in for Vault's Economy (stubs/): the interface an economy plug-in provides on a real
// server, with the members MoxieSkills calls. MemoryEconomy beside it is the provider here.
package net.milkbowl.vault.economy;

public interface Economy {
	double getBalance(String playerName);

	/**
	 * Vault returns an EconomyResponse here; this stub returns void.
	 */
	void withdrawPlayer(String playerName, double amount);

	void depositPlayer(String playerName, double amount);

	String currencyNamePlural();
}
