// Stand-in for Minecraft's AttributeSupplier: default attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        this.instances = Collections.unmodifiableMap(new LinkedHashMap<>(instances));
    }

    private AttributeInstance getAttributeInstance(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance;
    }

    public double m_22245_(Attribute attribute) { return getAttributeInstance(attribute).m_22135_(); }   // getValue
    public double m_22253_(Attribute attribute) { return getAttributeInstance(attribute).m_22115_(); }   // getBaseValue
    public boolean m_22258_(Attribute attribute) { return instances.containsKey(attribute); }            // hasAttribute

    // createInstance: a fresh copy of the default for this attribute, or null when absent
    public AttributeInstance m_22250_(Consumer<AttributeInstance> onDirty, Attribute attribute) {
        AttributeInstance def = instances.get(attribute);
        if (def == null) return null;
        AttributeInstance copy = new AttributeInstance(attribute, onDirty);
        copy.m_22102_(def);
        return copy;
    }

    public Map<Attribute, AttributeInstance> instances() { return instances; }

    public static Builder m_22244_() { return new Builder(); } // builder

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();
        private boolean instanceFrozen;

        public Builder() {}

        // Forge: a builder starting from an existing supplier
        public Builder(AttributeSupplier base) {
            builder.putAll(base.instances);
        }

        private AttributeInstance create(Attribute attribute) {
            AttributeInstance instance = new AttributeInstance(attribute, i -> {
                if (instanceFrozen) throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + attribute);
            });
            builder.put(attribute, instance);
            return instance;
        }

        public Builder m_22266_(Attribute attribute) { create(attribute); return this; } // add

        // add with base value
        public Builder m_22268_(Attribute attribute, double value) {
            create(attribute).m_22100_(value);
            return this;
        }

        public boolean hasAttribute(Attribute attribute) { return builder.containsKey(attribute); }

        // build
        public AttributeSupplier m_22265_() {
            instanceFrozen = true;
            return new AttributeSupplier(builder);
        }
    }
}
