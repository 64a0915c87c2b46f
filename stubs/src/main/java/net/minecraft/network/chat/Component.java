// Stand-in for Minecraft's Component: chat text, literal or translatable through the lang files.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends com.mojang.brigadier.Message, FormattedText {
    ComponentContents m_214077_();   // getContents
    Style m_7383_();                 // getStyle
    List<Component> m_7360_();       // getSiblings

    // getString: own text, then the siblings' in order
    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().resolve());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    // plainCopy: same contents, no style or siblings
    default MutableComponent m_6881_() { return MutableComponent.m_237204_(m_214077_()); }

    static MutableComponent m_237113_(String text) { return MutableComponent.m_237204_(new LiteralContents(text)); }                       // literal
    static MutableComponent m_237115_(String key) { return MutableComponent.m_237204_(new TranslatableContents(key, null, TranslatableContents.f_237494_)); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.m_237204_(new TranslatableContents(key, null, args)); } // translatable
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
    static MutableComponent m_264568_(String key, String fallback) { return MutableComponent.m_237204_(new TranslatableContents(key, fallback, TranslatableContents.f_237494_)); } // translatableWithFallback
    static MutableComponent m_237119_() { return MutableComponent.m_237204_(ComponentContents.f_237124_); }                                // empty

    // JSON form of components: {"text"} / {"translate","with"}, siblings under "extra"; style kept as bold/italic/color.
    class Serializer {
        public static String m_130703_(Component c) { return m_130716_(c).toString(); } // toJson
        public static MutableComponent m_130701_(String json) {                          // fromJson
            if (json == null) return null;
            // Malformed JSON gives null here, unlike the game, whose deserializer throws a
            // JsonParseException for it.
            try { return m_130691_(JsonParser.parseString(json)); } catch (RuntimeException e) { return null; }
        }

        // toJsonTree
        public static JsonElement m_130716_(Component c) {
            JsonObject o = new JsonObject();
            if (c.m_214077_() instanceof TranslatableContents t) {
                o.addProperty("translate", t.m_237508_());
                if (t.m_264577_() != null) o.addProperty("fallback", t.m_264577_());
                if (t.m_237523_().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : t.m_237523_()) with.add(arg instanceof Component ac ? m_130716_(ac) : new JsonPrimitive(String.valueOf(arg)));
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", c.m_214077_().resolve());
            }
            Style st = c.m_7383_();
            if (st.m_131154_()) o.addProperty("bold", true);
            if (st.m_131161_()) o.addProperty("italic", true);
            // The colour is always written as a #RRGGBB hex string, whereas the game writes a
            // named colour by its name, such as red.
            if (st.getColorValue() != null) o.addProperty("color", String.format("#%06X", st.getColorValue()));
            if (!c.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.m_7360_()) extra.add(m_130716_(sib));
                o.add("extra", extra);
            }
            return o;
        }

        // fromJson(JsonElement)
        public static MutableComponent m_130691_(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            if (e.isJsonPrimitive()) return Component.m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent out = null;
                for (JsonElement part : e.getAsJsonArray()) { MutableComponent p = m_130691_(part); if (out == null) out = p; else out.m_7220_(p); }
                return out == null ? Component.m_237119_() : out;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                Object[] args = TranslatableContents.f_237494_;
                if (o.has("with")) {
                    JsonArray with = o.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement a = with.get(i);
                        args[i] = a.isJsonPrimitive() ? a.getAsString() : m_130691_(a);
                    }
                }
                String fallback = o.has("fallback") ? o.get("fallback").getAsString() : null;
                c = MutableComponent.m_237204_(new TranslatableContents(o.get("translate").getAsString(), fallback, args));
            } else {
                // An object with neither translate nor text becomes an empty literal here; the
                // game also reads score, selector, keybind and nbt and throws a JsonParseException
                // for anything else.
                c = Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            }
            Style st = Style.f_131099_;
            if (o.has("bold")) st = st.m_131136_(o.get("bold").getAsBoolean());
            if (o.has("italic")) st = st.m_131155_(o.get("italic").getAsBoolean());
            if (o.has("color")) {
                String col = o.get("color").getAsString();
                net.minecraft.ChatFormatting f = net.minecraft.ChatFormatting.m_126657_(col);
                if (f != null) st = st.m_131140_(f);
                else if (col.startsWith("#")) st = st.m_178520_(Integer.parseInt(col.substring(1), 16));
            }
            c.m_6270_(st);
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.m_7220_(m_130691_(x));
            return c;
        }
    }
}
