/*
 * Logs a load message at common setup and reports whether a mod with the id "objective" is
 * present.
 */
package net.mcreator.storymaker.procedures;

import javax.annotation.Nullable;

import net.mcreator.storymaker.StoryMakerMod;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class OnMoadLoadedInTheGameProcedure {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		execute();
	}

	public static void execute() {
		// The public entry passes no event, and the private overload never reads it.
		execute(null);
	}

	private static void execute(@Nullable Event event) {
		StoryMakerMod.LOGGER.info("Story Maker loaded into the game!");
		// A missing mod only produces a warning; loading continues either way.
		if (ModList.get().isLoaded("objective")) {
			StoryMakerMod.LOGGER.info("Found mod Objective Overlay");
		} else {
			StoryMakerMod.LOGGER.warn("Mod Objective Overlay not found, some features will be disabled!");
		}
	}
}
