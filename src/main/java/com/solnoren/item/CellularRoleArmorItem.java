/*
 * Armor piece with a tooltip that lists a description, defense and durability, optional toughness
 * and knockback figures, infection resistance when the material is the mod's own type, and
 * translated role, synergy and drawback lines. The four keys given at construction pick the text,
 * while the numbers come from the material and the stack.
 */
package com.solnoren.item;

import com.solnoren.registry.ModArmorMaterials;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class CellularRoleArmorItem extends ArmorItem {
    private final String descriptionKey;
    private final String roleKey;
    private final String synergyKey;
    private final String drawbackKey;

    public CellularRoleArmorItem(
            ArmorMaterial material,
            Type type,
            String descriptionKey,
            String roleKey,
            String synergyKey,
            String drawbackKey,
            Properties properties) {
        super(material, type, properties);
        this.descriptionKey = descriptionKey;
        this.roleKey = roleKey;
        this.synergyKey = synergyKey;
        this.drawbackKey = drawbackKey;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(descriptionKey).m_130940_(ChatFormatting.GRAY));
        // Defense is read for this piece's armor type and shown next to the stack's maximum
        // durability.
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.role_gear.armor_stats",
                m_40401_().m_7366_(m_266204_()), stack.m_41776_())
                .m_130940_(ChatFormatting.DARK_GREEN));

        // This line appears only when toughness or knockback resistance is above zero.
        if (m_40401_().m_6651_() > 0.0F || m_40401_().m_6649_() > 0.0F) {
            // Locale.ROOT keeps a dot as the decimal mark, so toughness 2 shows as 2.0, and
            // knockback resistance 0.1 is shown as 10.
            tooltip.add(Component.m_237110_("tooltip.noches_muertas.role_gear.armor_traits",
                    String.format(Locale.ROOT, "%.1f", m_40401_().m_6651_()),
                    Math.round(m_40401_().m_6649_() * 100.0F))
                    .m_130940_(ChatFormatting.DARK_AQUA));
        }

        // Only materials of the ModArmorMaterials type carry a per-piece infected damage
        // reduction.
        if (m_40401_() instanceof ModArmorMaterials material) {
            int percent = Math.round(material.getInfectedDamageReductionPerPiece() * 100.0F);
            // A fraction of 0.05 rounds to 5 and is shown; anything under 0.005 rounds to 0 and
            // the line is left out.
            if (percent > 0) {
                tooltip.add(Component.m_237110_("tooltip.noches_muertas.armor_infected_resistance", percent)
                        .m_130940_(ChatFormatting.DARK_AQUA));
            }
        }

        // Role, synergy and drawback keys are translated and placed inside fixed wrapper lines.
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.role_gear.role",
                Component.m_237115_(roleKey)).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.role_gear.synergy",
                Component.m_237115_(synergyKey)).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.role_gear.drawback",
                Component.m_237115_(drawbackKey)).m_130940_(ChatFormatting.DARK_GRAY));
    }
}
