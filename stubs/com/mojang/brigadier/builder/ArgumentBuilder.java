// Stand-in for Brigadier: only what Story Maker calls.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ArgumentBuilder<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final List<ArgumentBuilder<S>> children = new ArrayList<>();
	private Command<S> command;

	public ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		children.add(child);
		return this;
	}

	public ArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public Command<S> getCommand() {
		return command;
	}

	public ArgumentBuilder<S> getChild(String name) {
		return children.stream().filter(child -> child.name.equals(name)).findFirst().orElse(null);
	}

	public ArgumentBuilder<S> parseChild(String word, Map<String, Object> arguments) throws CommandSyntaxException {
		CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command, found '" + word + "'");
		// Children are tried in the order added, so an argument added before a literal can take
		// its word; Brigadier prefers a matching literal.
		for (ArgumentBuilder<S> child : children) {
			if (child.type == null && child.name.equals(word))
				return child;
			if (child.type != null) {
				try {
					arguments.put(child.name, child.type.parse(word));
					return child;
				} catch (CommandSyntaxException e) {
					error = e;
				}
			}
		}
		throw error;
	}
}
