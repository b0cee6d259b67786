// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
	@Override
	public String toString() {
		return "ResourceKey[" + registry + " / " + location + "]";
	}
}
