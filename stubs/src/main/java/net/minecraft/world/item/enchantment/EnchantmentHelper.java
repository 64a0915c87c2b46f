// Stand-in for Minecraft's EnchantmentHelper: reads and writes enchantment levels in stack NBT.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    // getEnchantmentLevel(CompoundTag)
    public static int m_182438_(CompoundTag tag) { return Math.max(0, Math.min(255, tag.m_128451_("lvl"))); }

    // getEnchantmentId(CompoundTag)
    @Nullable
    public static ResourceLocation m_182446_(CompoundTag tag) { return ResourceLocation.m_135820_(tag.m_128461_("id")); }

    // getEnchantmentId(Enchantment)
    @Nullable
    public static ResourceLocation m_182432_(Enchantment enchantment) { return BuiltInRegistries.ENCHANTMENT.getKey(enchantment); }

    // getItemEnchantmentLevel
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        ResourceLocation wanted = m_182432_(enchantment);
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation id = m_182446_(entry);
            if (id != null && id.equals(wanted)) return m_182438_(entry);
        }
        return 0;
    }

    // getEnchantments
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        // An enchanted book's stored enchantments are not read here; vanilla reads those, instead
        // of the enchantment tags, when the stack is an enchanted book.
        return m_44882_(stack.m_41785_());
    }

    // deserializeEnchantments
    public static Map<Enchantment, Integer> m_44882_(ListTag list) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation id = m_182446_(entry);
            Enchantment enchantment = id == null ? null : BuiltInRegistries.ENCHANTMENT.get(id);
            if (enchantment != null) out.put(enchantment, m_182438_(entry));
        }
        return out;
    }
}
