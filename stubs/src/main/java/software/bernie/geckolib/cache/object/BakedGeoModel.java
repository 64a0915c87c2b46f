// Stand-in for GeckoLib's BakedGeoModel: the bones of a .geo.json model read from the classpath (no cubes).
package software.bernie.geckolib.cache.object;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

/**
 * The bones here carry only a name, a parent and a rotation, with no cubes, pivots or positions as
 * GeckoLib's baked bones have.
 */
public record BakedGeoModel(List<GeoBone> topLevelBones, Map<String, GeoBone> bonesByName) {
    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(this.bonesByName.get(name));
    }

    // Reads assets/<namespace>/<path>; GeckoLib fails on a model file that is absent.
    public static BakedGeoModel load(ResourceLocation location) {
        Map<String, GeoBone> byName = new LinkedHashMap<>();
        List<GeoBone> top = new ArrayList<>();
        JsonArray geometry = read(location, "Unable to find model").getAsJsonArray("minecraft:geometry");
        JsonArray bones = geometry == null || geometry.isEmpty() ? null : geometry.get(0).getAsJsonObject().getAsJsonArray("bones");
        if (bones != null) {
            for (JsonElement element : bones) {
                JsonObject bone = element.getAsJsonObject();
                GeoBone parent = bone.has("parent") ? byName.get(bone.get("parent").getAsString()) : null;
                float[] rot = {0, 0, 0};
                if (bone.has("rotation")) {
                    JsonArray r = bone.getAsJsonArray("rotation");
                    for (int i = 0; i < 3; i++) {
                        rot[i] = (float) Math.toRadians(r.get(i).getAsDouble());
                    }
                }
                GeoBone geoBone = new GeoBone(parent, bone.get("name").getAsString(), -rot[0], -rot[1], rot[2]);
                byName.put(geoBone.getName(), geoBone);
                if (parent == null) {
                    top.add(geoBone);
                } else {
                    parent.getChildBones().add(geoBone);
                }
            }
        }
        return new BakedGeoModel(top, byName);
    }

    // Stand-in: the JSON file at assets/<namespace>/<path>; an absent one throws GeckoLib's message for it.
    public static JsonObject read(ResourceLocation location, String missing) {
        // The file is read from the classpath the first time it is asked for, whereas GeckoLib
        // loads these files through the game's resource manager on resource reload.
        InputStream in = BakedGeoModel.class.getClassLoader().getResourceAsStream("assets/" + location.m_135827_() + "/" + location.m_135815_());
        if (in == null) {
            throw new IllegalStateException(location + ": " + missing);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read GeckoLib file " + location, e);
        }
    }
}
