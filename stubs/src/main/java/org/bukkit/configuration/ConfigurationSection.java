package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in of the Bukkit server API: a map of YAML values read by dotted paths. */
public class ConfigurationSection {

    protected Map<?, ?> values = Map.of();

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    /** Returns 0 when absent. */
    public long getLong(String path) {
        return get(path) instanceof Number number ? number.longValue() : 0;
    }

    /** Returns null when absent. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** Returns an empty list when absent. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    /** Returns null when absent. */
    public ConfigurationSection getConfigurationSection(String path) {
        if (!(get(path) instanceof Map<?, ?> map)) {
            return null;
        }
        ConfigurationSection section = new ConfigurationSection();
        section.values = map;
        return section;
    }

    /** Returns the keys in the file's order; deep keys are not listed. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }
}
