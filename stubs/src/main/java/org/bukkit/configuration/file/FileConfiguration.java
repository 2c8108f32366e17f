// Stand-in for Bukkit's FileConfiguration: a file's values over defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
	final Map<String, Object> values, defaults;

	public FileConfiguration(Path file, InputStream defaults) {
		try {
			values = Files.exists(file) ? new Yaml().load(Files.readString(file)) : new LinkedHashMap<>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		this.defaults = new Yaml().load(defaults);
	}

	public FileConfiguration options() { return this; }

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}

	/**
	 * A key the file sets to null reads as null here, whereas Bukkit falls back to the default.
	 */
	Object get(String key) { return values.getOrDefault(key, defaults.get(key)); }

	public String getString(String key) { return Objects.toString(get(key), null); }

	public int getInt(String key) { return get(key) instanceof Number n ? n.intValue() : 0; }

	public void save(Path file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParent().toFile().mkdirs();
			Files.writeString(file, new Yaml(options).dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
