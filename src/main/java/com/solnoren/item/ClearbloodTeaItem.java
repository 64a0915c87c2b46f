/*
 * Drinkable item that, once finished, records the use, removes one effect and applies another for
 * 80 ticks, asks ContaminationManager to lower the drinker's contamination by 3 and hands back a
 * bottle. Use starts at once and lasts 32 ticks with the drink animation. Creative players keep
 * the stack and get no bottle.
 */
package com.solnoren.item;

import com.solnoren.infection.ContaminationManager;
import com.solnoren.infection.PlayerContaminationData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class ClearbloodTeaItem extends Item {
    private static final int USE_DURATION_TICKS = 32;
    private static final int CONTAMINATION_REDUCTION = 3;

    private final String tooltipKey;
    private final String foodInfoKey;

    public ClearbloodTeaItem(String tooltipKey, String foodInfoKey, Properties properties) {
        super(properties);
        this.tooltipKey = tooltipKey;
        this.foodInfoKey = foodInfoKey;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer serverPlayer) {
            // The advancement trigger and the use statistic are recorded for server players before
            // any effect runs.
            CriteriaTriggers.f_10592_.m_23682_(serverPlayer, stack);
            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
        }

        if (!level.m_5776_()) {
            // One effect is removed, then the other is added at amplifier 0 for 80 ticks.
            entity.m_21195_(MobEffects.f_19612_);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 0));

            if (entity instanceof ServerPlayer player) {
                int before = PlayerContaminationData.getContamination(player);
                // A player already at 0 gets no reduction call and no message.
                if (before > 0) {
                    int after = ContaminationManager.reduceContamination(player, CONTAMINATION_REDUCTION);
                    // The drop is measured rather than assumed: from 5 with a result of 2 the
                    // message shows 3 removed and 2 left, and a drop of zero shows nothing.
                    int reduced = before - after;
                    if (reduced > 0) {
                        // Passing true sends the message to the action bar instead of chat.
                        player.m_5661_(Component.m_237110_(
                                "message.noches_muertas.food_stabilized",
                                reduced,
                                after), true);
                    }
                }
            }
        }

        // Players with creative instant building keep the full stack and get no bottle.
        if (entity instanceof Player player && player.m_150110_().f_35937_) {
            return stack;
        }

        stack.m_41774_(1);
        ItemStack bottle = new ItemStack(Items.f_42590_);
        // When the last drink is used up, the bottle takes its place in the hand.
        if (stack.m_41619_()) {
            return bottle;
        }

        // Otherwise the bottle goes into the inventory and is dropped when it does not fit.
        if (entity instanceof Player player && !player.m_150109_().m_36054_(bottle)) {
            player.m_36176_(bottle, false);
        }

        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return USE_DURATION_TICKS;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Use starts immediately, and after 32 ticks it completes through the finish method above.
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(foodInfoKey).m_130940_(ChatFormatting.DARK_GREEN));
    }
}
