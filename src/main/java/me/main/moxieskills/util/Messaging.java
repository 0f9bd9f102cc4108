/*
 * Builds chat text from locale templates: each public helper fetches one template from
 * MoxieSkills.LocaleList by a fixed key and passes it to StringParser with only the values that
 * message uses, leaving the rest null. StringParser swaps two-character @ tokens for those values,
 * then turns '$' colour codes into chat colours. A template must therefore contain only the tokens
 * its helper supplies.
 */
package me.main.moxieskills.util;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Messaging {

	public static String StringParser(String message, Player p, String skill, String ability, Integer Level, Double XP, Double quantity, String money, String item, String time, Boolean check) {

		if (message.contains("@p")) {
			message = message.replace("@p", p.getName());
		}
		if (message.contains("@s")) {
			message = message.replace("@s", skill);
		}

		if (message.contains("@a")) {
			message = message.replace("@a", ability);
		}

		if (message.contains("@l")) {
			message = message.replace("@l", Level.toString());
		}
		// Numbers use their wrapper's toString: Level 5 gives "5", XP 12.5 gives "12.5", and a
		// whole 10.0 still shows as "10.0".
		if (message.contains("@x")) {
			message = message.replace("@x", XP.toString());
		}

		if (message.contains("@q")) {
			message = message.replace("@q", quantity.toString());
		}

		if (message.contains("@m")) {
			message = message.replace("@m", money.toString());
		}

		if (message.contains("@i")) {
			message = message.replace("@i", item.toString());
		}
		
		if (message.contains("@t")) {
			message = message.replace("@t", time);
		}
		
		if (message.contains("@b")) {
			// @b prints Boolean.toString, so the text reads "true" or "false".
			message = message.replace("@b", check.toString());
		}

		// This runs after all substitution, so '$' codes inside inserted values are converted too:
		// "$aLevel @l" with level 5 becomes "Level 5" in green. A '$' is changed only when the
		// character after it is a valid colour or format code.
		message = ChatColor.translateAlternateColorCodes('$', message);
		return message;

	}

	public static String leveluppmessage(Player p, String skill, Integer Level) {
		String s = MoxieSkills.LocaleList.get("levelupplayermessage");
		// Level fills @l, and skill and player name fill @s and @p. The broadcast and max-level
		// helpers below pass the same argument set.
		s = StringParser(s, p, skill, null, Level, null, null, null, null, null, null);
		return s;
	}

	public static String xpgainnote(Player p, String skill, Double XP) {
		String s = MoxieSkills.LocaleList.get("playerxpnotification");
		// XP here is the amount just gained, not the player's new running total.
		s = StringParser(s, p, skill, null, null, XP, null, null, null, null, null);
		return s;
	}

	public static String levelupbmessage(Player p, String skill, Integer Level) {
		String s = MoxieSkills.LocaleList.get("levelupbroadcastmessage");
		s = StringParser(s, p, skill, null, Level, null, null, null, null, null, null);
		return s;
	}

	public static String maxlevelpmessage(Player p, String skill, Integer Level) {
		String s = MoxieSkills.LocaleList.get("maxlevelplayermessage");
		s = StringParser(s, p, skill, null, Level, null, null, null, null, null, null);
		return s;
	}

	public static String maxlevelbmessage(Player p, String skill, Integer Level) {
		String s = MoxieSkills.LocaleList.get("maxlevelbroadcastmessage");
		s = StringParser(s, p, skill, null, Level, null, null, null, null, null, null);
		return s;
	}

	public static String unlockedability(Player p, String ability) {
		String s = MoxieSkills.LocaleList.get("unlockedabilitymessage");
		// Only @p and @a can be filled; the purchasable variant below takes the same arguments.
		s = StringParser(s, p, null, ability, null, null, null, null, null, null, null);
		return s;
	}

	public static String unlockedpurchasableability(Player p, String ability) {
		String s = MoxieSkills.LocaleList.get("unlockedpurchasableabilitymessage");
		s = StringParser(s, p, null, ability, null, null, null, null, null, null, null);
		return s;
	}

	public static String itemrewardmessage(Player p, String item, Double quantity) {
		String s = MoxieSkills.LocaleList.get("gaineditemreward");
		// quantity fills @q and item fills @i; a quantity of 3 shows as "3.0".
		s = StringParser(s, p, null, null, null, null, quantity, null, item, null, null);
		return s;
	}

	public static String xprewardmessage(Player p, Double quantity) {
		String s = MoxieSkills.LocaleList.get("gainedxpreward");
		s = StringParser(s, p, null, null, null, null, quantity, null, null, null, null);
		return s;
	}

	public static String moneyrewardmessage(Player p, String money, Double quantity) {
		String s = MoxieSkills.LocaleList.get("gainedmoneyreward");
		// money is already a String and fills @m, while quantity fills @q.
		s = StringParser(s, p, null, null, null, null, quantity, money, null, null, null);
		return s;
	}

	public static String permissionserror() {
		String s = MoxieSkills.LocaleList.get("permissionserror");
		// With every argument null, only the '$' colour translation applies. Any @ token in this
		// template, or in those of the other no-argument helpers below, would throw.
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}

	public static String addedtoinv() {
		String s = MoxieSkills.LocaleList.get("itemaddedtoinventory");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}

	public static String shiftclickerror(String skill) {
		String s = MoxieSkills.LocaleList.get("shiftclickerror");
		// No player is given, so @p must not appear in this template; only @s is filled.
		s = StringParser(s, null, skill, null, null, null, null, null, null, null, null);
		return s;
	}

	public static String moxiesaving() {
		String s = MoxieSkills.LocaleList.get("moxiesavingmessage");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}

	public static String moxiesaved() {
		String s = MoxieSkills.LocaleList.get("moxiesavedmessage");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}

	public static String economynotenabled() {
		String s = MoxieSkills.LocaleList.get("economynotenabled");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}

	public static String notenoughmoney(String money, Double quantity) {
		String s = MoxieSkills.LocaleList.get("notenoughmoney");
		// There is no player here, unlike the reward messages, so @p cannot be used in this
		// template.
		s = StringParser(s, null, null, null, null, null, quantity, money, null, null, null);
		return s;
	}

	public static String notenoughitem(String item, Double quantity) {
		String s = MoxieSkills.LocaleList.get("notenoughitems");
		s = StringParser(s, null, null, null, null, null, quantity, null, item, null, null);
		return s;
	}
	
	public static String abilitycooldown(String time, String ability) {
		String s = MoxieSkills.LocaleList.get("abilitycooldown");
		// time is inserted into @t exactly as given and is not formatted here; the ability fills
		// @a.
		s = StringParser(s, null, null, ability, null, null, null, null, null, time, null);
		return s;
	}
	public static String abilityuse(String ability) {
		String s = MoxieSkills.LocaleList.get("abilityuse");
		s = StringParser(s, null, null, ability, null, null, null, null, null, null, null);
		return s;
	}
	public static String wandabilitychange(String ability) {
		String s = MoxieSkills.LocaleList.get("wandabilitychange");
		s = StringParser(s, null, null, ability, null, null, null, null, null, null, null);
		return s;
	}
	public static String noabilityonwand() {
		String s = MoxieSkills.LocaleList.get("noabilityonwand");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}	
	public static String unbindwand() {
		String s = MoxieSkills.LocaleList.get("unbindwand");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}	
	public static String gracefuldivemsg() {
		String s = MoxieSkills.LocaleList.get("gracefuldivemsg");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}	
	public static String afterlifemsg() {
		String s = MoxieSkills.LocaleList.get("afterlifemsg");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}
	public static String togglefireworks(Boolean check) {
		String s = MoxieSkills.LocaleList.get("togglefireworks");
		// check fills @b, giving "true" or "false" for the toggled setting.
		s = StringParser(s, null, null, null, null, null, null, null, null, null, check);
		return s;
	}
	public static String toggleabilityuse(Boolean check) {
		String s = MoxieSkills.LocaleList.get("toggleabilityuse");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, check);
		return s;
	}
	public static String togglexpmessage(Boolean check) {
		String s = MoxieSkills.LocaleList.get("togglexpmessage");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, check);
		return s;
	}
	public static String incorrectargument() {
		String s = MoxieSkills.LocaleList.get("incorrectargument");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}
	public static String abilitynotfound() {
		String s = MoxieSkills.LocaleList.get("abilitynotfound");
		s = StringParser(s, null, null, null, null, null, null, null, null, null, null);
		return s;
	}
}
