/*
 * Runs one story task by reading the task file named by TriggerTask and dispatching on its "type"
 * to the GOTO, ITEM or KILL loader. When "objective.enabled" is true it runs
 * TaskObjectiveProcedure, and it then calls NextTaskProcedure. Each loader re-reads the same file
 * itself, so this method only chooses the branch. The world and coordinates are used only for the
 * objective call.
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
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.fml.loading.FMLPaths;

public class TaskProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		File MainFile = new File("");
		String TaskType = "";
		JsonObject TaskTypeObject = new JsonObject();
		JsonObject ObjectiveSubObject = new JsonObject();
		boolean ObjectiveEnabled = false;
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
				TaskTypeObject = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				TaskType = TaskTypeObject.get("type").getAsString();
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
			try {
				ObjectiveSubObject = TaskTypeObject.get("objective").getAsJsonObject();
				ObjectiveEnabled = ObjectiveSubObject.get("enabled").getAsBoolean();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			if (TaskType.equals("GOTO")) {
				TaskGoToProcedure.execute(entity);
			}
			if (TaskType.equals("ITEM")) {
				TaskItemProcedure.execute(entity);
			}
			if (TaskType.equals("KILL")) {
				TaskKillProcedure.execute(entity);
			}
			if (ObjectiveEnabled) {
				TaskObjectiveProcedure.execute(world, x, y, z, entity);
			}
			NextTaskProcedure.execute(entity);
		} else {
			ErrorHandlerProcedure.execute(entity, "filemissing", MainFile.getPath(), MainFile.getName());
		}
	}
}
