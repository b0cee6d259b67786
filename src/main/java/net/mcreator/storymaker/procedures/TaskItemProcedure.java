/*
 * Loads an item task by marking the player's active task type as "ITEM" and reading
 * tasks/<TriggerTask>.json from the game directory. It stores an ItemStack built from the file's
 * "item" id in the player's ItemTask. A missing file is passed to ErrorHandlerProcedure with the
 * "filemissing" code.
 */
package net.mcreator.storymaker.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

public class TaskItemProcedure {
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
				// This is written before the file is parsed, so it holds even when parsing throws
				// later.
				_vars.active_task_type = "ITEM";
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
					// The id is lowercased with a fixed English locale so the result does not
					// depend on the system locale; "Minecraft:Diamond" becomes
					// "minecraft:diamond". An id that ResourceLocation.parse rejects throws a
					// runtime exception, which the IOException handler does not catch.
					_vars.ItemTask = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(MainObject.get("item").getAsString().toLowerCase(Locale.ENGLISH)))).copy();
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
