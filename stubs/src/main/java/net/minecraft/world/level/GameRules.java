// Stand-in for Minecraft's GameRules: named rules with vanilla defaults, settable, saved with the world.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;

public class GameRules {
    private static final Map<Key<?>, Function<Key<?>, Value<?>>> TYPES = new LinkedHashMap<>();

    public static final Key<BooleanValue> f_46132_ = bool("mobGriefing", true);
    public static final Key<BooleanValue> f_46133_ = bool("keepInventory", false);
    public static final Key<BooleanValue> f_46135_ = bool("doMobLoot", true);
    public static final Key<BooleanValue> f_46139_ = bool("naturalRegeneration", true);
    public static final Key<BooleanValue> f_46140_ = bool("doDaylightCycle", true);
    public static final Key<IntegerValue> f_46143_ = integer("randomTickSpeed", 3);
    public static final Key<BooleanValue> f_46150_ = bool("doWeatherCycle", true);

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        TYPES.forEach((key, factory) -> rules.put(key, factory.apply(key)));
    }

    private static Key<BooleanValue> bool(String id, boolean def) {
        Key<BooleanValue> key = new Key<>(id);
        TYPES.put(key, k -> new BooleanValue(def));
        return key;
    }

    private static Key<IntegerValue> integer(String id, int def) {
        Key<IntegerValue> key = new Key<>(id);
        TYPES.put(key, k -> new IntegerValue(def));
        return key;
    }

    // getRule
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.get(key); }

    // getBoolean
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); }

    // getInt
    public int m_46215_(Key<IntegerValue> key) { return m_46170_(key).m_46288_(); }

    // createTag
    public CompoundTag m_46163_() {
        CompoundTag tag = new CompoundTag();
        rules.forEach((k, v) -> tag.m_128359_(k.m_46328_(), v.m_5831_()));
        return tag;
    }

    // loadFromTag
    public void m_46177_(CompoundTag tag) {
        rules.forEach((k, v) -> { if (tag.m_128441_(k.m_46328_())) v.m_7377_(tag.m_128461_(k.m_46328_())); });
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        Key(String id) { this.id = id; }
        // getId
        public String m_46328_() { return id; }
        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
        // serialize
        public abstract String m_5831_();
        // deserialize
        protected abstract void m_7377_(String value);
        @Override public String toString() { return m_5831_(); }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;
        public BooleanValue(boolean value) { this.value = value; }
        // get
        public boolean m_46223_() { return value; }
        @Override public String m_5831_() { return Boolean.toString(value); }
        @Override protected void m_7377_(String v) { value = Boolean.parseBoolean(v); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;
        public IntegerValue(int value) { this.value = value; }
        // get
        public int m_46288_() { return value; }
        @Override public String m_5831_() { return Integer.toString(value); }
        @Override protected void m_7377_(String v) {
            // A string that does not parse leaves the old value in this stub; vanilla sets the
            // rule to 0 in that case.
            try { value = Integer.parseInt(v.trim()); } catch (NumberFormatException ignored) {}
        }
    }
}
