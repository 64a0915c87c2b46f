// Stand-in for Forge's ConfigTracker: loads registered configs from TOML files (defaults written when absent).
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final Map<ModConfig.Type, List<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        for (ModConfig.Type type : ModConfig.Type.values()) configSets.put(type, new ArrayList<>());
    }

    public void trackConfig(ModConfig config) {
        List<ModConfig> set = configSets.get(config.getType());
        for (ModConfig existing : set) {
            if (existing.getFileName().equals(config.getFileName())) {
                throw new RuntimeException("Config conflict: " + config.getFileName() + " registered twice");
            }
        }
        set.add(config);
    }

    /** Loads (or creates) every config of this type under configDir. */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configSets.get(type)) loadConfig(config, configDir);
    }

    public void loadConfig(ModConfig config, Path configDir) {
        Path file = configDir.resolve(config.getFileName());
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean existed = Files.exists(file);
        CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE).build();
        // Unlike Forge, loading posts no ModConfigEvent.Loading and sets no file watcher for
        // reloads, so later edits to the file are not picked up while running.
        data.load();
        IConfigSpec<?> spec = config.getSpec();
        if (!existed || !spec.isCorrect(data)) {
            int fixed = spec.correct(data);
            data.save();
            if (existed) System.out.println("[config] " + config.getFileName() + ": corrected " + fixed + " value(s)");
        }
        config.setConfigData(data);
    }
}
