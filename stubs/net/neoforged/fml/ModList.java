// Stand-in for NeoForge: only what Story Maker calls.
package net.neoforged.fml;

import java.util.Arrays;

public class ModList {
	private static final ModList INSTANCE = new ModList();

	public static ModList get() {
		return INSTANCE;
	}

	public boolean isLoaded(String modId) {
		return modId.equals("story_maker") || Arrays.asList(System.getProperty("mods", "").split(",")).contains(modId);
	}
}
