// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, created from its supplier on demand.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Set<AttributeInstance> dirtyAttributes = new HashSet<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    private void onAttributeModified(AttributeInstance instance) {
        if (instance.m_22099_().m_22086_()) dirtyAttributes.add(instance);
    }

    // getInstance: null when the entity's supplier lacks the attribute
    public AttributeInstance m_22146_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null && supplier != null) {
            instance = supplier.m_22250_(this::onAttributeModified, attribute);
            if (instance != null) attributes.put(attribute, instance);
        }
        return instance;
    }

    // getValue; an attribute the entity lacks counts at its default value
    public double m_22181_(Attribute attribute) {
        AttributeInstance i = m_22146_(attribute);
        // Minecraft's map falls back to the supplier for a missing instance and throws for an
        // attribute the entity type lacks; this stub returns the attribute's default value
        // instead.
        return i != null ? i.m_22135_() : attribute.m_22082_();
    }

    // save
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance i : attributes.values()) list.add(i.m_22136_());
        return list;
    }

    // load
    public void m_22168_(ListTag list) {
        for (int n = 0; n < list.size(); n++) {
            CompoundTag tag = list.m_128728_(n);
            Attribute attribute = BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.m_135820_(tag.m_128461_("Name")));
            if (attribute == null) continue;
            AttributeInstance i = m_22146_(attribute);
            if (i != null) i.m_22113_(tag);
        }
    }
}
