// Stand-in for the Bukkit API (stubs/): a firework's burst, built as this plug-in builds it. Nothing
// here reads the burst back, so the builder keeps none of it.
package org.bukkit;

public final class FireworkEffect {
	public enum Type {
		BURST
	}

	private FireworkEffect() {
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		public Builder flicker(boolean flicker) {
			return this;
		}

		public Builder trail(boolean trail) {
			return this;
		}

		public Builder withColor(Color color) {
			return this;
		}

		public Builder with(Type type) {
			return this;
		}

		public FireworkEffect build() {
			// Bukkit throws without a colour; this stub never checks.
			return new FireworkEffect();
		}
	}
}
