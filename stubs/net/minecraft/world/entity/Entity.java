// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private final EntityType type;
	private Level level;
	private double x, y, z;

	public Entity(EntityType type, Level level) {
		this.type = type;
		this.level = level;
	}

	public EntityType getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public HolderLookup.Provider registryAccess() {
		return HolderLookup.Provider.ALL;
	}

	@SuppressWarnings("unchecked")
	public <T> T getData(Supplier<AttachmentType<T>> type) {
		return (T) attachments.computeIfAbsent(type.get(), key -> type.get().defaultValue.get());
	}

	/**
	 * Returns nothing here; NeoForge's setData returns the value it replaced.
	 */
	public <T> void setData(Supplier<AttachmentType<T>> type, T data) {
		attachments.put(type.get(), data);
	}
}
