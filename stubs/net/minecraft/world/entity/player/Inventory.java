// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	private final List<ItemStack> items = new ArrayList<>();

	/**
	 * Never full: add always succeeds, unlike Minecraft.
	 */
	public boolean add(ItemStack stack) {
		return items.add(stack);
	}

	public boolean contains(ItemStack stack) {
		return !stack.isEmpty() && items.stream().anyMatch(held -> held.getItem() == stack.getItem());
	}
}
