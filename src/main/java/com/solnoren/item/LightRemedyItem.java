/*
 * A drinkable or edible remedy. Using it starts a 32-tick hold. When the hold finishes, the item
 * removes a set list of effects and grants copies of a set list of effect templates, on the server
 * only. It then shrinks the stack unless the user is a player with the instant-build ability. If
 * configured, it also gives back a glass bottle. The tooltip shows two translated lines, one gray
 * and one dark green.
 */
package com.solnoren.item;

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

public class LightRemedyItem extends Item {
    /**
     * Length of the hold-to-use action, returned by the use-duration override. The finish handler
     * runs after this many ticks.
     */
    private static final int USE_DURATION_TICKS = 32;

    private final String tooltipKey;
    private final String effectInfoKey;
    private final UseAnim useAnim;
    /**
     * When true, each consumption hands a glass bottle back, either in place of the emptied stack
     * or into the inventory.
     */
    private final boolean returnsBottle;
    /**
     * Effects stripped from the user on finish. The array is used as given, so an empty array
     * removes nothing.
     */
    private final MobEffect[] removedEffects;
    /**
     * Templates only. Each finish applies a fresh copy of each one, so the template objects are
     * never attached to an entity.
     */
    private final MobEffectInstance[] grantedEffects;

    public LightRemedyItem(
            String tooltipKey,
            String effectInfoKey,
            UseAnim useAnim,
            boolean returnsBottle,
            Properties properties,
            MobEffect[] removedEffects,
            MobEffectInstance... grantedEffects) {
        super(properties);
        this.tooltipKey = tooltipKey;
        this.effectInfoKey = effectInfoKey;
        this.useAnim = useAnim;
        this.returnsBottle = returnsBottle;
        this.removedEffects = removedEffects;
        this.grantedEffects = grantedEffects;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The advancement trigger and the item-used statistic fire only for server players, so
        // client-side finishes skip them.
        if (livingEntity instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.f_10592_.m_23682_(serverPlayer, stack);
            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
        }

        // Effect changes are made only on the server level. The client just runs the stack
        // bookkeeping below.
        if (!level.m_5776_()) {
            for (MobEffect effect : removedEffects) {
                livingEntity.m_21195_(effect);
            }

            for (MobEffectInstance effect : grantedEffects) {
                // The copy constructor gives the entity its own instance. If the shared template
                // were added directly, its ticking duration would carry over between uses and
                // between entities.
                livingEntity.m_7292_(new MobEffectInstance(effect));
            }
        }

        // Players with the instant-build ability keep the full stack and get no bottle, although
        // they still received the effects above.
        if (livingEntity instanceof Player player && player.m_150110_().f_35937_) {
            return stack;
        }

        stack.m_41774_(1);
        // Without a bottle return, the shrunken stack is the result, possibly empty.
        if (!returnsBottle) {
            return stack;
        }

        ItemStack bottle = new ItemStack(Items.f_42590_);
        // Example: a stack of 1 shrinks to 0, so the bottle itself becomes the held stack. With a
        // stack of 3, 2 remain and the bottle must go elsewhere.
        if (stack.m_41619_()) {
            return bottle;
        }

        // The bottle is put into the inventory first and dropped at the player only when it does
        // not fit. A non-player user with items left over gets no bottle at all.
        if (livingEntity instanceof Player player && !player.m_150109_().m_36054_(bottle)) {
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
        return useAnim;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        // Starts the timed use at once, which leads to the finish handler after
        // USE_DURATION_TICKS.
        return ItemUtils.m_150959_(level, player, usedHand);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_(effectInfoKey).m_130940_(ChatFormatting.DARK_GREEN));
    }
}
