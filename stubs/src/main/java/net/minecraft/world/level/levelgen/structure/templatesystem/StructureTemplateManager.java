// Stand-in for Minecraft's StructureTemplateManager: finds data/<ns>/structures/<name>.nbt on the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    // get: the template, or empty when no such file is on the classpath
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return cache.computeIfAbsent(id, StructureTemplateManager::read);
    }

    private static Optional<StructureTemplate> read(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = StructureTemplateManager.class.getClassLoader();
        // Only the classpath is searched; vanilla also looks in the world's generated structures
        // folder and in loaded data packs.
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            CompoundTag tag = NbtIo.m_128939_(in);
            StructureTemplate template = new StructureTemplate();
            template.load(tag);
            return Optional.of(template);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
