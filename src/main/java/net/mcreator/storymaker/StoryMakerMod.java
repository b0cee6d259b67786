/*
 * Wires the mod into NeoForge: the constructor subscribes this instance to the game event bus,
 * queues registerNetworking on the mod bus, and registers the player-variable attachment types and
 * the common config. Messages collected through addNetworkMessage are handed to the payload
 * registrar once, when the registration event fires, and later adds throw. A static work queue
 * holds delayed actions that the post-server-tick handler counts down and runs.
 */
package net.mcreator.storymaker;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.storymaker.configuration.MainConfigConfiguration;
import net.mcreator.storymaker.network.StoryMakerModVariables;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("story_maker")
public class StoryMakerMod {
	public static final Logger LOGGER = LogManager.getLogger(StoryMakerMod.class);
	public static final String MODID = "story_maker";

	public StoryMakerMod(IEventBus modEventBus, ModContainer modContainer) {
		NeoForge.EVENT_BUS.register(this);
		modEventBus.addListener(this::registerNetworking);
		StoryMakerModVariables.ATTACHMENT_TYPES.register(modEventBus);
		modContainer.registerConfig(ModConfig.Type.COMMON, MainConfigConfiguration.SPEC);
	}

	/**
	 * Becomes true once registerNetworking has passed MESSAGES to the registrar. A message added
	 * after that would never be registered, so addNetworkMessage throws instead.
	 */
	private static boolean networkingRegistered = false;
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new HashMap<>();

	private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
	}

	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> id, StreamCodec<RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
		if (networkingRegistered)
			throw new IllegalStateException("Cannot register new network messages after networking has been registered");
		MESSAGES.put(id, new NetworkMessage<>(reader, handler));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void registerNetworking(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar(MODID);
		// Every message is registered for both directions. The raw casts are needed because the
		// map does not tie each key's payload type to its value's.
		MESSAGES.forEach((id, networkMessage) -> registrar.playBidirectional((CustomPacketPayload.Type) id, networkMessage.reader(), (IPayloadHandler) networkMessage.handler()));
		networkingRegistered = true;
	}

	private static final List<Map.Entry<Runnable, Integer>> workQueue = new ArrayList<>();

	/**
	 * The action runs on the (tick + 1)th post-server tick after queuing. With tick 2 the count
	 * goes 1, then 0, then -1, and it runs only below zero, so tick 0 means the next tick.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		List<Map.Entry<Runnable, Integer>> actions = new ArrayList<>();
		// Due actions are only collected here and run after removeIf returns, so an action that
		// calls queueServerWork does not grow the list while it is being iterated. actions.add
		// always returns true, so the predicate is exactly count below zero.
		workQueue.removeIf(work -> {
			work.setValue(work.getValue() - 1);
			return work.getValue() < 0 && actions.add(work);
		});
		actions.forEach(e -> e.getKey().run());
	}
}
