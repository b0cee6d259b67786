// Stand-in for Minecraft: only what Story Maker calls.
// A stack here is always one item, or empty.
package net.minecraft.world.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null);
	private final Item item;

	public ItemStack(ItemLike item) {
		this.item = item == null ? null : item.asItem();
	}

	public boolean isEmpty() {
		return item == null;
	}

	public Item getItem() {
		return item;
	}

	public ItemStack copy() {
		return isEmpty() ? EMPTY : new ItemStack(item);
	}

	/**
	 * Writes only id; Minecraft also writes count and components.
	 */
	public CompoundTag saveOptional(HolderLookup.Provider lookupProvider) {
		CompoundTag tag = new CompoundTag();
		if (!isEmpty())
			tag.putString("id", item.toString());
		return tag;
	}

	public static ItemStack parseOptional(HolderLookup.Provider lookupProvider, CompoundTag tag) {
		return tag.contains("id") ? new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")))) : EMPTY;
	}

	@Override
	public String toString() {
		return isEmpty() ? "0 minecraft:air" : "1 " + item;
	}
}
