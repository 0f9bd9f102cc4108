// Stand-in for the Bukkit API (stubs/): the blocks along an entity's line of sight, from its eyes
// outward, up to a distance.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {
	private static final double STEP = 0.05;
	private final Iterator<Block> blocks;

	public BlockIterator(LivingEntity entity, int maxDistance) {
		Location eye = entity.getEyeLocation();
		Vector dir = eye.getDirection();
		List<Block> list = new ArrayList<Block>();
		Block last = null;
		// Sampling every 0.05 blocks can skip a block whose corner the ray barely clips, while
		// Bukkit's iterator steps through each block crossed.
		for (double d = 0; d <= maxDistance; d += STEP) {
			int bx = (int) Math.floor(eye.getX() + dir.getX() * d);
			int by = (int) Math.floor(eye.getY() + dir.getY() * d);
			int bz = (int) Math.floor(eye.getZ() + dir.getZ() * d);
			if (last == null || last.getX() != bx || last.getY() != by || last.getZ() != bz) {
				last = eye.getWorld().getBlockAt(bx, by, bz);
				list.add(last);
			}
		}
		blocks = list.iterator();
	}

	@Override
	public boolean hasNext() {
		return blocks.hasNext();
	}

	@Override
	public Block next() {
		return blocks.next();
	}
}
