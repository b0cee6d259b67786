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

/**
 * Reads "result.task" from the current TriggerTask's file into NextTask, then clears
 * TaskCompleted.
 */
public class NextTaskProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		File MainFile = new File("");
		JsonObject MainObject = new JsonObject();
		JsonObject SubObject = new JsonObject();
		// This uses the same tasks-folder path rule as CommandSubProcedureProcedure.
		MainFile = new File((FMLPaths.GAMEDIR.get().toString() + "/storymaker/story/tasks"),
				(File.separator + ((entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TriggerTask + ".json")));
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
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					// "task" must be present as a string. Otherwise the error is printed and
					// NextTask is left unchanged.
					_vars.NextTask = SubObject.get("task").getAsString();
					_vars.syncPlayerVariables(entity);
				}
			} catch (IOException | RuntimeException exception) {
				exception.printStackTrace();
			}
			{
				// This runs whenever the file exists, even after an error left NextTask
				// unchanged. Each change syncs separately, so the client receives two packets.
				StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
				_vars.TaskCompleted = false;
				_vars.syncPlayerVariables(entity);
			}
		} else {
			ErrorHandlerProcedure.execute(entity, "filemissing", MainFile.getPath(), MainFile.getName());
		}
	}
}
