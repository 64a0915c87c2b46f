// Stand-in for Forge's ForgeConfigSpec: typed config values defined by a Builder, stored in a TOML file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ValueSpec> specs;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ValueSpec> specs, Map<List<String>, String> levelComments) {
        this.specs = specs;
        this.levelComments = levelComments;
    }

    @Override
    public void acceptConfig(CommentedConfig config) {
        // The config is stored without being checked, unlike Forge, whose acceptConfig runs
        // correct on an incorrect config (saving a file config) before clearing the caches.
        childConfig = config;
        for (ValueSpec spec : specs) spec.value.clearCache();
    }

    @Override
    public boolean isCorrect(CommentedConfig config) {
        for (ValueSpec spec : specs) {
            if (!spec.test(config.get(spec.path))) return false;
        }
        return config.valueMap().keySet().stream().allMatch(k -> isKnown(List.of(k), config.get(List.of(k))));
    }

    private boolean isKnown(List<String> path, Object value) {
        for (ValueSpec spec : specs) {
            if (spec.path.equals(path)) return true;
            if (value instanceof Config sub && spec.path.size() > path.size() && spec.path.subList(0, path.size()).equals(path)) {
                return sub.valueMap().keySet().stream().allMatch(k -> {
                    List<String> p = new ArrayList<>(path);
                    p.add(k);
                    return isKnown(p, sub.get(List.of(k)));
                });
            }
        }
        return false;
    }

    /** Rewrites the config in spec order: valid values kept, invalid ones corrected, unknown keys dropped, comments set. */
    @Override
    public int correct(CommentedConfig config) {
        Map<List<String>, Object> kept = new LinkedHashMap<>();
        // Only invalid values add to the count, so unknown keys dropped below leave it at 0.
        // Forge's correct also counts each removed entry.
        int count = 0;
        for (ValueSpec spec : specs) {
            Object old = config.get(spec.path);
            if (spec.test(old)) {
                kept.put(spec.path, old);
            } else {
                kept.put(spec.path, spec.correct(old));
                count++;
            }
        }
        config.clear();
        for (Map.Entry<List<String>, Object> e : kept.entrySet()) {
            List<String> path = e.getKey();
            for (int i = 1; i < path.size(); i++) {
                List<String> level = path.subList(0, i);
                if (config.get(level) == null) {
                    config.set(level, config.createSubConfig());
                    String c = levelComments.get(level);
                    if (c != null) config.setComment(level, c);
                }
            }
            config.set(path, e.getValue());
        }
        for (ValueSpec spec : specs) {
            if (spec.comment != null) config.setComment(spec.path, spec.comment);
        }
        return count;
    }

    /** One defined value: path, default, validity test, correction and comment. */
    static class ValueSpec {
        final List<String> path;
        final Supplier<?> defaultSupplier;
        final Predicate<Object> validator;
        final Range<?> range;
        final String comment;
        final boolean allowEmptyList;
        final boolean isList;
        Predicate<Object> elementValidator;
        ConfigValue<?> value;

        ValueSpec(List<String> path, Supplier<?> defaultSupplier, Predicate<Object> validator, Range<?> range, String comment, boolean isList, boolean allowEmptyList) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.range = range;
            this.comment = comment;
            this.isList = isList;
            this.allowEmptyList = allowEmptyList;
        }

        boolean test(Object value) { return value != null && validator.test(value); }

        Object correct(Object value) {
            if (isList) {
                if (!(value instanceof List<?> list) || (list.isEmpty() && !allowEmptyList)) return defaultSupplier.get();
                List<Object> copy = new ArrayList<>(list);
                copy.removeIf(elementValidator.negate());
                return copy.isEmpty() && !allowEmptyList ? defaultSupplier.get() : copy;
            }
            if (range != null && value instanceof Number n) return range.correct(n, defaultSupplier.get());
            Object def = defaultSupplier.get();
            return def instanceof Enum<?> e ? e.name() : def;
        }
    }

    /** Inclusive numeric bounds; integral values of another width are accepted and converted. */
    public static class Range<V extends Comparable<? super V>> implements Predicate<Object> {
        private final Class<V> clazz;
        private final V min;
        private final V max;

        private Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        public static <V extends Comparable<? super V>> Range<V> of(V min, V max) {
            @SuppressWarnings("unchecked")
            Class<V> c = (Class<V>) min.getClass();
            return new Range<>(c, min, max);
        }

        V convert(Object value) {
            if (clazz.isInstance(value)) return clazz.cast(value);
            if (!(value instanceof Number n)) return null;
            boolean integral = n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
            if (clazz == Integer.class && integral && n.longValue() == n.intValue()) return clazz.cast(n.intValue());
            if (clazz == Long.class && integral) return clazz.cast(n.longValue());
            if (clazz == Double.class) return clazz.cast(n.doubleValue());
            return null;
        }

        @Override
        public boolean test(Object value) {
            // Forge's Range fails any value that is not of the bound's own class, while this one
            // tests the value after convert. For example, a Long 5 passes an Integer range of 0 to
            // 10 here.
            V v = convert(value);
            return v != null && v.compareTo(min) >= 0 && v.compareTo(max) <= 0;
        }

        /** Out-of-range numbers clamp to the nearest bound; values of another kind fall back to the default. */
        public Object correct(Object value, Object def) {
            V v = convert(value);
            if (v == null) {
                // An integral number outside int range clamps here. For example, a Long 3000000000
                // in an Integer range gives max. Forge's Range returns the default for any value
                // of another class.
                if (value instanceof Number n && clazz == Integer.class) return n.longValue() < (Integer) min ? min : max;
                return def;
            }
            if (v.compareTo(min) < 0) return min;
            if (v.compareTo(max) > 0) return max;
            return v;
        }

        @Override
        public String toString() {
            if (clazz == Integer.class) {
                if (max.equals(Integer.MAX_VALUE)) return "> " + min;
                if (min.equals(Integer.MIN_VALUE)) return "< " + max;
            }
            return min + " ~ " + max;
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ValueSpec> specs = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String comment) {
            this.comment = comment.split("\n", -1);
            return this;
        }

        public Builder push(String path) { return push(split(path)); }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (comment.length > 0) {
                levelComments.put(List.copyOf(currentPath), joinComment(null));
                comment = new String[0];
            }
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }

        private List<String> fullPath(List<String> path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            return List.copyOf(full);
        }

        private String joinComment(String extra) {
            List<String> lines = new ArrayList<>();
            for (String line : comment) lines.add(line.startsWith(" ") ? line : " " + line);
            if (extra != null) lines.add(" " + extra);
            return lines.isEmpty() ? null : String.join("\n", lines);
        }

        private <T, C extends ConfigValue<T>> C add(C value, Supplier<?> def, Predicate<Object> validator, Range<?> range, String extra, boolean isList, boolean allowEmpty, Predicate<Object> elementValidator) {
            if (!currentPath.isEmpty() || !value.path.isEmpty()) {
                for (ValueSpec s : specs) {
                    if (s.path.equals(value.path)) throw new IllegalArgumentException("Config value at " + value.path + " defined twice");
                }
            }
            ValueSpec spec = new ValueSpec(value.path, def, validator, range, joinComment(extra), isList, allowEmpty);
            spec.elementValidator = elementValidator;
            spec.value = value;
            specs.add(spec);
            values.add(value);
            comment = new String[0];
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            Supplier<Boolean> def = () -> defaultValue;
            return add(new BooleanValue(this, fullPath(split(path)), def), def, o -> o instanceof Boolean
                    || (o instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))), null, null, false, false, null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            Range<Integer> range = Range.of(min, max);
            Supplier<Integer> def = () -> defaultValue;
            return add(new IntValue(this, fullPath(split(path)), def), def, range, range, "Range: " + range, false, false, null);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            Range<Double> range = Range.of(min, max);
            Supplier<Double> def = () -> defaultValue;
            return add(new DoubleValue(this, fullPath(split(path)), def), def, range, range, "Range: " + range, false, false, null);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return defineEnum(path, defaultValue, EnumSet.allOf(defaultValue.getDeclaringClass()));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue, Collection<V> acceptableValues) {
            Class<V> clazz = defaultValue.getDeclaringClass();
            Predicate<Object> validator = o -> {
                V v = EnumValue.parse(clazz, o);
                return v != null && acceptableValues.contains(v);
            };
            return defineEnum(split(path), defaultValue, validator, acceptableValues);
        }

        private <V extends Enum<V>> EnumValue<V> defineEnum(List<String> path, V defaultValue, Predicate<Object> validator, Collection<V> acceptable) {
            Class<V> clazz = defaultValue.getDeclaringClass();
            Supplier<V> def = () -> defaultValue;
            String allowed = "Allowed Values: " + acceptable.stream().map(Enum::name).collect(Collectors.joining(", "));
            return add(new EnumValue<>(this, fullPath(path), def, clazz), def, validator, null, allowed, false, false, null);
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(specs), Map.copyOf(levelComments));
            for (ConfigValue<?> value : values) value.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Builder parent;
        final List<String> path;
        private final Supplier<T> defaultSupplier;
        private T cachedValue;
        ForgeConfigSpec spec;

        ConfigValue(Builder parent, List<String> path, Supplier<T> defaultSupplier) {
            this.parent = parent;
            this.path = path;
            this.defaultSupplier = defaultSupplier;
        }

        /** The loaded value; before the file is loaded, the default (as Forge does in production). */
        @Override
        public T get() {
            if (spec == null) throw new NullPointerException("Cannot get config value before spec is built");
            if (spec.childConfig == null) return defaultSupplier.get();
            if (cachedValue == null) cachedValue = getRaw(spec.childConfig, path, defaultSupplier);
            return cachedValue;
        }

        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            T value = config.get(path);
            return value == null ? defaultSupplier.get() : value;
        }

        public void set(T value) {
            if (spec == null) throw new NullPointerException("Cannot set config value before spec is built");
            if (spec.childConfig == null) throw new IllegalStateException("Cannot set config value without assigned Config object present");
            spec.childConfig.set(path, value instanceof Enum<?> e ? e.name() : value);
            cachedValue = value;
        }

        public void clearCache() { cachedValue = null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, List<String> path, Supplier<Boolean> defaultSupplier) { super(parent, path, defaultSupplier); }

        @Override
        protected Boolean getRaw(Config config, List<String> path, Supplier<Boolean> defaultSupplier) {
            Object value = config.get(path);
            if (value instanceof Boolean b) return b;
            if (value instanceof String s) return Boolean.parseBoolean(s);
            return defaultSupplier.get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, List<String> path, Supplier<Integer> defaultSupplier) { super(parent, path, defaultSupplier); }

        @Override
        protected Integer getRaw(Config config, List<String> path, Supplier<Integer> defaultSupplier) {
            return config.getIntOrElse(path, defaultSupplier::get);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(Builder parent, List<String> path, Supplier<Long> defaultSupplier) { super(parent, path, defaultSupplier); }

        @Override
        protected Long getRaw(Config config, List<String> path, Supplier<Long> defaultSupplier) {
            return config.getLongOrElse(path, defaultSupplier::get);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, List<String> path, Supplier<Double> defaultSupplier) { super(parent, path, defaultSupplier); }

        @Override
        protected Double getRaw(Config config, List<String> path, Supplier<Double> defaultSupplier) {
            Number n = config.get(path);
            return n == null ? defaultSupplier.get() : n.doubleValue();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> clazz;

        EnumValue(Builder parent, List<String> path, Supplier<T> defaultSupplier, Class<T> clazz) {
            super(parent, path, defaultSupplier);
            this.clazz = clazz;
        }

        static <V extends Enum<V>> V parse(Class<V> clazz, Object value) {
            if (clazz.isInstance(value)) return clazz.cast(value);
            if (value instanceof String s) {
                for (V v : clazz.getEnumConstants()) {
                    if (v.name().equalsIgnoreCase(s)) return v;
                }
            }
            return null;
        }

        @Override
        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            T value = parse(clazz, config.get(path));
            return value == null ? defaultSupplier.get() : value;
        }
    }
}
