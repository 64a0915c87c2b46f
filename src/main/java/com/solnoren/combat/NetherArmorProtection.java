/*
 * Derives Nether protection fractions by summing per-piece values from worn ModArmorMaterials
 * armor and clamping each sum to a configured cap. Heat and contamination reduction both return
 * zero unless both Nether armor switches are on. Cinder storm reduction adds 0.06 per Nether
 * expedition piece to the heat value and caps the result at 0.90. ArmorSurvivalBalanceManager uses
 * the heat value to scale heat damage.
 */
package com.solnoren.combat;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModArmorMaterials;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public final class NetherArmorProtection {
    private NetherArmorProtection() {
    }

    /**
     * Counts worn pieces whose material is flagged as Nether expedition armor; unlike the other
     * methods, this count does not depend on the config switches.
     */
    public static int countNetherExpeditionPieces(Player player) {
        int pieces = 0;
        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof ArmorItem item
                    && item.m_40401_() instanceof ModArmorMaterials material
                    && material.isNetherExpeditionArmor()) {
                pieces++;
            }
        }
        return pieces;
    }

    public static float getHeatDamageReduction(Player player) {
        if (!CommonConfig.ENABLE_NETHER_ARMOR_EXPANSION.get()
                || !CommonConfig.ENABLE_NETHER_ARMOR_HEAT_RESISTANCE.get()) {
            return 0.0F;
        }

        float reduction = 0.0F;
        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof ArmorItem item
                    && item.m_40401_() instanceof ModArmorMaterials material) {
                reduction += material.getNetherHeatResistancePerPiece();
            }
        }
        // The cap is applied after summing; e.g. four pieces at 0.15 give 0.6, which is clamped to
        // 0.5 when that is the configured cap.
        return Math.min(reduction, CommonConfig.NETHER_ARMOR_HEAT_DAMAGE_REDUCTION_CAP.get().floatValue());
    }

    /**
     * Gated by the heat-resistance switch as well, so turning heat resistance off also removes
     * contamination reduction.
     */
    public static float getAmbientContaminationReduction(Player player) {
        if (!CommonConfig.ENABLE_NETHER_ARMOR_EXPANSION.get()
                || !CommonConfig.ENABLE_NETHER_ARMOR_HEAT_RESISTANCE.get()) {
            return 0.0F;
        }

        float reduction = 0.0F;
        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof ArmorItem item
                    && item.m_40401_() instanceof ModArmorMaterials material) {
                reduction += material.getNetherContaminationResistancePerPiece();
            }
        }
        return Math.min(reduction, CommonConfig.NETHER_ARMOR_CONTAMINATION_REDUCTION_CAP.get().floatValue());
    }

    /**
     * E.g. a heat reduction of 0.4 with four expedition pieces gives 0.4 + 0.24 = 0.64. The piece
     * bonus still applies when the switches make the heat part zero, giving 0.24 for four pieces.
     */
    public static float getCinderStormDamageReduction(Player player) {
        float heatReduction = getHeatDamageReduction(player);
        int pieces = countNetherExpeditionPieces(player);
        return Math.min(0.90F, heatReduction + pieces * 0.06F);
    }
}
