// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
	public final Player client;

	public ServerPlayer(ServerLevel level) {
		super(level);
		client = new Player(new Level(level.dimension(), true));
	}
}
