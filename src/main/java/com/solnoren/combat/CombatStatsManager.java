/*
 * Counts zombie kills per player on the logical server and carries the counters into the new
 * player entity on clone. On a death, the victim's persistent data is flagged so the same body is
 * counted once. The killing player then gets a total-kill increment and one specific counter,
 * chosen from boss marks or the stored zombie variant. A blood-moon increment follows if the
 * victim was spawned by the blood moon or dies while one is active. Screamer-summoned zombies skip
 * the specific counter, and all counters live in PlayerCombatStatsData.
 */
package com.solnoren.combat;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CombatStatsManager {
    private CombatStatsManager() {
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Copies from the original entity to the replacement Forge creates on a clone, so counters
        // are not lost when the player entity is replaced.
        PlayerCombatStatsData.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!CommonConfig.ENABLE_COMBAT_STATS.get() || event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        LivingEntity target = event.getEntity();
        CompoundTag targetData = target.getPersistentData();
        // A victim that is already flagged was counted before, so a repeated death event for the
        // same entity adds nothing.
        if (targetData.m_128471_("noches_muertas.combat_stats_counted")) {
            return;
        }

        ServerPlayer killer = getPlayerKiller(event);
        // The counted flag is written only after both checks pass, so skipped deaths leave the
        // victim's data untouched.
        if (killer == null || !isZombieTarget(target)) {
            return;
        }

        // The flag is set before any increment, so the counting below happens at most once per
        // entity.
        targetData.m_128379_("noches_muertas.combat_stats_counted", true);
        PlayerCombatStatsData.increment(killer, CombatStatType.TOTAL_ZOMBIE_KILLS);

        // Zombies summoned by a screamer only count toward the total.
        boolean screamerSummoned = targetData.m_128471_("noches_muertas.screamer_summoned");
        if (!screamerSummoned) {
            incrementSpecificKill(killer, target);
        }
        if (isBloodMoonKill(target)) {
            PlayerCombatStatsData.increment(killer, CombatStatType.BLOOD_MOON_KILLS);
        }

        if (CommonConfig.COMBAT_STATS_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info(
                    "Combat stats counted kill for {} target={} screamerSummoned={} bloodMoon={}.",
                    killer.m_36316_().getName(),
                    target.m_6095_().m_204041_().m_205785_().m_135782_(),
                    screamerSummoned,
                    isBloodMoonKill(target)
            );
        }
    }

    /**
     * Credit goes to the entity from m_7639_ on the damage source; the result is null when that
     * entity is not a ServerPlayer.
     */
    private static ServerPlayer getPlayerKiller(LivingDeathEvent event) {
        Entity sourceEntity = event.getSource().m_7639_();
        return sourceEntity instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }

    /**
     * Any Zombie subclass qualifies, and so does any entity that carries a boss mark even if it is
     * not a Zombie.
     */
    private static boolean isZombieTarget(LivingEntity target) {
        return target instanceof Zombie
                || isDevourerMarked(target)
                || isPatientZeroMarked(target);
    }

    /**
     * Boss marks are checked first, Patient Zero before Devourer. An entity carrying both marks
     * counts only as Patient Zero, and a marked Zombie never reaches the variant switch.
     */
    private static void incrementSpecificKill(ServerPlayer killer, LivingEntity target) {
        if (isPatientZeroMarked(target)) {
            PlayerCombatStatsData.increment(killer, CombatStatType.PATIENT_ZERO_KILLS);
            return;
        }
        if (isDevourerMarked(target)) {
            PlayerCombatStatsData.increment(killer, CombatStatType.DEVOURER_KILLS);
            return;
        }
        if (!(target instanceof Zombie zombie)) {
            return;
        }

        Optional<ZombieVariantType> storedVariant = ZombieVariantManager.getStoredVariant(zombie);
        // A zombie with no stored variant is counted as common infected.
        ZombieVariantType variant = storedVariant.orElse(ZombieVariantType.COMMON_INFECTED);
        switch (variant) {
            case RUNNER -> PlayerCombatStatsData.increment(killer, CombatStatType.RUNNER_KILLS);
            case TANK -> PlayerCombatStatsData.increment(killer, CombatStatType.TANK_KILLS);
            case SCREAMER, WINGED_SCREAMER -> PlayerCombatStatsData.increment(killer, CombatStatType.SCREAMER_KILLS);
            case INFECTIOUS_BLOATER -> PlayerCombatStatsData.increment(killer, CombatStatType.BLOATER_KILLS);
            // These variants share the common-infected counter; variants not listed here fall to
            // default and count only toward the total.
            case FUNGAL_HEAD_INFECTED,
                    STRONG_ARMED_INFECTED,
                    INFECTED_DROWNED,
                    ADVANCED_AQUATIC_INFECTED,
                    INFECTED_HARPY,
                    SPORE_CARRIER -> PlayerCombatStatsData.increment(killer, CombatStatType.COMMON_INFECTED_KILLS);
            case COMMON_INFECTED -> PlayerCombatStatsData.increment(killer, CombatStatType.COMMON_INFECTED_KILLS);
            default -> {
            }
        }
    }

    /**
     * True when the victim was tagged as spawned by a blood moon, or when it dies in a ServerLevel
     * where NightEventManager reports an active blood moon. A normal spawn killed during the event
     * therefore also counts.
     */
    private static boolean isBloodMoonKill(LivingEntity target) {
        if (target.getPersistentData().m_128471_("noches_muertas.blood_moon_spawned")) {
            return true;
        }

        return target.m_9236_() instanceof ServerLevel serverLevel && NightEventManager.isBloodMoonActive(serverLevel);
    }

    private static boolean isDevourerMarked(LivingEntity target) {
        return target.getPersistentData().m_128471_("noches_muertas.devourer_boss");
    }

    private static boolean isPatientZeroMarked(LivingEntity target) {
        return target.getPersistentData().m_128471_("noches_muertas.patient_zero_boss");
    }
}
