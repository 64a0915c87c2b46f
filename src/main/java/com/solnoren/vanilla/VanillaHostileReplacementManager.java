/*
 * Swaps vanilla hostile mobs for infected counterparts, both when a mob joins a server level and,
 * every 100 ticks of its f_19797_ counter, while it stays loaded. Both handlers run the same gate
 * in the same order: config switch, a matching rule in RULES, canReplace, and a day check against
 * DayScalingManager. Then replace builds the new mob from the rule's supplier, copies position,
 * state and persistent data, tags it, and adds it to the level. On join a success cancels the
 * event; on tick the original gets m_146870_ instead. The tag written by replace is what
 * canReplace reads to stop a replacement being replaced again.
 */
package com.solnoren.vanilla;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;
import com.solnoren.scaling.DayScalingManager;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class VanillaHostileReplacementManager {
    /**
     * Tick period for the loaded-mob pass: a mob is looked at only when f_19797_ is 0, 100, 200
     * and so on.
     */
    private static final int LOADED_MOB_RECHECK_INTERVAL_TICKS = 100;

    /**
     * Scanned in order by replacementFor, which takes the first rule whose source type is
     * identical to the mob's type. Each supplier is resolved only inside replace, when a
     * replacement is actually built.
     */
    private static final List<ReplacementRule> RULES = List.of(
            new ReplacementRule(EntityType.f_20554_, ModEntities.INFECTED_CAVE_SPIDER::get, MutatedVanillaMobType.CAVE_SPIDER),
            new ReplacementRule(EntityType.f_20479_, ModEntities.INFECTED_SPIDER::get, MutatedVanillaMobType.SPIDER),
            new ReplacementRule(EntityType.f_20558_, ModEntities.INFECTED_CREEPER::get, MutatedVanillaMobType.CREEPER),
            new ReplacementRule(EntityType.f_20524_, ModEntities.INFECTED_SKELETON::get, MutatedVanillaMobType.SKELETON),
            new ReplacementRule(EntityType.f_20495_, ModEntities.INFECTED_WITCH::get, MutatedVanillaMobType.WITCH),
            new ReplacementRule(EntityType.f_20562_, ModEntities.INFECTED_DROWNED::get, MutatedVanillaMobType.DROWNED),
            new ReplacementRule(EntityType.f_20493_, ModEntities.INFECTED_VINDICATOR::get, MutatedVanillaMobType.VINDICATOR),
            new ReplacementRule(EntityType.f_20566_, ModEntities.INFECTED_ENDERMAN::get, MutatedVanillaMobType.ENDERMAN)
    );

    private VanillaHostileReplacementManager() {
    }

    /**
     * At HIGHEST priority, and a successful swap cancels the event, so the original mob is not
     * added to the level.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!CommonConfig.ENABLE_VANILLA_HOSTILE_REPLACEMENT.get() || event.getLevel().m_5776_()) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Mob mob)) {
            return;
        }

        Optional<ReplacementRule> rule = replacementFor(mob);
        if (rule.isEmpty() || !canReplace(mob)) {
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        // The stricter of the two minimums wins: config 5 and a mutation minimum of 10 give 10, so
        // on day 7 nothing is replaced.
        int minDay = Math.max(CommonConfig.VANILLA_HOSTILE_REPLACEMENT_MIN_DAY.get(), (int) rule.get().mutationType().getMinDay());
        if (currentDay < minDay) {
            return;
        }

        // Cancelling only on success keeps the original whenever the replacement could not be
        // created or added.
        if (replace(level, mob, rule.get(), currentDay)) {
            event.setCanceled(true);
        }
    }

    /**
     * Covers mobs already in the level that skipped the join check, for example because the day
     * threshold had not yet been reached. Because the original is already present, it is removed
     * with m_146870_ rather than cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!CommonConfig.ENABLE_VANILLA_HOSTILE_REPLACEMENT.get() || event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        if (event.getEntity().f_19797_ % LOADED_MOB_RECHECK_INTERVAL_TICKS != 0) {
            return;
        }

        if (!(event.getEntity().m_9236_() instanceof ServerLevel level) || !(event.getEntity() instanceof Mob mob)) {
            return;
        }

        Optional<ReplacementRule> rule = replacementFor(mob);
        if (rule.isEmpty() || !canReplace(mob)) {
            return;
        }

        long currentDay = DayScalingManager.getCurrentDay(level);
        int minDay = Math.max(CommonConfig.VANILLA_HOSTILE_REPLACEMENT_MIN_DAY.get(), (int) rule.get().mutationType().getMinDay());
        if (currentDay < minDay) {
            return;
        }

        if (replace(level, mob, rule.get(), currentDay)) {
            mob.m_146870_();
        }
    }

    /**
     * True only for mobs that replace has produced, since replace is the only code here that
     * writes this flag.
     */
    public static boolean isVanillaHostileReplacement(Mob mob) {
        return mob.getPersistentData().m_128471_("noches_muertas.vanilla_hostile_replaced");
    }

    /**
     * Returns the original type's key from EntityType.m_20613_, as stored by replace.
     */
    public static String getReplacementSourceId(Mob mob) {
        return mob.getPersistentData().m_128461_("noches_muertas.vanilla_hostile_replacement_source");
    }

    private static Optional<ReplacementRule> replacementFor(Mob mob) {
        EntityType<?> sourceType = mob.m_6095_();
        for (ReplacementRule rule : RULES) {
            if (rule.sourceType() == sourceType) {
                return Optional.of(rule);
            }
        }
        return Optional.empty();
    }

    private static boolean canReplace(Mob mob) {
        // The replaced flag makes replacements ineligible; without it, every join or tick pass
        // could swap a replacement again.
        if (!mob.m_6084_() || mob.getPersistentData().m_128471_("noches_muertas.vanilla_hostile_replaced")) {
            return false;
        }
        if (mob.m_20159_() || mob.m_20202_() != null) {
            return false;
        }
        // Named mobs are protected unless their name comes from a mutation
        if (CommonConfig.VANILLA_HOSTILE_REPLACEMENT_PROTECT_NAMED_MOBS.get()
                && mob.m_8077_()
                && MutatedVanillaMobManager.getMutationType(mob).isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false without touching the original if the factory yields null or the level refuses
     * the mob, so callers keep the original. Target, health, particles and the log come only after
     * the add succeeds.
     */
    private static boolean replace(ServerLevel level, Mob original, ReplacementRule rule, long currentDay) {
        Mob replacement = rule.replacementType().get().m_20615_(level);
        if (replacement == null) {
            return false;
        }

        // The divisor is at least 1.0 and the result is bounded to 0.05..1.0: m_21223_ 10 over
        // m_21233_ 20 gives 0.5.
        float originalHealthRatio = Mth.m_14036_(original.m_21223_() / Math.max(1.0F, original.m_21233_()), 0.05F, 1.0F);
        replacement.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(), original.m_146908_(), original.m_146909_());
        replacement.m_20256_(original.m_20184_());
        replacement.m_5616_(original.m_6080_());
        replacement.f_20883_ = original.f_20883_;
        replacement.m_21553_(original.m_21531_());
        replacement.m_21557_(original.m_21525_());
        if (original.m_21532_()) {
            replacement.m_21530_();
        }
        // Same rule as canReplace: the name is carried over only when the original has one that
        // does not come from a mutation.
        if (original.m_8077_() && MutatedVanillaMobManager.getMutationType(original).isEmpty()) {
            replacement.m_6593_(original.m_7770_());
            replacement.m_20340_(original.m_20151_());
        }

        // m_6518_ runs before the merge, so keys the original also holds overwrite whatever
        // m_6518_ wrote into the persistent data.
        replacement.m_6518_(level, level.m_6436_(original.m_20183_()), MobSpawnType.EVENT, null, null);
        replacement.getPersistentData().m_128391_(original.getPersistentData().m_6426_());
        // Removing the two mutation keys keeps the replacement from inheriting the original's
        // mutation markers through the merge.
        replacement.getPersistentData().m_128473_("noches_muertas.vanilla_mutation_applied");
        replacement.getPersistentData().m_128473_("noches_muertas.vanilla_mutation_type");
        replacement.getPersistentData().m_128379_("noches_muertas.vanilla_hostile_replaced", true);
        replacement.getPersistentData().m_128359_(
                "noches_muertas.vanilla_hostile_replacement_source",
                EntityType.m_20613_(original.m_6095_()).toString()
        );

        boolean added = level.m_7967_(replacement);
        if (!added) {
            return false;
        }

        if (original.m_5448_() != null) {
            replacement.m_6710_(original.m_5448_());
        }
        // Scales the replacement's m_21233_ by the saved ratio, with a floor of 1: a ratio of 0.5
        // and 40 give 20.
        replacement.m_21153_(Math.max(1.0F, replacement.m_21233_() * originalHealthRatio));
        emitReplacementParticles(level, replacement);
        debugReplacement(original, replacement, rule, currentDay);
        return true;
    }

    private static void emitReplacementParticles(ServerLevel level, Mob replacement) {
        // Ten particles around 55% of the replacement's m_20206_, with spread proportional to its
        // size.
        level.m_8767_(
                ParticleTypes.f_175833_,
                replacement.m_20185_(),
                replacement.m_20186_() + (replacement.m_20206_() * 0.55D),
                replacement.m_20189_(),
                10,
                replacement.m_20205_() * 0.35D,
                replacement.m_20206_() * 0.25D,
                replacement.m_20205_() * 0.35D,
                0.015D
        );
    }

    private static void debugReplacement(Mob original, Mob replacement, ReplacementRule rule, long day) {
        // Logging only; it has no effect on the swap.
        if (!CommonConfig.VANILLA_HOSTILE_REPLACEMENT_DEBUG_LOGS.get()) {
            return;
        }

        SolnoRenMod.LOGGER.info("Vanilla hostile replaced at day {}: {} -> {} using mutation {}.",
                day,
                EntityType.m_20613_(original.m_6095_()),
                EntityType.m_20613_(replacement.m_6095_()),
                rule.mutationType().getId());
    }

    /**
     * sourceType is compared by identity, replacementType is resolved lazily, and mutationType
     * supplies the minimum day and the id for the log.
     */
    private record ReplacementRule(EntityType<?> sourceType, Supplier<? extends EntityType<? extends Mob>> replacementType, MutatedVanillaMobType mutationType) {
    }
}
