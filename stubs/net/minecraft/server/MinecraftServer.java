// Stand-in for Minecraft's dedicated server (not served here): loads the mod as FML does, logs in
// one player and plays console lines as the game would post their events. See README.md.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import org.apache.logging.log4j.core.config.Configurator;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Plays the console lines tick, tp, give, kill, die, client and slash commands until stop or end
 * of input, then saves only the player's attachments as tag text in a file named after the player,
 * where Minecraft keeps compressed NBT under the player's UUID.
 */
public class MinecraftServer {
	private static final String PLAYER_NAME = "Player";
	private final Commands commands = new Commands();
	private final Map<String, ServerLevel> levels = new HashMap<>();

	public Commands getCommands() {
		return commands;
	}

	public static void main(String[] args) throws Exception {
		Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO);
		new MinecraftServer().run(new BufferedReader(new InputStreamReader(System.in)));
	}

	private ServerLevel level(String dimension) {
		return levels.computeIfAbsent(dimension, id -> new ServerLevel(this, new ResourceKey<>(ResourceLocation.parse("minecraft:dimension"), ResourceLocation.parse(id))));
	}

	private void run(BufferedReader console) throws Exception {
		IEventBus modBus = BusBuilder.builder().build();
		loadMod(modBus);
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new RegisterPayloadHandlersEvent());
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));

		Path saved = FMLPaths.GAMEDIR.get().resolve("world/playerdata/" + PLAYER_NAME + ".dat");
		ServerPlayer player = spawn();
		if (Files.exists(saved)) {
			CompoundTag tag = CompoundTag.parse(Files.readString(saved));
			forEachAttachment(player, (id, attachment) -> {
				if (tag.contains(id))
					attachment.deserializeNBT(HolderLookup.Provider.ALL, tag.getCompound(id));
			});
		}
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

		for (String line; (line = console.readLine()) != null && !line.strip().equals("stop");) {
			String[] words = line.strip().split(" +");
			switch (words[0]) {
				case "tick" -> {
					// Only the Post events are posted, player tick before server tick; Minecraft's
					// tick also posts the Pre events.
					for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
						NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
						NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
					}
				}
				case "tp" -> {
					player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
					ServerLevel to = words.length > 4 ? level(words[4]) : (ServerLevel) player.level();
					if (to != player.level()) {
						player.setLevel(to);
						NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
					}
				}
				case "give" -> player.getInventory().add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1]))));
				case "kill" -> NeoForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(words[1])), player.level()), new DamageSource(player)));
				// Unlike a real death, no LivingDeathEvent is posted for the player; only Clone
				// with wasDeath true, then the respawn event.
				case "die" -> {
					ServerPlayer respawned = spawn();
					NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
					player = respawned;
					NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
				}
				case "client" -> System.out.println("[client] " + attachments(player.client));
				default -> {
					if (line.startsWith("/"))
						commands.performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(player.getX(), player.getY(), player.getZ()), Vec2.ZERO, (ServerLevel) player.level(), 4, PLAYER_NAME,
								Component.literal(PLAYER_NAME), this, player), line);
					else
						System.out.println("Unknown console line: " + line);
				}
			}
		}
		// No logout event is posted before this save, though Minecraft posts one when a player
		// leaves.
		Files.createDirectories(saved.getParent());
		Files.writeString(saved, attachments(player).toString());
	}

	private ServerPlayer spawn() {
		ServerPlayer player = new ServerPlayer(level("minecraft:overworld"));
		player.setPos(0, 64, 0);
		return player;
	}

	@SuppressWarnings("unchecked")
	private static void forEachAttachment(Entity entity, BiConsumer<String, INBTSerializable<CompoundTag>> action) {
		DeferredRegister.ENTRIES.forEach((id, entry) -> {
			if (entry instanceof AttachmentType<?> type)
				action.accept(id.toString(), (INBTSerializable<CompoundTag>) entity.getData(() -> (AttachmentType<Object>) type));
		});
	}

	private static CompoundTag attachments(Entity entity) {
		CompoundTag tag = new CompoundTag();
		forEachAttachment(entity, (id, attachment) -> tag.put(id, attachment.serializeNBT(HolderLookup.Provider.ALL)));
		return tag;
	}

	/**
	 * As FML: the mod whose META-INF/neoforge.mods.toml is on the class path is constructed with
	 * its mod bus and container, and every class of it annotated @EventBusSubscriber is registered
	 * on the mod bus or the game bus.
	 */
	private static void loadMod(IEventBus modBus) throws Exception {
		URL modsToml = MinecraftServer.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
		Path root = Path.of(modsToml.toURI()).getParent().getParent();
		String modId = Files.readAllLines(Path.of(modsToml.toURI())).stream().filter(line -> line.strip().startsWith("modId")).findFirst().orElseThrow().replaceAll(".*=\\s*\"(.*)\".*", "$1");
		List<Class<?>> classes;
		try (Stream<Path> files = Files.walk(root)) {
			classes = files.filter(file -> file.toString().endsWith(".class")).map(file -> root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), "."))
					.map(MinecraftServer::loadClass).toList();
		}
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst().orElseThrow();
		// Uses the first public constructor and passes null for any parameter type other than
		// IEventBus or ModContainer, where FML rejects unsupported parameter types.
		Constructor<?> constructor = modClass.getConstructors()[0];
		ModContainer container = new ModContainer(modId);
		Object[] arguments = Stream.of(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : null).toArray();
		constructor.newInstance(arguments);
		for (Class<?> c : classes) {
			EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null)
				(subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
		}
	}

	private static Class<?> loadClass(String name) {
		try {
			return Class.forName(name, false, MinecraftServer.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
