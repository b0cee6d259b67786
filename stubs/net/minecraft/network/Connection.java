// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
	public void disconnect(Component reason) {
		System.out.println("[disconnect] " + reason.getString());
	}
}
