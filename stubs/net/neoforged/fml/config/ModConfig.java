// Stand-in for NeoForge: only what Story Maker calls.
package net.neoforged.fml.config;

public class ModConfig {
	public enum Type {
		COMMON
	}
}
