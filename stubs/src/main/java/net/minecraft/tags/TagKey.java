// Stand-in for Minecraft's TagKey: a tag id whose members are read from vanilla/ and data/<ns>/tags/<folder>/<path>.json on the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private volatile Set<ResourceLocation> members;
    private volatile int membersGeneration = -1;
    private static volatile int generation;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    // create
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Each call makes a new key, while the game interns keys so that equal keys are the same
        // object, and equals here compares the registry keys by identity.
        return new TagKey<>(registry, location);
    }

    public ResourceLocation f_203868_() { return location; }                    // location

    // Stand-in API: whether the entry with this id is in the tag.
    public boolean contains(ResourceLocation entryId) {
        return entryId != null && members().contains(entryId);
    }

    // Stand-in API: every entry id of the tag (nested #tags expanded).
    public Set<ResourceLocation> members() {
        Set<ResourceLocation> m = members;
        if (m == null || membersGeneration != generation) {
            membersGeneration = generation;
            String folder = folder(registry.m_135782_());
            members = m = CACHE.computeIfAbsent(folder + "|" + location, k -> Collections.unmodifiableSet(load(folder, location, new HashSet<>())));
        }
        return m;
    }

    // The data folder of a registry's tags, as the game and Forge name them.
    public static String folder(ResourceLocation registryName) {
        String path = registryName.m_135815_();
        return switch (path) {
            case "block", "item", "fluid", "entity_type", "game_event" -> path + "s";
            default -> registryName.m_135827_().equals("minecraft") ? path : registryName.m_135827_() + "/" + path;
        };
    }

    private static Set<ResourceLocation> load(String folder, ResourceLocation tag, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(tag)) return out;
        String file = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = TagKey.class.getClassLoader();
            // The game's own data (vanilla/) first, then every data pack's (the mods') on top of it.
            List<URL> urls = new ArrayList<>(Collections.list(loader.getResources("vanilla/" + file)));
            urls.addAll(Collections.list(loader.getResources(file)));
            for (URL url : urls) {
                try (InputStream in = url.openStream(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                    if (obj.has("replace") && obj.get("replace").getAsBoolean()) out.clear();
                    if (!obj.has("values")) continue;
                    for (JsonElement e : obj.getAsJsonArray("values")) {
                        // An entry object's required flag is ignored, so an optional entry is
                        // added like any other, unlike the game, which skips optional entries that
                        // do not exist.
                        String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (id.startsWith("#")) out.addAll(load(folder, new ResourceLocation(id.substring(1)), visiting));
                        else out.add(new ResourceLocation(id));
                    }
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Could not read tag " + file, ex);
        }
        return out;
    }

    @Override public boolean equals(Object o) { return o instanceof TagKey<?> t && t.registry == registry && t.location.equals(location); }
    @Override public int hashCode() { return Objects.hash(registry, location); }
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
