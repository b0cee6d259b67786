// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level implements LevelAccessor {
	private final ResourceKey<Level> dimension;
	private final boolean clientSide;

	public Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.clientSide = clientSide;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public boolean isClientSide() {
		return clientSide;
	}
}
