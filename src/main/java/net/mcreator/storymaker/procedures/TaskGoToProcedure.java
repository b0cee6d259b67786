/*
 * Loads a go-to task's target from the task file named by the player's TriggerTask and stores it
 * in player variables. The task type is set first. The "position" array is then parsed into x, y,
 * z and a dimension string, with a sync call after each write. A missing file is passed to
 * ErrorHandlerProcedure instead.
 */
package net.mcreator.storymaker.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLPaths;

public class TaskGoToProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		File MainFile = new File("");
		JsonObject MainObject = new JsonObject();
		JsonArray MainArray = new JsonArray();
		// The path is tasks/<TriggerTask>.json under the game directory. The leading separator in
		// the child name still resolves inside the tasks folder.
		MainFile = new File((FMLPaths.GAMEDIR.get().toString() + "/storymaker/story/tasks"),
				File.separator + ((entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TriggerTask + ".json"));
		if (MainFile.exists()) {
			{
				StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
				// This is set before parsing, so the type stays "GOTO" even if reading the file
				// fails afterwards.
				_vars.active_task_type = "GOTO";
				_vars.syncPlayerVariables(entity);
			}
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(MainFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// Lines are joined without line breaks, which JSON does not need between
					// tokens.
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				MainObject = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Only IOException is caught here, so malformed JSON or a missing "position" key
				// throws to the caller.
				MainArray = MainObject.get("position").getAsJsonArray();
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					_vars.goto_x = MainArray.get(0).getAsDouble();
					_vars.syncPlayerVariables(entity);
				}
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					_vars.goto_y = MainArray.get(1).getAsDouble();
					_vars.syncPlayerVariables(entity);
				}
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					_vars.goto_z = MainArray.get(2).getAsDouble();
					_vars.syncPlayerVariables(entity);
				}
				{
					StoryMakerModVariables.PlayerVariables _vars = entity.getData(StoryMakerModVariables.PLAYER_VARIABLES);
					// Builds the same text a dimension ResourceKey prints. For example,
					// "minecraft:the_nether" becomes "ResourceKey[minecraft:dimension /
					// minecraft:the_nether]".
					_vars.goto_d = "ResourceKey[minecraft:dimension / " + MainArray.get(3).getAsString() + "]";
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
