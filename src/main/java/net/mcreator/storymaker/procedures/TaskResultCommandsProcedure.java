/*
 * Schedules a task's result commands and then moves on to the next task. It walks the
 * "result.commands" array of tasks/<TriggerTask>.json as delay/command pairs and queues one
 * CommandSubProcedureProcedure call per pair at a growing total delay. TempNumber and
 * AdditionalDelay are state shared between the loop and the queued jobs, so both are reset to 0
 * first. A final job copies NextTask into TriggerTask and reruns TaskProcedure.
 */
package net.mcreator.storymaker.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.storymaker.StoryMakerMod;
import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class TaskResultCommandsProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		JsonArray CommandsArray = new JsonArray();
		File MainFile = new File("");
		JsonObject MainObject = new JsonObject();
		JsonObject SubObject = new JsonObject();
		double ListX = 0;
		double delay = 0;
		{
			StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
			_vars.TempNumber = 0;
			_vars.syncPlayerVariables(entity);
		}
		{
			StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
			_vars.AdditionalDelay = 0;
			_vars.syncPlayerVariables(entity);
		}
		StoryMakerMod.LOGGER.info(entity.getData(StoryMakerModVariables.PLAYER_VARIABLES).TriggerTask);
		MainFile = new File((FMLPaths.GAMEDIR.get().toString() + "/storymaker/story/tasks"),
				File.separator + ((entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TriggerTask + ".json"));
		if (MainFile.exists()) {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(MainFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				MainObject = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				SubObject = MainObject.get("result").getAsJsonObject();
				CommandsArray = SubObject.get("commands").getAsJsonArray();
				delay = SubObject.get("delay").getAsDouble();
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
			// Pairs are counted by integer division, so an odd trailing element is ignored; a size
			// of 5 gives 2 pairs.
			for (int index0 = 0; index0 < CommandsArray.size() / 2; index0++) {
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					// Delays add up. For [20, "a", 40, "b"], AdditionalDelay becomes 20 and then
					// 60, so the second job runs 40 after the first.
					_vars.AdditionalDelay = (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).AdditionalDelay
							+ CommandsArray.get((int) ListX).getAsDouble();
					_vars.syncPlayerVariables(entity);
				}
				StoryMakerMod.queueServerWork((int) (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).AdditionalDelay, () -> {
					// TempNumber is read when the job runs, not when it is queued. It starts at 0
					// and grows by 2 per run, giving 1, 3, 5, which are the odd positions of the
					// array, as long as the jobs run in delay order.
					CommandSubProcedureProcedure.execute(world, x, y, z, entity, (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TempNumber + 1);
					{
						StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
						_vars.TempNumber = (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TempNumber + 2;
						_vars.syncPlayerVariables(entity);
					}
				});
				ListX = ListX + 2;
			}
			// The extra 2 places this job after the last command job, at 62 in the example above.
			StoryMakerMod.queueServerWork((int) ((entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).AdditionalDelay + 2), () -> {
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					_vars.TriggerTask = (entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).NextTask;
					_vars.syncPlayerVariables(entity);
				}
				TaskProcedure.execute(world, x, y, z, entity);
			});
		} else {
			ErrorHandlerProcedure.execute(entity, "filemissing", MainFile.getPath(), MainFile.getName());
		}
	}
}
