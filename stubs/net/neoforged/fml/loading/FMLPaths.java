// Stand-in for NeoForge: only what Story Maker calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR;

	public Path get() {
		return Path.of("").toAbsolutePath();
	}
}
