// Stand-in for Minecraft's Enchantment: an enchantment kind with its level range and name.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    private final int maxLevel;
    private final boolean curse;
    protected String f_44671_;

    // stand-in constructor: the level cap and whether it is a curse
    protected Enchantment(int maxLevel, boolean curse) {
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    // getMaxLevel
    public int m_6586_() { return this.maxLevel; }

    // getOrCreateDescriptionId
    protected String m_44703_() {
        if (this.f_44671_ == null) {
            ResourceLocation id = BuiltInRegistries.ENCHANTMENT.getKey(this);
            this.f_44671_ = id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
        }
        return this.f_44671_;
    }

    // getDescriptionId
    public String m_44704_() { return this.m_44703_(); }

    // getFullname: name plus roman level, red for curses
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_(this.m_44704_());
        name.m_130940_(this.curse ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || this.m_6586_() != 1) {
            name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
        }
        return name;
    }
}
