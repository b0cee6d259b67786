/*
 * Logs an error for a known error id, together with the file path and the player's TriggerTask.
 */
package net.mcreator.storymaker.procedures;

import net.mcreator.storymaker.StoryMakerMod;
import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.world.entity.Entity;

public class ErrorHandlerProcedure {
	public static void execute(Entity entity, String errorid, String filelocation, String filename) {
		// A null in any argument returns without logging.
		if (entity == null || errorid == null || filelocation == null || filename == null)
			return;
		// Only the "filemissing" id is handled; any other id logs nothing.
		if (errorid.equals("filemissing")) {
			StoryMakerMod.LOGGER.error(("File " + filename + " does not exist! Expected location: " + filelocation + " TriggerTask: "
					+ (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TriggerTask));
		}
	}
}
