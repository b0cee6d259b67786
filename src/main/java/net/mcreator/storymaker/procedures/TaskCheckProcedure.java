/*
 * Runs on the server after every player tick and marks the active task done when a GOTO target is
 * reached or an ITEM target is in the inventory. In the same pass it acts on TaskCompleted,
 * whether set here, by TaskKillCountProcedure or elsewhere. It clears the flag, the kill count and
 * the task type, may set the completion objective, then calls TaskResultCommandsProcedure.
 */
package net.mcreator.storymaker.procedures;

import net.mcreator.storymaker.configuration.MainConfigConfiguration;
import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Each server tick of a player: checks the GOTO and ITEM targets, and handles a completed task once.
 */
@EventBusSubscriber
public class TaskCheckProcedure {
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		execute(event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.isClientSide())
			return;
		StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
		// goto_d is stored in the form of the dimension key's string, such as
		// "ResourceKey[minecraft:dimension / minecraft:overworld]".
		if (_vars.active_task_type.equals("GOTO") && (entity.level().dimension()).toString().equals(_vars.goto_d)
				&& Math.sqrt(Math.pow(_vars.goto_x - x, 2) + Math.pow(_vars.goto_y - y, 2) + Math.pow(_vars.goto_z - z, 2)) <= 2) {
			// Reached means the same dimension and a straight-line distance of at most 2 blocks.
			// With a target of 10, 64, -5, a player at 10, 64, -4 is 1 away and completes; one at
			// 10, 64, -2 is 3 away and does not.
			_vars.TaskCompleted = true;
			_vars.syncPlayerVariables(entity);
		}
		if (_vars.active_task_type.equals("ITEM") && entity instanceof Player _playerHasItem && _playerHasItem.getInventory().contains(_vars.ItemTask)) {
			_vars.TaskCompleted = true;
			_vars.syncPlayerVariables(entity);
		}
		if (_vars.TaskCompleted) {
			// Cleared before the result step runs, so this block fires once per completion rather
			// than on every later tick.
			_vars.TaskCompleted = false;
			_vars.KillAmount = 0;
			// The type becomes a string of two quote marks, which matches none of GOTO, ITEM or
			// KILL, so no check fires until a new type is set.
			_vars.active_task_type = "\"\"";
			_vars.syncPlayerVariables(entity);
			// @p is resolved from x, y, z, this player's position, and the message comes from the
			// common config.
			if (MainConfigConfiguration.CHANGE_ON_COMPLETED.get() && ModList.get().isLoaded("objective") && world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), null).withSuppressedOutput(),
						("objective set @p " + MainConfigConfiguration.COMPLETED_OBJECTIVE_MESSAGE.get()));
			TaskResultCommandsProcedure.execute(world, x, y, z, entity);
		}
	}
}
