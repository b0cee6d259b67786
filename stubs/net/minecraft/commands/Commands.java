// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public static ArgumentBuilder<CommandSourceStack> literal(String name) {
		return new ArgumentBuilder<>(name, null);
	}

	public static <T> ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<T> type) {
		return new ArgumentBuilder<>(name, type);
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return dispatcher;
	}

	/**
	 * Unregistered commands are only printed here, not run; Minecraft runs them and reports errors
	 * to the source.
	 */
	public void performPrefixedCommand(CommandSourceStack source, String command) {
		command = command.startsWith("/") ? command.substring(1) : command;
		if (dispatcher.getRoot().getChild(command.split(" ")[0]) == null) {
			System.out.println("[command] " + command);
			return;
		}
		try {
			dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			System.out.println(e.getMessage());
		}
	}
}
