// Stand-in for NeoForge: only what Story Maker calls.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
	private final String modId;

	public ModContainer(String modId) {
		this.modId = modId;
	}

	/**
	 * Reads at once; NeoForge also creates absent files.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		spec.load(FMLPaths.GAMEDIR.get().resolve("config/" + modId + "-" + type.name().toLowerCase() + ".toml"));
	}
}
