// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
		Provider ALL = new Provider() {
		};
	}
}
