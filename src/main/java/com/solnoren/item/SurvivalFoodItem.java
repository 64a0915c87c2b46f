/*
 * A food item that runs the parent Item's finished-use handling, then on the server may lower the
 * eater's contamination and report how much was removed. Its tooltip shows two translated lines
 * coloured by the risky flag. Nothing in this class applies risk effects; risky only affects
 * colours.
 */
package com.solnoren.item;

import com.solnoren.infection.ContaminationManager;
import com.solnoren.infection.PlayerContaminationData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SurvivalFoodItem extends Item {
    private final String tooltipKey;
    private final String foodInfoKey;
    private final boolean risky;
    private final int contaminationReduction;

    public SurvivalFoodItem(String tooltipKey, String foodInfoKey, boolean risky, Properties properties) {
        this(tooltipKey, foodInfoKey, risky, 0, properties);
    }

    public SurvivalFoodItem(String tooltipKey, String foodInfoKey, boolean risky, int contaminationReduction, Properties properties) {
        super(properties);
        this.tooltipKey = tooltipKey;
        this.foodInfoKey = foodInfoKey;
        this.risky = risky;
        // Clamped so a negative value acts as zero, which skips the contamination step entirely.
        this.contaminationReduction = Math.max(0, contaminationReduction);
    }

    @Override
    public ItemStack m_5922_(ItemStack itemStack, Level level, LivingEntity livingEntity) {
        // The parent's result is computed before any contamination change and returned as is.
        ItemStack result = super.m_5922_(itemStack, level, livingEntity);
        if (!level.m_5776_() && this.contaminationReduction > 0 && livingEntity instanceof ServerPlayer player) {
            int before = PlayerContaminationData.getContamination(player);
            // Players already at zero get no reduction call and no message.
            if (before > 0) {
                int after = ContaminationManager.reduceContamination(player, this.contaminationReduction);
                // This uses the manager's returned level rather than the requested amount. If
                // before is 4, the reduction is 10 and after comes back as 0, the message shows 4
                // removed and 0 remaining.
                int reduced = before - after;
                if (reduced > 0) {
                    player.m_5661_(Component.m_237110_("message.noches_muertas.food_stabilized", reduced, after), true);
                }
            }
        }
        return result;
    }

    @Override
    public void m_7373_(ItemStack itemStack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Risky food uses gold and dark red; others use gray and dark green.
        tooltipComponents.add(Component.m_237115_(this.tooltipKey).m_130940_(this.risky ? ChatFormatting.GOLD : ChatFormatting.GRAY));
        tooltipComponents.add(
            Component.m_237115_(this.foodInfoKey).m_130940_(this.risky ? ChatFormatting.DARK_RED : ChatFormatting.DARK_GREEN));
    }
}
