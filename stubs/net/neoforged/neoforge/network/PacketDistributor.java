// Stand-in for NeoForge: only what Story Maker calls.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
	@SuppressWarnings("unchecked")
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		PayloadRegistrar.Registration<CustomPacketPayload> registration = (PayloadRegistrar.Registration<CustomPacketPayload>) PayloadRegistrar.REGISTERED.get(payload.type());
		if (registration == null)
			throw new IllegalStateException("Unregistered payload " + payload.type().id());
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		registration.codec().encode(buffer, payload);
		registration.handler().handle(registration.codec().decode(buffer), new IPayloadContext() {
			@Override
			public PacketFlow flow() {
				return PacketFlow.CLIENTBOUND;
			}

			@Override
			public Player player() {
				return player.client;
			}

			@Override
			public Connection connection() {
				return new Connection();
			}

			@Override
			public CompletableFuture<Void> enqueueWork(Runnable task) {
				// Runs the task now; NeoForge queues it for the main thread.
				try {
					task.run();
					return CompletableFuture.completedFuture(null);
				} catch (RuntimeException e) {
					return CompletableFuture.failedFuture(e);
				}
			}
		});
	}
}
