// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.world.level;

public interface LevelAccessor {
	boolean isClientSide();
}
