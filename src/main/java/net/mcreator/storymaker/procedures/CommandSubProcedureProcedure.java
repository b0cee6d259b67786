/*
 * Runs one command from a task file's list. It reads the JSON file named after the player's
 * TriggerTask and takes the string at index listpos from result.commands. It then executes that
 * string on the server at the given position. When the file is missing, ErrorHandlerProcedure logs
 * it and nothing runs.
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
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;

public class CommandSubProcedureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double listpos) {
		if (entity == null)
			return;
		File MainFile = new File("");
		JsonArray CommandsArray = new JsonArray();
		JsonObject SubObject = new JsonObject();
		// With TriggerTask "intro", this resolves to intro.json inside storymaker/story/tasks
		// under the game directory.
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
				SubObject = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// The file must hold an object with "result" containing a "commands" array of
				// strings. Otherwise the error is printed and no command runs.
				SubObject = SubObject.get("result").getAsJsonObject();
				CommandsArray = SubObject.get("commands").getAsJsonArray();
			} catch (IOException | RuntimeException exception) {
				exception.printStackTrace();
				return;
			}
			// Commands run only on a server level; on a client level the file is read and nothing
			// happens.
			if (world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), null).withSuppressedOutput(),
						CommandsArray.get((int) listpos).getAsString());
		} else {
			ErrorHandlerProcedure.execute(entity, "filemissing", MainFile.getPath(), MainFile.getName());
		}
	}
}
