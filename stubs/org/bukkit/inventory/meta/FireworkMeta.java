// Stand-in for the Bukkit API (stubs/): a firework's effects and flight power.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta implements Cloneable {
	private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	public void setPower(int power) {
		this.power = power;
	}

	@Override
	public FireworkMeta clone() {
		FireworkMeta copy = new FireworkMeta();
		copy.effects = new ArrayList<FireworkEffect>(effects);
		copy.power = power;
		return copy;
	}
}
