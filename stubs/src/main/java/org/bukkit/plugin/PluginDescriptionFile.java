// Stand-in for the Bukkit 1.5.2 API (org.bukkit.plugin.PluginDescriptionFile): only what the EpicGlass plug-in and its tests call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** The contents of a plugin.yml. */
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream in) {
        Object data = new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
        if (!(data instanceof Map<?, ?> map)) {
            // A bad plugin.yml throws IllegalArgumentException in this stub, where Bukkit throws
            // InvalidDescriptionException.
            throw new IllegalArgumentException("plugin.yml is not a map");
        }
        name = required(map, "name");
        main = required(map, "main");
        // A missing version gives null here, while Bukkit rejects a plugin.yml that has no
        // version.
        version = map.get("version") == null ? null : String.valueOf(map.get("version"));
        if (map.get("commands") instanceof Map<?, ?> cmds) {
            for (Map.Entry<?, ?> e : cmds.entrySet()) {
                Map<String, Object> props = new LinkedHashMap<>();
                if (e.getValue() instanceof Map<?, ?> p) {
                    p.forEach((k, v) -> props.put(String.valueOf(k), v));
                }
                commands.put(String.valueOf(e.getKey()), props);
            }
        }
    }

    public PluginDescriptionFile(String name, String version, String mainClass) {
        this.name = name;
        this.version = version;
        this.main = mainClass;
    }

    private static String required(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new IllegalArgumentException("plugin.yml has no " + key);
        }
        return String.valueOf(value);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }
}
