// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final Inventory inventory = new Inventory();

	public Player(Level level) {
		super(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("minecraft:player")), level);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Prints to standard output, ignoring actionBar; Minecraft shows it in-game.
	 */
	public void displayClientMessage(Component message, boolean actionBar) {
		System.out.println("[chat] " + message.getString());
	}
}
