// Stand-in for Minecraft: only what Story Maker calls.
// Kept as a Gson object: written and read as JSON.
package net.minecraft.nbt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CompoundTag {
	private final JsonObject data;

	public CompoundTag() {
		this(new JsonObject());
	}

	private CompoundTag(JsonObject data) {
		this.data = data;
	}

	public static CompoundTag parse(String text) {
		return new CompoundTag(JsonParser.parseString(text).getAsJsonObject());
	}

	public void putString(String key, String value) {
		data.addProperty(key, value);
	}

	public void putDouble(String key, double value) {
		data.addProperty(key, value);
	}

	public void putBoolean(String key, boolean value) {
		data.addProperty(key, value);
	}

	public void put(String key, CompoundTag tag) {
		data.add(key, tag.data);
	}

	public boolean contains(String key) {
		return data.has(key);
	}

	public String getString(String key) {
		// A value of another type gives its text here; Minecraft gives an empty string unless the
		// tag is a string.
		return data.has(key) ? data.get(key).getAsString() : "";
	}

	public double getDouble(String key) {
		return data.has(key) ? data.get(key).getAsDouble() : 0;
	}

	public boolean getBoolean(String key) {
		return data.has(key) && data.get(key).getAsBoolean();
	}

	public CompoundTag getCompound(String key) {
		return data.has(key) ? new CompoundTag(data.getAsJsonObject(key)) : new CompoundTag();
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
