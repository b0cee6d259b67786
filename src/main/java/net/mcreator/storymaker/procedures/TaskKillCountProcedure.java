/*
 * Listens for every living death and credits it only when the damage source's entity is a player
 * whose active task is KILL, and the dead entity's registry id equals kill_entity. Reaching
 * RequiredKillAmount only sets TaskCompleted; TaskCheckProcedure acts on it at that player's next
 * tick.
 */
package net.mcreator.storymaker.procedures;

import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Counts a player's kills of the KILL task's entity type; completes the task at the required count.
 */
@EventBusSubscriber
public class TaskKillCountProcedure {
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		execute(event.getEntity(), event.getSource().getEntity());
	}

	public static void execute(Entity entity, Entity sourceentity) {
		if (entity == null || !(sourceentity instanceof Player))
			return;
		StoryMakerModVariables.PlayerVariables _vars = sourceentity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
		if (_vars.active_task_type.equals("KILL") && BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString().equals(_vars.kill_entity)) {
			_vars.KillAmount = _vars.KillAmount + 1;
			// With kill_entity minecraft:zombie and RequiredKillAmount 2, a pig adds nothing, the
			// first zombie makes 1, and the second makes 2, which completes the task.
			if (_vars.KillAmount >= _vars.RequiredKillAmount)
				_vars.TaskCompleted = true;
			_vars.syncPlayerVariables(sourceentity);
		}
	}
}
