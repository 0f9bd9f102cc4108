// Stand-in for the Bukkit API (stubs/): a mutable 3D vector, e.g. a velocity.
package org.bukkit.util;

public class Vector implements Cloneable {
	private double x;
	private double y;
	private double z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	/** Scales this vector in place and returns it. */
	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector normalize() {
		return multiply(1 / length());
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}
}
