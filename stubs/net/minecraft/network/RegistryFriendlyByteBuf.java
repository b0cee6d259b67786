// Stand-in for Minecraft: only what Story Maker calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class RegistryFriendlyByteBuf {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private DataInputStream reader;

	public void writeNbt(CompoundTag tag) {
		try {
			// Stores the tag's text, not Minecraft's binary NBT, and reads see only bytes written
			// before the first read.
			new DataOutputStream(written).writeUTF(tag.toString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public CompoundTag readNbt() {
		try {
			if (reader == null)
				reader = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
			return CompoundTag.parse(reader.readUTF());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public HolderLookup.Provider registryAccess() {
		return HolderLookup.Provider.ALL;
	}
}
