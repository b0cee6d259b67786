// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.commands;

public interface CommandSource {
	CommandSource NULL = new CommandSource() {
	};
}
