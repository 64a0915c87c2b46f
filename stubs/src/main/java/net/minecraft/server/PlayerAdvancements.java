// Stand-in for Minecraft's PlayerAdvancements: the criteria one player has done, kept in <world>/advancements/<uuid>.json.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final File file;
    private ServerPlayer player;
    private final Map<ResourceLocation, Set<String>> done = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player, File file) {
        this.player = player;
        this.file = file;
        load();
    }

    // setPlayer
    public void m_135979_(ServerPlayer player) { this.player = player; }

    // award: true when the criterion was not done before
    public boolean m_135988_(Advancement advancement, String criterion) {
        boolean added = done.computeIfAbsent(advancement.m_138327_(), k -> new LinkedHashSet<>()).add(criterion);
        // Writes the file on every new criterion here; the game only marks progress dirty, grants
        // rewards and sends updates when an advancement completes, and saves with the player.
        if (added) save();
        return added;
    }

    // Stand-in: has the player done that criterion (any criterion when criterion is null)
    public boolean hasDone(ResourceLocation advancement, String criterion) {
        Set<String> set = done.get(advancement);
        return set != null && (criterion == null ? !set.isEmpty() : set.contains(criterion));
    }

    public void save() {
        JsonObject json = new JsonObject();
        done.forEach((id, criteria) -> {
            JsonArray arr = new JsonArray();
            criteria.forEach(arr::add);
            json.add(id.toString(), arr);
        });
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), json.toString(), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    private void load() {
        if (!file.exists()) return;
        try {
            JsonObject json = JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                Set<String> set = new LinkedHashSet<>();
                for (JsonElement c : e.getValue().getAsJsonArray()) set.add(c.getAsString());
                done.put(new ResourceLocation(e.getKey()), set);
            }
        } catch (Exception ignored) {
        }
    }
}
