/*
 * Registers /storymaker with two branches. settaskcompleted needs a true or false argument and
 * passes the whole command context to SetTaskCompletedCommandProcedure. debug passes only the
 * sender's entity to DebugProcedureProcedure.
 */
package net.mcreator.storymaker.command;

import com.mojang.brigadier.arguments.BoolArgumentType;

import net.mcreator.storymaker.procedures.DebugProcedureProcedure;
import net.mcreator.storymaker.procedures.SetTaskCompletedCommandProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class StoryMakerCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("storymaker")

				.then(Commands.literal("settaskcompleted").then(Commands.argument("value", BoolArgumentType.bool()).executes(arguments -> {
					Entity entity = arguments.getSource().getEntity();
					SetTaskCompletedCommandProcedure.execute(arguments, entity);
					// Both branches return 0 whatever the procedure did. A word other than true or
					// false is refused by the bool parser before this lambda runs.
					return 0;
				}))).then(Commands.literal("debug").executes(arguments -> {
					Entity entity = arguments.getSource().getEntity();
					DebugProcedureProcedure.execute(entity);
					return 0;
				})));
	}
}
