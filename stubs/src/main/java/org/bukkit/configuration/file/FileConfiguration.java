// Stand-in for the Bukkit 1.5.2 API (org.bukkit.configuration.file.FileConfiguration): only what the EpicGlass plug-in and its tests call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** Values and defaults as nested maps, addressed by dot-separated paths; sections are read back as maps. */
public class FileConfiguration {
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public void set(String path, Object value) {
        put(values, path, value);
    }

    /** The value, else the default, else null. */
    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    /** The value, else def (defaults are not consulted). */
    public Object get(String path, Object def) {
        Object value = find(values, path);
        return value != null ? value : def;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    public int getInt(String path) {
        return getInt(get(path), 0);
    }

    public int getInt(String path, int def) {
        return getInt(get(path, null), def);
    }

    private static int getInt(Object value, int def) {
        return value instanceof Number n ? n.intValue() : def;
    }

    public String getString(String path) {
        return getString(get(path), null);
    }

    public String getString(String path, String def) {
        return getString(get(path, null), def);
    }

    private static String getString(Object value, String def) {
        // A map or list gives def here, whereas Bukkit's getString returns toString() of any
        // non-null value.
        return value == null || value instanceof Map || value instanceof List ? def : String.valueOf(value);
    }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    public List<?> getList(String path, List<?> def) {
        return get(path, null) instanceof List<?> list ? list : def;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    @SuppressWarnings("unchecked")
    public void load(File file) {
        Object data;
        // Failures come out as UncheckedIOException or IllegalArgumentException, where Bukkit's
        // load declares IOException and InvalidConfigurationException. Leading comment lines are
        // dropped instead of being read into the header as Bukkit does.
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data = new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (data != null && !(data instanceof Map)) {
            throw new IllegalArgumentException(file + " does not hold a map at the top");
        }
        values = data == null ? new LinkedHashMap<>() : (Map<String, Object>) copy(data);
    }

    public void save(File file) {
        if (options.copyDefaults()) {
            copyMissing(values, defaults);
        }
        StringBuilder out = new StringBuilder();
        String header = options.header();
        if (header != null && !header.isEmpty()) {
            for (String line : header.split("\r?\n")) {
                out.append("# ").append(line).append('\n');
            }
        }
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setIndent(2);
        out.append(new Yaml(dump).dump(values));
        // Write failures come out as UncheckedIOException, whereas Bukkit's save declares
        // IOException.
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                Files.createDirectories(parent.toPath());
            }
            Files.writeString(file.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object have = into.get(e.getKey());
            if (have == null) {
                into.put(e.getKey(), copy(e.getValue()));
            } else if (have instanceof Map && e.getValue() instanceof Map) {
                copyMissing((Map<String, Object>) have, (Map<String, Object>) e.getValue());
            }
        }
    }

    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.", -1)) {
            if (!(node instanceof Map<?, ?> map)) {
                return null;
            }
            node = map.get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.", -1);
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = map.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                map.put(keys[i], child);
            }
            map = (Map<String, Object>) child;
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            map.remove(last);
        } else {
            map.put(last, copy(value));
        }
    }

    /** Deep copy: maps become LinkedHashMaps with String keys, collections become ArrayLists. */
    private static Object copy(Object value) {
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put(String.valueOf(k), copy(v)));
            return out;
        }
        if (value instanceof Collection<?> list) {
            List<Object> out = new ArrayList<>();
            list.forEach(v -> out.add(copy(v)));
            return out;
        }
        return value;
    }
}
