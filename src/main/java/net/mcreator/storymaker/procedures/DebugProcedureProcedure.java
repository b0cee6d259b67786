/*
 * Dumps the player's current task state to the server log, one info line per field, for debugging.
 */
package net.mcreator.storymaker.procedures;

import net.mcreator.storymaker.StoryMakerMod;
import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DebugProcedureProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The notice goes only to players on the logical server, and false puts it in chat rather
		// than the action bar; a non-player entity gets no message but is still logged.
		if (entity instanceof Player _player && !_player.level().isClientSide())
			_player.displayClientMessage(Component.literal(("Printed to console")), false);
		StoryMakerMod.LOGGER.info(("Active task type: " + (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).active_task_type));
		StoryMakerMod.LOGGER.info(("Task to trigger: " + (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TriggerTask));
		StoryMakerMod.LOGGER.info(("Next Task: " + (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).NextTask));
		StoryMakerMod.LOGGER.info(("Task completed variable: " + (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TaskCompleted));
		StoryMakerMod.LOGGER.info(("Task mobs killed:" + (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).KillAmount));
		StoryMakerMod.LOGGER.info(("Task mobs required:" + (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).RequiredKillAmount));
		// Seven fields are logged; the goto coordinates, temp values, delay and command flag are
		// not.
		StoryMakerMod.LOGGER.info(("Task required item: " + (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).ItemTask));
	}
}
