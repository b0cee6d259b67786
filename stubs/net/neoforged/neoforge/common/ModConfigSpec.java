// Stand-in for NeoForge: only what Story Maker calls.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ModConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	/**
	 * A missing file keeps the defaults, where NeoForge would write one; only [section] headers
	 * and key = value lines are read, without TOML escapes or trailing comments.
	 */
	public void load(Path file) {
		if (!Files.exists(file))
			return;
		Map<String, String> read = new HashMap<>();
		String section = "";
		try {
			for (String line : Files.readAllLines(file)) {
				line = line.strip();
				if (line.startsWith("["))
					section = line.substring(1, line.indexOf(']')).strip() + ".";
				else if (line.contains("=") && !line.startsWith("#"))
					read.put(section + line.substring(0, line.indexOf('=')).strip(), line.substring(line.indexOf('=') + 1).strip());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		values.forEach(value -> value.load(read.get(value.path)));
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		/**
		 * The comment is dropped; NeoForge writes it into the file.
		 */
		public Builder comment(String comment) {
			return this;
		}

		public <T> ConfigValue<T> define(String name, T defaultValue) {
			List<String> valuePath = new ArrayList<>(path);
			valuePath.add(name);
			ConfigValue<T> value = new ConfigValue<>(String.join(".", valuePath), defaultValue);
			values.add(value);
			return value;
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(new ArrayList<>(values));
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private final String path;
		private T value;

		private ConfigValue(String path, T defaultValue) {
			this.path = path;
			this.value = defaultValue;
		}

		@Override
		public T get() {
			return value;
		}

		@SuppressWarnings("unchecked")
		private void load(String text) {
			if (text != null)
				value = (T) (value instanceof Boolean ? (Object) Boolean.parseBoolean(text) : text.replaceAll("^\"|\"$", ""));
		}
	}
}
