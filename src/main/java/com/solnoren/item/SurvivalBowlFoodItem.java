/*
 * A bowl food item that runs the parent class's finished-use handling, then on the server may
 * lower the eater's contamination and report the drop as an action-bar message. It also adds two
 * translated tooltip lines. The reduction amount is fixed at construction, and zero turns the
 * contamination step off.
 */
package com.solnoren.item;

import com.solnoren.infection.ContaminationManager;
import com.solnoren.infection.PlayerContaminationData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowlFoodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SurvivalBowlFoodItem extends BowlFoodItem {
    private final String tooltipKey;
    private final String foodInfoKey;
    private final int contaminationReduction;

    public SurvivalBowlFoodItem(String tooltipKey, String foodInfoKey, Properties properties) {
        this(tooltipKey, foodInfoKey, 0, properties);
    }

    public SurvivalBowlFoodItem(String tooltipKey, String foodInfoKey, int contaminationReduction, Properties properties) {
        super(properties);
        this.tooltipKey = tooltipKey;
        this.foodInfoKey = foodInfoKey;
        // Negative amounts are clamped to zero. A value of -5 therefore behaves like the
        // three-argument constructor and skips the contamination step.
        this.contaminationReduction = Math.max(0, contaminationReduction);
    }

    @Override
    public ItemStack m_5922_(ItemStack itemStack, Level level, LivingEntity livingEntity) {
        // The parent's result is computed first and returned unchanged, so the contamination logic
        // only adds side effects.
        ItemStack result = super.m_5922_(itemStack, level, livingEntity);
        if (!level.m_5776_() && contaminationReduction > 0 && livingEntity instanceof ServerPlayer player) {
            int before = PlayerContaminationData.getContamination(player);
            if (before > 0) {
                int after = ContaminationManager.reduceContamination(player, contaminationReduction);
                // The drop is measured from the returned value, not assumed to equal
                // contaminationReduction. With before 3, a reduction of 10 and a returned 0, the
                // message reports 3.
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
        // Both lines are added whatever the tooltip flag is: the description in gray, then the
        // food info in dark green.
        tooltipComponents.add(Component.m_237115_(this.tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_(this.foodInfoKey).m_130940_(ChatFormatting.DARK_GREEN));
    }
}
