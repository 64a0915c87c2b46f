// Stand-in for Minecraft's Advancement: an id with its criteria names (read from data/<ns>/advancements JSON by the server).
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Advancement parent;
    private final List<String> criteria;

    public Advancement(ResourceLocation id, Advancement parent, List<String> criteria) {
        this.id = id;
        this.parent = parent;
        this.criteria = Collections.unmodifiableList(new ArrayList<>(criteria));
    }

    // Stand-in: builds an advancement from its JSON (criteria names; the parent is looked up by the caller).
    public static Advancement fromJson(ResourceLocation id, JsonObject json, Advancement parent) {
        List<String> names = new ArrayList<>();
        if (json.has("criteria")) names.addAll(json.getAsJsonObject("criteria").keySet());
        return new Advancement(id, parent, names);
    }

    public static Advancement fromJson(ResourceLocation id, JsonObject json) { return fromJson(id, json, null); }

    public ResourceLocation m_138327_() { return id; }  // getId
    @Override public String toString() { return "Advancement{" + id + "}"; }
}
