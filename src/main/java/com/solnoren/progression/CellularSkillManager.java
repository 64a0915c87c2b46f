/*
 * Forge event handlers that put the cellular skill tree into play, with unlocks read from
 * PlayerCellularSkillData. All but the clone handler return early when ENABLE_CELLULAR_SKILLS is
 * off. A periodic player tick refreshes potion effects for unlocked nodes and the SHADOW vocation.
 * The hurt handler lets CellularSkillTree scale damage taken by players and damage dealt to
 * infected hostiles. Two interaction handlers spend a mutated fragment to lower the damage value
 * of one's own gear or an ally's, and both share one item cooldown on the fragment.
 */
package com.solnoren.progression;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.firearm.FirearmItem;
import com.solnoren.infection.InfectionStage;
import com.solnoren.infection.PlayerContaminationData;
import com.solnoren.item.ImprovisedWeaponItem;
import com.solnoren.item.MedicalItem;
import com.solnoren.registry.ModItems;
import com.solnoren.vocation.PlayerVocationData;
import com.solnoren.vocation.SurvivalVocation;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class CellularSkillManager {
    private CellularSkillManager() {
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        PlayerCellularSkillData.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both phases, so keeping only END stops the refresh from running
        // twice in one tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_() || !CommonConfig.ENABLE_CELLULAR_SKILLS.get()) {
            return;
        }

        Player player = event.player;
        // Refresh period in ticks, floored at 20: a configured 5 becomes 20, while a configured
        // 100 stays 100.
        int interval = Math.max(20, CommonConfig.CELLULAR_EFFECT_REFRESH_TICKS.get());
        // Acts only on ticks where the counter f_19797_ is a multiple of the interval, so with
        // interval 100 it runs on every 100th tick.
        if (player.f_19797_ % interval != 0) {
            return;
        }

        // Each effect lasts 60 ticks longer than the gap to the next refresh (interval 100 gives
        // 160), so it is renewed before it runs out while its condition holds.
        int duration = interval + 60;
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.STABLE_STEP)) {
            // Amplifier 0 is the first effect level; the three flags make it non-ambient, hide its
            // particles and keep its icon.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 0, false, false, true));
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.CONTROLLED_STRENGTH)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, duration, 0, false, false, true));
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.FILTERED_LUNGS) && player.m_204029_(FluidTags.f_13131_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, duration, 0, false, false, true));
        }
        if (PlayerVocationData.hasActiveVocation(player, SurvivalVocation.SHADOW)) {
            // Grants the same effect as STABLE_STEP, so a SHADOW player with that node gets an
            // identical instance applied twice.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 0, false, false, true));
        }
        // Only applies where m_46803_ at the player's block position is 7 or less, and this effect
        // gets 100 extra ticks beyond the usual duration.
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.NIGHT_SCOUT) && player.m_9236_().m_46803_(player.m_20183_()) <= 7) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, duration + 100, 0, false, false, true));
        }
        if (PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.ADRENAL_RESPONSE)
                && PlayerContaminationData.getStage(player).id() >= InfectionStage.SEVERE.id()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 0, false, false, true));
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!CommonConfig.ENABLE_CELLULAR_SKILLS.get()) {
            return;
        }

        if (event.getEntity() instanceof Player target && !target.m_9236_().m_5776_()) {
            // First adjustment: a player victim's own unlocks lower the incoming amount.
            event.setAmount(CellularSkillTree.reduceIncomingDamage(target, event.getAmount()));
        }

        LivingEntity target = event.getEntity();
        // Second, separate adjustment made after the first: if the source entity m_7639_ is a
        // player and the victim counts as an infected hostile, the attacker's unlocks raise
        // whatever amount is left.
        if (event.getSource().m_7639_() instanceof Player attacker
                && !attacker.m_9236_().m_5776_()
                && isInfectedTarget(target)) {
            event.setAmount(CellularSkillTree.increaseOutgoingMeleeDamage(attacker, event.getAmount()));
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Only main-hand use is handled, so the off-hand fragment is never itself treated as the
        // item to repair.
        if (!CommonConfig.ENABLE_CELLULAR_SKILLS.get() || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        // Needs a ServerPlayer with FIELD_ENGINEER unlocked and the m_6144_ state true; in any
        // other case the item's normal use goes ahead.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !PlayerCellularSkillData.hasUnlocked(player, CellularSkillNode.FIELD_ENGINEER)
                || !player.m_6144_()) {
            return;
        }
        ItemStack stack = event.getItemStack();
        // The held item must be eligible mod gear that already reports damage (m_41768_), so
        // undamaged gear never costs a fragment.
        if (!isRepairableCellularGear(stack) || !stack.m_41768_()) {
            return;
        }

        ItemStack offHand = player.m_21206_();
        // The fragment works as the fuel and has to be in the off hand.
        if (offHand.m_41720_() != ModItems.MUTATED_FRAGMENT.get()) {
            return;
        }
        // The cooldown sits on the fragment item, so it is shared with the ally repair below;
        // while it is active the use is cancelled with FAIL and an overlay message is shown.
        if (player.m_36335_().m_41519_(offHand.m_41720_())) {
            player.m_5661_(Component.m_237115_("message.noches_muertas.cellular_repair_cooldown"), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        int before = stack.m_41773_();
        int repair = CellularSkillTree.getFieldRepairAmount(player);
        // Damage stops at 0: a damage value of 40 with a repair of 25 leaves 15 and reports 25,
        // while 10 with the same repair leaves 0 and reports 10.
        int after = Math.max(0, before - repair);
        stack.m_41721_(after);
        // A fragment is only consumed when the f_35937_ ability flag is off.
        if (!player.m_150110_().f_35937_) {
            offHand.m_41774_(1);
        }
        // A negative configured cooldown is clamped to 0.
        player.m_36335_().m_41524_(ModItems.MUTATED_FRAGMENT.get(), Math.max(0, CommonConfig.CELLULAR_FIELD_ENGINEER_REPAIR_COOLDOWN_TICKS.get()));
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.55F, 1.35F);
        player.m_5661_(Component.m_237110_("message.noches_muertas.cellular_repair_done", new Object[]{before - after}), true);
        // Cancelling with SUCCESS keeps the held item's own use from also running.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!CommonConfig.ENABLE_CELLULAR_SKILLS.get()) {
            return;
        }
        // Both sides must be server players and must be different players, so nobody can target
        // themselves.
        if (!(event.getEntity() instanceof ServerPlayer healer)
                || !(event.getTarget() instanceof ServerPlayer ally)
                || healer == ally) {
            return;
        }

        ItemStack stack = event.getItemStack();
        // A medical item with SQUAD_TRIAGE always ends here and never reaches fragment repair; the
        // event is only cancelled on CONSUME or SUCCESS, so any other result lets the interaction
        // go on normally.
        if (stack.m_41720_() instanceof MedicalItem medicalItem
                && PlayerCellularSkillData.hasUnlocked(healer, CellularSkillNode.SQUAD_TRIAGE)) {
            InteractionResult result = medicalItem.applyToAlly(healer, ally, event.getHand());
            if (result == InteractionResult.CONSUME || result == InteractionResult.SUCCESS) {
                event.setCanceled(true);
                event.setCancellationResult(result);
            }
            return;
        }

        // Ally repair needs the m_6144_ state, a fragment in the interacting hand and
        // CellularSkillTree.canRepairAllies to agree.
        if (!healer.m_6144_() || stack.m_41720_() != ModItems.MUTATED_FRAGMENT.get() || !CellularSkillTree.canRepairAllies(healer)) {
            return;
        }
        if (healer.m_36335_().m_41519_(stack.m_41720_())) {
            healer.m_5661_(Component.m_237115_("message.noches_muertas.cellular_repair_cooldown"), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // An empty result means no slot qualified; this is reported and cancelled before any
        // fragment or cooldown is spent.
        ItemStack target = findMostDamagedModGear(ally);
        if (target.m_41619_()) {
            healer.m_5661_(Component.m_237115_("message.noches_muertas.cellular_ally_repair_no_target"), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        int before = target.m_41773_();
        // Uses the workshop amount instead of the self-repair amount, with the same clamp at 0
        // damage.
        int repairAmount = CellularSkillTree.getFieldWorkshopRepairAmount(healer);
        int after = Math.max(0, before - repairAmount);
        target.m_41721_(after);
        if (!healer.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        healer.m_36335_().m_41524_(ModItems.MUTATED_FRAGMENT.get(), Math.max(0, CommonConfig.CELLULAR_FIELD_ENGINEER_REPAIR_COOLDOWN_TICKS.get()));
        healer.m_9236_().m_5594_(null, ally.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.55F, 1.45F);
        int repaired = before - after;
        // Both players are told the amount actually restored, which falls below repairAmount
        // whenever the clamp applies.
        healer.m_5661_(Component.m_237110_("message.noches_muertas.cellular_ally_repair_done", ally.m_36316_().getName(), repaired), true);
        ally.m_5661_(Component.m_237110_("message.noches_muertas.cellular_ally_repair_received", healer.m_36316_().getName(), repaired), true);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private static boolean isInfectedTarget(LivingEntity entity) {
        return ModEntityPredicates.isInfectedHostile(entity);
    }

    private static boolean isRepairableCellularGear(ItemStack stack) {
        // Used for self repair: the item must pass m_41763_, be one of the three gear kinds and be
        // registered under the noches_muertas namespace, while the damaged check is left to the
        // caller.
        if (!stack.m_41763_()) {
            return false;
        }
        if (!(stack.m_41720_() instanceof ImprovisedWeaponItem
                || stack.m_41720_() instanceof FirearmItem
                || stack.m_41720_() instanceof ArmorItem)) {
            return false;
        }
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key != null && "noches_muertas".equals(key.m_135827_());
    }

    private static ItemStack findMostDamagedModGear(ServerPlayer player) {
        // Checks the main hand, then the off hand, then each armor slot; because only strictly
        // greater damage replaces the current pick, a tie goes to the earlier slot, and the empty
        // stack comes back when nothing qualifies.
        ItemStack best = ItemStack.f_41583_;
        best = selectMoreDamaged(best, player.m_21205_());
        best = selectMoreDamaged(best, player.m_21206_());
        for (ItemStack armor : player.m_6168_()) {
            best = selectMoreDamaged(best, armor);
        }
        return best;
    }

    private static ItemStack selectMoreDamaged(ItemStack current, ItemStack candidate) {
        if (!isRepairableModGear(candidate)) {
            return current;
        }
        // A qualifying candidate always beats an empty current; at 5 against 5 the current stack
        // is kept.
        if (current.m_41619_() || candidate.m_41773_() > current.m_41773_()) {
            return candidate;
        }
        return current;
    }

    private static boolean isRepairableModGear(ItemStack stack) {
        // Used for ally repair: any item from the noches_muertas namespace that passes m_41763_
        // and already carries damage counts, not only weapons, firearms and armor.
        if (!stack.m_41763_() || !stack.m_41768_()) {
            return false;
        }
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return key != null && "noches_muertas".equals(key.m_135827_());
    }
}
