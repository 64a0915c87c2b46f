/*
 * An armor item whose tooltip shows a fixed description key. For materials of type
 * ModArmorMaterials, it then adds up to three per-piece resistance percentages read from the
 * material.
 */
package com.solnoren.item;

import com.solnoren.registry.ModArmorMaterials;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ScavengedArmorItem extends ArmorItem {
    /**
     * Translation key for the first tooltip line, fixed for each item when it is constructed.
     */
    private final String tooltipKey;

    public ScavengedArmorItem(ArmorMaterial material, ArmorItem.Type type, String tooltipKey, Item.Properties properties) {
        super(material, type, properties);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));

        // Other armor materials get only the description line.
        if (m_40401_() instanceof ModArmorMaterials material) {
            // Each fraction becomes a whole percent, and its line appears only when the result is
            // above zero. For example, 0.04 gives 4, while 0.004 rounds to 0 and the line is
            // skipped.
            int percent = Math.round(material.getInfectedDamageReductionPerPiece() * 100.0F);
            if (percent > 0) {
                tooltip.add(Component.m_237110_("tooltip.noches_muertas.armor_infected_resistance", percent)
                        .m_130940_(ChatFormatting.DARK_AQUA));
            }

            int heatPercent = Math.round(material.getNetherHeatResistancePerPiece() * 100.0F);
            if (heatPercent > 0) {
                tooltip.add(Component.m_237110_("tooltip.noches_muertas.armor_nether_heat_resistance", heatPercent)
                        .m_130940_(ChatFormatting.GOLD));
            }

            int contaminationPercent = Math.round(material.getNetherContaminationResistancePerPiece() * 100.0F);
            if (contaminationPercent > 0) {
                tooltip.add(Component.m_237110_("tooltip.noches_muertas.armor_nether_contamination_resistance", contaminationPercent)
                        .m_130940_(ChatFormatting.DARK_GREEN));
            }
        }
    }
}
