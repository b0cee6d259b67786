// Stand-in for Minecraft: only what Story Maker calls.
// Any id names an entry, made on first use.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> byId = new HashMap<>();
	private final Map<T, ResourceLocation> ids = new HashMap<>();
	private final Supplier<T> factory;

	public Registry(Supplier<T> factory) {
		this.factory = factory;
	}

	public T get(ResourceLocation id) {
		return byId.computeIfAbsent(id, key -> {
			T value = factory.get();
			ids.put(value, key);
			return value;
		});
	}

	public ResourceLocation getKey(T value) {
		return ids.get(value);
	}
}
