/*
 * Loads a kill task from tasks/<TriggerTask>.json under the game directory. It marks the active
 * task type as "KILL", then copies the target "entity" string and the required "count" into player
 * variables, syncing after each write. A missing file is passed to ErrorHandlerProcedure.
 */
package net.mcreator.storymaker.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLPaths;

public class TaskKillProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		File MainFile = new File("");
		JsonObject MainObject = new JsonObject();
		MainFile = new File((FMLPaths.GAMEDIR.get().toString() + "/storymaker/story/tasks"),
				File.separator + ((entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TriggerTask + ".json"));
		if (MainFile.exists()) {
			{
				StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
				// This is set before the file is read, so it remains even if parsing fails
				// afterwards.
				_vars.active_task_type = "KILL";
				_vars.syncPlayerVariables(entity);
			}
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(MainFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				MainObject = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					// The value is stored as the raw string from the file, with no registry lookup
					// or case change, unlike the item id in the item task.
					_vars.kill_entity = MainObject.get("entity").getAsString();
					_vars.syncPlayerVariables(entity);
				}
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					// The count is kept as a double, so "count": 5 becomes 5.0. A missing key
					// throws a NullPointerException, which the IOException handler does not catch.
					_vars.RequiredKillAmount = MainObject.get("count").getAsDouble();
					_vars.syncPlayerVariables(entity);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			ErrorHandlerProcedure.execute(entity, "filemissing", MainFile.getPath(), MainFile.getName());
		}
	}
}
