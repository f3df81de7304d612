package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** Stand-in of the Bukkit server API: a YAML file read through SnakeYAML. */
public class YamlConfiguration extends ConfigurationSection {

    public void load(File file) throws IOException {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    public void load(Reader reader) {
        // A document that is not a map leaves the values empty here, whereas Bukkit throws
        // InvalidConfigurationException.
        values = new Yaml().load(reader) instanceof Map<?, ?> map ? map : Map.of();
    }
}
