/*
 * Hooks player login to the story start. For a player whose PlayedBefore flag is false, it sets
 * the flag, sets TriggerTask to "start", syncs the variables, then calls TaskProcedure with the
 * login position. A player with the flag already set passes through unchanged.
 */
package net.mcreator.storymaker.procedures;

import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Starts the story at "start" on a player's first login only.
 */
@EventBusSubscriber
public class StartStoryProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		execute(event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (!(entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).PlayedBefore) {
			{
				StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
				// Set before TaskProcedure is called, so later logins skip this block even if that
				// call throws.
				_vars.PlayedBefore = true;
				_vars.TriggerTask = "start";
				_vars.syncPlayerVariables(entity);
			}
			TaskProcedure.execute(world, x, y, z, entity);
		}
	}
}
