/*
 * Keeps per-player story state as a serializable entity attachment and mirrors it to the owning
 * client. Login, respawn and dimension-change events on the server push the whole state in one
 * sync packet. The packet carries it as a single NBT compound, and the client copies it into its
 * own attachment on the main thread. On player clone every field is copied into the new player's
 * fresh state. Writing a field does not sync it; the client sees a change only after
 * syncPlayerVariables is called.
 */
package net.mcreator.storymaker.network;

import java.util.function.Supplier;

import net.mcreator.storymaker.StoryMakerMod;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class StoryMakerModVariables {
	/**
	 * Attachment registry under the "story_maker" namespace, the same namespace the sync packet
	 * type uses.
	 */
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "story_maker");
	/**
	 * Each player gets a default PlayerVariables on first getData, saved and loaded through
	 * serializeNBT and deserializeNBT. The builder sets no copy-on-death, which is why clonePlayer
	 * copies the fields by hand.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.serializable(() -> new PlayerVariables()).build());

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Links the packet type to its codec and to handleData, which applies it on the client.
		StoryMakerMod.addNetworkMessage(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC, PlayerVariablesSyncMessage::handleData);
	}

	/**
	 * No bus is named, so these handlers listen on the game event bus rather than the mod bus used
	 * by the outer class.
	 */
	@EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// Only server players have a connection to send to; any other entity is skipped.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			// By this point the new player holds the state copied in clonePlayer, and this resends
			// it so the client's new player object gets it.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// The old player still holds its attachment, and a new object is built rather than
			// reused, so the two players never share one PlayerVariables.
			PlayerVariables original = event.getOriginal().getData(PLAYER_VARIABLES);
			PlayerVariables clone = new PlayerVariables();
			clone.active_task_type = original.active_task_type;
			clone.goto_x = original.goto_x;
			clone.goto_y = original.goto_y;
			clone.goto_z = original.goto_z;
			clone.goto_d = original.goto_d;
			clone.TaskCompleted = original.TaskCompleted;
			clone.PlayedBefore = original.PlayedBefore;
			clone.TriggerTask = original.TriggerTask;
			clone.NextTask = original.NextTask;
			clone.kill_entity = original.kill_entity;
			clone.TempText = original.TempText;
			clone.TempNumber = original.TempNumber;
			clone.DoCommands = original.DoCommands;
			clone.TempText2 = original.TempText2;
			clone.AdditionalDelay = original.AdditionalDelay;
			clone.KillAmount = original.KillAmount;
			clone.RequiredKillAmount = original.RequiredKillAmount;
			clone.ItemTask = original.ItemTask;
			if (!event.isWasDeath()) {
			}
			// Every field listed above is carried over on both death and non-death clones.
			event.getEntity().setData(PLAYER_VARIABLES, clone);
		}
	}

	/**
	 * Plain mutable holder whose fields other code writes directly.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		/**
		 * Several string defaults are the two characters "" rather than empty, while a key missing
		 * from saved NBT reads back as an empty string, so a loaded value can differ from a fresh
		 * one.
		 */
		public String active_task_type = "\"\"";
		public double goto_x = 0.0;
		public double goto_y = 0.0;
		public double goto_z = 0.0;
		public String goto_d = "";
		public boolean TaskCompleted = false;
		public boolean PlayedBefore = false;
		public String TriggerTask = "\"\"";
		public String NextTask = "\"\"";
		public String kill_entity = "\"\"";
		public String TempText = "\"\"";
		public double TempNumber = 0.0;
		public boolean DoCommands = false;
		public String TempText2 = "\"\"";
		public double AdditionalDelay = 0.0;
		public double KillAmount = 0;
		public double RequiredKillAmount = 0;
		public ItemStack ItemTask = ItemStack.EMPTY;

		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			CompoundTag nbt = new CompoundTag();
			nbt.putString("active_task_type", active_task_type);
			nbt.putDouble("goto_x", goto_x);
			nbt.putDouble("goto_y", goto_y);
			nbt.putDouble("goto_z", goto_z);
			nbt.putString("goto_d", goto_d);
			nbt.putBoolean("TaskCompleted", TaskCompleted);
			nbt.putBoolean("PlayedBefore", PlayedBefore);
			nbt.putString("TriggerTask", TriggerTask);
			nbt.putString("NextTask", NextTask);
			nbt.putString("kill_entity", kill_entity);
			nbt.putString("TempText", TempText);
			nbt.putDouble("TempNumber", TempNumber);
			nbt.putBoolean("DoCommands", DoCommands);
			nbt.putString("TempText2", TempText2);
			nbt.putDouble("AdditionalDelay", AdditionalDelay);
			nbt.putDouble("KillAmount", KillAmount);
			nbt.putDouble("RequiredKillAmount", RequiredKillAmount);
			// saveOptional writes an empty compound for an empty stack, and parseOptional turns
			// that back into ItemStack.EMPTY, so an empty task item round-trips.
			nbt.put("ItemTask", ItemTask.saveOptional(lookupProvider));
			return nbt;
		}

		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// Fields absent from the tag fall back to the NBT defaults: an empty string, 0.0 or
			// false.
			active_task_type = nbt.getString("active_task_type");
			goto_x = nbt.getDouble("goto_x");
			goto_y = nbt.getDouble("goto_y");
			goto_z = nbt.getDouble("goto_z");
			goto_d = nbt.getString("goto_d");
			TaskCompleted = nbt.getBoolean("TaskCompleted");
			PlayedBefore = nbt.getBoolean("PlayedBefore");
			TriggerTask = nbt.getString("TriggerTask");
			NextTask = nbt.getString("NextTask");
			kill_entity = nbt.getString("kill_entity");
			TempText = nbt.getString("TempText");
			TempNumber = nbt.getDouble("TempNumber");
			DoCommands = nbt.getBoolean("DoCommands");
			TempText2 = nbt.getString("TempText2");
			AdditionalDelay = nbt.getDouble("AdditionalDelay");
			KillAmount = nbt.getDouble("KillAmount");
			RequiredKillAmount = nbt.getDouble("RequiredKillAmount");
			ItemTask = ItemStack.parseOptional(lookupProvider, nbt.getCompound("ItemTask"));
		}

		/**
		 * Sends the whole object, not just changed fields; for a non-server entity, such as a
		 * client's own player, nothing is sent.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				PacketDistributor.sendToPlayer(serverPlayer, new PlayerVariablesSyncMessage(this));
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("story_maker", "player_variables_sync"));
		/**
		 * The encoder writes the full compound using the buffer's registry access, which ItemTask
		 * needs to encode its item; the decoder fills a fresh PlayerVariables.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, PlayerVariablesSyncMessage message) -> {
			buffer.writeNbt(message.data.serializeNBT(buffer.registryAccess()));
		}, (RegistryFriendlyByteBuf buffer) -> {
			PlayerVariablesSyncMessage message = new PlayerVariablesSyncMessage(new PlayerVariables());
			message.data.deserializeNBT(buffer.registryAccess(), buffer.readNbt());
			return message;
		});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			// Only clientbound packets are applied, so this type arriving at the server is
			// ignored.
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null) {
				context.enqueueWork(() -> {
					// Runs on the main thread through enqueueWork; the data is copied by a
					// serialize-then-deserialize round trip into the player's existing attachment
					// instead of replacing it.
					context.player().getData(PLAYER_VARIABLES).deserializeNBT(context.player().registryAccess(), message.data.serializeNBT(context.player().registryAccess()));
				}).exceptionally(e -> {
					// A failure while applying ends the connection, with the exception message as
					// the disconnect reason.
					context.connection().disconnect(Component.literal(e.getMessage()));
					return null;
				});
			}
		}
	}
}
