/*
 * A consumable treatment that lowers a player's contamination, either on the user or on another
 * player. Both paths go through applyTreatment. Right-click use treats the user. applyToAlly
 * treats another player, but only when CellularSkillTree allows the healer to treat allies.
 * applyTreatment checks the config switch, the per-item cooldown and the target's current
 * contamination. It then reduces contamination by a base amount plus skill bonuses, starts the
 * cooldown and consumes one item unless the user has the instant-build ability. After that it
 * plays a sound and sends action-bar messages. Unstable variants also add two status effects to
 * the target.
 */
package com.solnoren.item;

import com.solnoren.config.CommonConfig;
import com.solnoren.infection.ContaminationManager;
import com.solnoren.infection.PlayerContaminationData;
import com.solnoren.progression.CellularSkillTree;

import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class MedicalItem extends Item {
    /**
     * Read on each treatment rather than stored as a number, so a changed source value takes
     * effect without rebuilding the item.
     */
    private final IntSupplier contaminationReduction;
    /**
     * Also read on each treatment. A negative supplied value is clamped to 0 before the skill tree
     * adjusts it.
     */
    private final IntSupplier cooldownTicks;
    private final String tooltipKey;
    /**
     * Changes the tooltip color, lowers the sound pitch and adds the two after-effects to the
     * target.
     */
    private final boolean unstable;

    public MedicalItem(
            IntSupplier contaminationReduction,
            IntSupplier cooldownTicks,
            String tooltipKey,
            boolean unstable,
            Properties properties) {
        super(properties);
        this.contaminationReduction = contaminationReduction;
        this.cooldownTicks = cooldownTicks;
        this.tooltipKey = tooltipKey;
        this.unstable = unstable;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);
        // Client-side use returns at once. All contamination logic runs only on the server.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        // A non-server player object or a disabled config switch gives up without touching the
        // stack.
        if (!(player instanceof ServerPlayer serverPlayer) || !CommonConfig.ENABLE_MEDICAL_ITEMS.get()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        InteractionResult result = applyTreatment(serverPlayer, serverPlayer, usedHand, false);
        // Only a CONSUME or SUCCESS outcome from applyTreatment is reported as a successful use.
        // Every FAIL path maps to the other holder result.
        return result == InteractionResult.CONSUME || result == InteractionResult.SUCCESS
                ? InteractionResultHolder.m_19096_(stack)
                : InteractionResultHolder.m_19100_(stack);
    }

    public InteractionResult applyToAlly(ServerPlayer healer, ServerPlayer target, InteractionHand hand) {
        // Self-targeting is rejected here, so a player can only treat themselves through the
        // normal use path, which never receives an ally bonus.
        if (healer == target || !CellularSkillTree.canTreatAllies(healer)) {
            return InteractionResult.FAIL;
        }

        return applyTreatment(healer, target, hand, true);
    }

    /**
     * allyTreatment selects the extra ally bonus and the paired two-player messages. The item
     * stack and the cooldown always belong to user, never to target.
     */
    private InteractionResult applyTreatment(
            ServerPlayer user,
            ServerPlayer target,
            InteractionHand hand,
            boolean allyTreatment) {
        // Checked again because applyToAlly reaches this method without passing through the use
        // handler's config check.
        if (!CommonConfig.ENABLE_MEDICAL_ITEMS.get()) {
            return InteractionResult.FAIL;
        }

        // The cooldown is keyed on this Item, so every stack of the same medical item is blocked
        // together.
        if (user.m_36335_().m_41519_(this)) {
            return InteractionResult.FAIL;
        }

        ItemStack stack = user.m_21120_(hand);
        int before = PlayerContaminationData.getContamination(target);
        // A target at 0 or below gets a "no treatment needed" message, and no item, cooldown or
        // sound is spent.
        if (before <= 0) {
            user.m_5661_(
                    Component.m_237115_("message.noches_muertas.no_treatment_needed"),
                    true);
            return InteractionResult.FAIL;
        }

        // Example: a base of 20, a medical bonus of 5 and, for an ally, an ally bonus of 3 give a
        // requested reduction of 28.
        int reduction = contaminationReduction.getAsInt() + CellularSkillTree.getMedicalBonus(user);
        if (allyTreatment) {
            reduction += CellularSkillTree.getAllyMedicalBonus(user, target);
        }

        int after = ContaminationManager.reduceContamination(target, reduction);
        // reduced is taken from the value reduceContamination returns, not from the requested
        // amount. Example: before 40 and after 12 gives reduced 28.
        int reduced = before - after;
        // If nothing actually dropped, the attempt fails before any cooldown or consumption, so
        // the item is not wasted.
        if (reduced <= 0) {
            return InteractionResult.FAIL;
        }

        // The cooldown starts before the stack is shrunk. The skill tree receives the clamped base
        // ticks and returns the final length.
        user.m_36335_().m_41524_(this, CellularSkillTree.adjustMedicalCooldown(user, Math.max(0, cooldownTicks.getAsInt())));
        if (!user.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        // The sound is played at the target's position with no excluded player, so the user hears
        // it too. Unstable items use a lower pitch (0.65 against 1.15).
        target.m_9236_().m_5594_(
                null,
                target.m_20183_(),
                SoundEvents.f_11772_,
                SoundSource.PLAYERS,
                0.75F,
                unstable ? 0.65F : 1.15F);

        // Ally treatment sends action-bar messages to both players, each naming the other, with
        // the amount reduced and the remaining contamination.
        if (allyTreatment) {
            user.m_5661_(
                    Component.m_237110_("message.noches_muertas.ally_treatment_applied", target.m_36316_().getName(), reduced, after),
                    true);
            target.m_5661_(
                    Component.m_237110_("message.noches_muertas.ally_treatment_received", user.m_36316_().getName(), reduced, after),
                    true);
        } else {
            user.m_5661_(
                    Component.m_237110_("message.noches_muertas.treatment_applied", reduced, after),
                    true);
        }

        // Both effects are applied at amplifier 0, for 120 and 100 ticks respectively.
        if (unstable) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 100, 0));
        }

        // Every successful path ends with CONSUME, which the use handler treats as success.
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_(tooltipKey)
                .m_130940_(unstable ? ChatFormatting.DARK_RED : ChatFormatting.GRAY));
    }
}
