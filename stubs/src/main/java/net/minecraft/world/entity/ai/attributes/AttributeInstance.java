// Stand-in for Minecraft's AttributeInstance: base value plus modifiers, value computed from them.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<AttributeModifier> permanentModifiers = new HashSet<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute m_22099_() { return attribute; }  // getAttribute
    public double m_22115_() { return baseValue; }     // getBaseValue

    // setBaseValue
    public void m_22100_(double value) {
        if (value != baseValue) { baseValue = value; onDirty.accept(this); }
    }

    // getModifiers(Operation)
    public Set<AttributeModifier> m_22104_(AttributeModifier.Operation operation) {
        Set<AttributeModifier> set = new LinkedHashSet<>();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == operation) set.add(m);
        return set;
    }

    private void addModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }

    public void m_22118_(AttributeModifier modifier) { addModifier(modifier); } // addTransientModifier
    public void m_22125_(AttributeModifier modifier) { addModifier(modifier); permanentModifiers.add(modifier); } // addPermanentModifier

    // removeModifier(AttributeModifier)
    public void m_22130_(AttributeModifier modifier) {
        modifiers.remove(modifier.m_22209_());
        permanentModifiers.remove(modifier);
        onDirty.accept(this);
    }

    // getValue: additions to the base, then base multipliers, then total multipliers
    public double m_22135_() {
        // The value is worked out again from the base and modifiers on every call, while Minecraft
        // caches it and recomputes only after a change has marked the instance dirty.
        double d = baseValue;
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.ADDITION)) d += m.m_22218_();
        double r = d;
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_BASE)) r += d * m.m_22218_();
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_TOTAL)) r *= 1.0D + m.m_22218_();
        return attribute.m_6740_(r);
    }

    // replaceFrom
    public void m_22102_(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        modifiers.putAll(other.modifiers);
        permanentModifiers.clear();
        permanentModifiers.addAll(other.permanentModifiers);
        onDirty.accept(this);
    }

    // save
    public CompoundTag m_22136_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(Attributes.keyOf(attribute)));
        tag.m_128347_("Base", baseValue);
        if (!permanentModifiers.isEmpty()) {
            ListTag list = new ListTag();
            for (AttributeModifier m : permanentModifiers) list.add(m.m_22219_());
            tag.m_128365_("Modifiers", list);
        }
        return tag;
    }

    // load
    public void m_22113_(CompoundTag tag) {
        baseValue = tag.m_128459_("Base");
        if (tag.m_128425_("Modifiers", 9)) {
            ListTag list = tag.m_128437_("Modifiers", 10);
            for (int i = 0; i < list.size(); i++) {
                AttributeModifier m = AttributeModifier.m_22212_(list.m_128728_(i));
                if (m != null) {
                    modifiers.put(m.m_22209_(), m);
                    permanentModifiers.add(m);
                }
            }
        }
        onDirty.accept(this);
    }
}
