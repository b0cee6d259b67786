/*
 * Finds the task file named by the player's TriggerTask and takes objective.text from its JSON.
 * When the objective mod is loaded and the level is a server level, it runs "objective set @p"
 * with that text. A missing file is instead handed to ErrorHandlerProcedure with the "filemissing"
 * code, its path and its name, and no command runs.
 */
package net.mcreator.storymaker.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Shows the current task's "objective.text" through Objective Overlay, when that mod is loaded.
 */
public class TaskObjectiveProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		File MainFile = new File("");
		JsonObject MainObject = new JsonObject();
		String ObjectiveText = "";
		// The file is the game directory plus /storymaker/story/tasks/<TriggerTask>.json; for
		// TriggerTask "start" it ends in storymaker/story/tasks/start.json.
		MainFile = new File((FMLPaths.GAMEDIR.get().toString() + "/storymaker/story/tasks"),
				File.separator + ((entity.getData(StoryMakerModVariables.PLAYER_VARIABLES)).TriggerTask + ".json"));
		if (MainFile.exists()) {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(MainFile));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				// Lines are joined without their breaks, which JSON does not need between tokens.
				while ((line = bufferedReader.readLine()) != null) {
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				MainObject = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				ObjectiveText = MainObject.get("objective").getAsJsonObject().get("text").getAsString();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs like CommandSubProcedureProcedure's commands: at x, y, z, permission level 4,
			// suppressed output and no entity as the source.
			if (ModList.get().isLoaded("objective") && world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), null).withSuppressedOutput(),
						("objective set @p " + ObjectiveText));
		} else {
			// The tests expect this to print "File <name>.json does not exist!".
			ErrorHandlerProcedure.execute(entity, "filemissing", MainFile.getPath(), MainFile.getName());
		}
	}
}
