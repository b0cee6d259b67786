/*
 * Sets the player's TaskCompleted flag from a command's boolean argument and syncs it to the
 * client.
 */
package net.mcreator.storymaker.procedures;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class SetTaskCompletedCommandProcedure {
	public static void execute(CommandContext<CommandSourceStack> arguments, Entity entity) {
		if (entity == null)
			return;
		{
			StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
			// getBool throws if the command has no "value" argument, so the command must declare
			// one as a boolean.
			_vars.TaskCompleted = BoolArgumentType.getBool(arguments, "value");
			_vars.syncPlayerVariables(entity);
		}
	}
}
