/*
 * A drinkable item whose finished use clears the listed effects, rolls each DrinkRisk for a chance
 * to apply an effect, and may lower contamination. It then consumes one item and hands back an
 * empty bottle. The trigger and stat calls run for any ServerPlayer, while the effect and
 * contamination changes run only when m_5776_ is false. The risky flag only picks tooltip colours;
 * actual risks come solely from the DrinkRisk array.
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
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class SurvivalDrinkItem extends Item {
    /**
     * Returned by m_8105_ for every stack.
     */
    private static final int USE_DURATION_TICKS = 32;
    private final String tooltipKey;
    private final String drinkInfoKey;
    private final boolean risky;
    private final int contaminationReduction;
    /**
     * Removed in array order on each drink. The short constructor passes an empty array, so
     * nothing is removed.
     */
    private final MobEffect[] removedEffects;
    /**
     * Each risk is rolled independently, so one drink can apply several effects. A call with no
     * varargs gives an empty array and no rolls.
     */
    private final DrinkRisk[] risks;

    public SurvivalDrinkItem(String tooltipKey, String drinkInfoKey, boolean risky, Item.Properties properties, DrinkRisk... risks) {
        this(tooltipKey, drinkInfoKey, risky, 0, new MobEffect[0], properties, risks);
    }

    public SurvivalDrinkItem(
        String tooltipKey,
        String drinkInfoKey,
        boolean risky,
        int contaminationReduction,
        MobEffect[] removedEffects,
        Item.Properties properties,
        DrinkRisk... risks) {
        super(properties);
        this.tooltipKey = tooltipKey;
        this.drinkInfoKey = drinkInfoKey;
        this.risky = risky;
        // Clamped like the food items, so negative reductions disable the contamination step.
        this.contaminationReduction = Math.max(0, contaminationReduction);
        this.removedEffects = removedEffects;
        this.risks = risks;
    }

    @Override
    public ItemStack m_5922_(ItemStack itemStack, Level level, LivingEntity livingEntity) {
        if (livingEntity instanceof ServerPlayer serverPlayer) {
            // Runs before the level check below and regardless of it, for any ServerPlayer
            // drinker.
            CriteriaTriggers.f_10592_.m_23682_(serverPlayer, itemStack);
            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
        }

        if (!level.m_5776_()) {
            for (MobEffect effect : this.removedEffects) {
                livingEntity.m_21195_(effect);
            }

            for (DrinkRisk risk : this.risks) {
                // The risk fires only when the random float draw is below its chance. A new
                // MobEffectInstance is built per success from the record's duration and amplifier.
                if (level.f_46441_.m_188501_() < risk.chance()) {
                    livingEntity.m_7292_(new MobEffectInstance(risk.effect(), risk.durationTicks(), risk.amplifier()));
                }
            }

            if (this.contaminationReduction > 0 && livingEntity instanceof ServerPlayer player) {
                int before = PlayerContaminationData.getContamination(player);
                if (before > 0) {
                    // The amount reported is before minus the returned value, so it can be smaller
                    // than contaminationReduction. Players already at zero get no call and no
                    // message.
                    int after = ContaminationManager.reduceContamination(player, this.contaminationReduction);
                    int reduced = before - after;
                    if (reduced > 0) {
                        player.m_5661_(Component.m_237110_("message.noches_muertas.food_stabilized", reduced, after), true);
                    }
                }
            }
        }

        // Players with f_35937_ set keep the stack unchanged and receive no bottle.
        if (livingEntity instanceof Player player && player.m_150110_().f_35937_) {
            return itemStack;
        }

        // One item is removed before the bottle is made. If that empties the stack, the bottle is
        // returned in its place.
        itemStack.m_41774_(1);
        ItemStack emptyBottle = new ItemStack(Items.f_42590_);
        if (itemStack.m_41619_()) {
            return emptyBottle;
        }
        // With items left, the bottle goes to m_36054_, and if that returns false it is passed to
        // m_36176_. Non-player drinkers get no bottle in this case.
        if (livingEntity instanceof Player player && !player.m_150109_().m_36054_(emptyBottle)) {
            player.m_36176_(emptyBottle, false);
        }
        return itemStack;
    }

    @Override
    public int m_8105_(ItemStack itemStack) {
        return USE_DURATION_TICKS;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemStack) {
        return UseAnim.DRINK;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand interactionHand) {
        // Use is handed to ItemUtils.m_150959_, which starts the timed use that ends in m_5922_.
        return ItemUtils.m_150959_(level, player, interactionHand);
    }

    @Override
    public void m_7373_(ItemStack itemStack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Risky drinks use gold and dark red; others use gray and dark green.
        tooltipComponents.add(Component.m_237115_(this.tooltipKey).m_130940_(this.risky ? ChatFormatting.GOLD : ChatFormatting.GRAY));
        tooltipComponents.add(
            Component.m_237115_(this.drinkInfoKey).m_130940_(this.risky ? ChatFormatting.DARK_RED : ChatFormatting.DARK_GREEN));
    }

    /**
     * One possible side effect of a drink: effect is applied for durationTicks at amplifier when
     * the float draw is below chance.
     */
    public record DrinkRisk(MobEffect effect, int durationTicks, int amplifier, float chance) {
    }
}
