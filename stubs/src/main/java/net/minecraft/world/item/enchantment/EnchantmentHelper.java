// Stand-in for Minecraft's EnchantmentHelper: reads and writes enchantment levels in stack NBT.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    // storeEnchantment
    public static CompoundTag m_182443_(@Nullable ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(id));
        tag.m_128376_("lvl", (short) level);
        return tag;
    }

    // setEnchantmentLevel
    public static void m_182440_(CompoundTag tag, int level) { tag.m_128376_("lvl", (short) level); }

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

    // setEnchantments
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
            if (e.getKey() != null && e.getValue() > 0) list.add(m_182443_(m_182432_(e.getKey()), e.getValue()));
        }
        if (list.isEmpty()) stack.m_41749_("Enchantments");
        else stack.m_41784_().m_128365_("Enchantments", list);
    }

    // getEnchantmentLevel(Enchantment, LivingEntity): the highest level on any equipped item
    public static int m_44836_(Enchantment enchantment, LivingEntity entity) {
        int best = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) best = Math.max(best, m_44843_(enchantment, entity.m_6844_(slot)));
        return best;
    }

    // getMobLooting
    public static int m_44930_(LivingEntity entity) { return m_44836_(Enchantments.f_44982_, entity); }

    // getBlockEfficiency
    public static int m_44926_(LivingEntity entity) { return m_44836_(Enchantments.f_44984_, entity); }

    // hasSilkTouch
    public static boolean m_44934_(ItemStack stack) { return m_44843_(Enchantments.f_44985_, stack) > 0; }
}
