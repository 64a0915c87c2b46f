// Stand-in for Forge's ModConfig: one registered config file of a mod.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraftforge.fml.ModContainer;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final ModContainer container;
    private final String fileName;
    private CommentedFileConfig configData;

    public ModConfig(Type type, IConfigSpec<?> spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() { return type; }

    public String getFileName() { return fileName; }

    @SuppressWarnings("unchecked")
    public <T extends IConfigSpec<T>> IConfigSpec<T> getSpec() { return (IConfigSpec<T>) spec; }

    public String getModId() { return container == null ? "minecraft" : container.getModId(); }

    public CommentedFileConfig getConfigData() { return configData; }

    public Path getFullPath() { return configData == null ? null : configData.getNioPath(); }

    /** Stand-in for Forge's setConfigData: hands the loaded file to the spec. */
    public void setConfigData(CommentedFileConfig data) {
        configData = data;
        spec.acceptConfig(data);
    }

    public void save() {
        if (configData != null) configData.save();
    }
}
