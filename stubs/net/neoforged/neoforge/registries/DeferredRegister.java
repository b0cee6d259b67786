// Stand-in for NeoForge: only what Story Maker calls.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
	public static final Map<ResourceLocation, Object> ENTRIES = new LinkedHashMap<>();
	private final String namespace;
	private final Map<ResourceLocation, Supplier<?>> pending = new LinkedHashMap<>();

	private DeferredRegister(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Ignores the registry key; entries of every registry share ENTRIES.
	 */
	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
		return new DeferredRegister<>(namespace);
	}

	@SuppressWarnings("unchecked")
	public <I extends T> Supplier<I> register(String name, Supplier<? extends I> supplier) {
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
		pending.put(id, supplier);
		return () -> {
			Object value = ENTRIES.get(id);
			if (value == null)
				throw new IllegalStateException("Registry object not present: " + id);
			return (I) value;
		};
	}

	/**
	 * Creates entries at once; NeoForge waits for RegisterEvent.
	 */
	public void register(IEventBus modBus) {
		pending.forEach((id, supplier) -> ENTRIES.put(id, supplier.get()));
	}
}
