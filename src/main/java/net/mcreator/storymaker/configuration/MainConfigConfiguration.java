/*
 * Builds a config spec holding a completion switch and a replacement objective message, both under
 * the "objective" section.
 */
package net.mcreator.storymaker.configuration;

import net.neoforged.neoforge.common.ModConfigSpec;

public class MainConfigConfiguration {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    static {
        BUILDER.push("objective");
    }

    public static final ModConfigSpec.ConfigValue<Boolean> CHANGE_ON_COMPLETED = BUILDER.comment("Should objective be changed to message defined below after a task is completed ").define("change_on_completed", true);
    public static final ModConfigSpec.ConfigValue<String> COMPLETED_OBJECTIVE_MESSAGE = BUILDER.comment("Message to change objective to if enabled").define("completed_objective_message", "Task completed");

    static {
        // Statics run in source order, so popping and building here keeps both defines inside that
        // section.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
