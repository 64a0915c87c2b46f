/*
 * Builds the per-kill loot context for a zombie and keeps its loot-related flags in the zombie's
 * persistent data, under keys prefixed noches_muertas. Spawning code records a source with
 * markSpawnSource or markSpawnSourceIfMissing. Later, create reads that source, the stored
 * variant, the current day, the blood-moon state and the boss flags into a ZombieLootContext.
 * applySpawnSourceLootMultiplier then scales any drop chance taken from that context.
 */
package com.solnoren.loot;

import com.solnoren.config.CommonConfig;
import com.solnoren.night.NightEventManager;
import com.solnoren.scaling.DayScalingManager;
import com.solnoren.variant.ZombieVariantManager;
import com.solnoren.variant.ZombieVariantType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;

public final class LootContextHelper {
    private static final double SCREAMER_MINION_LOOT_MULTIPLIER = 0.35D;
    private static final double BOSS_MINION_LOOT_MULTIPLIER = 0.30D;
    private static final double BAIT_LOOT_MULTIPLIER = 0.50D;
    private static final double SPIKE_TRAP_LOOT_MULTIPLIER = 0.25D;

    private LootContextHelper() {
    }

    public static ZombieLootContext create(ServerLevel level, Zombie zombie) {
        // A zombie with no stored variant is treated as COMMON_INFECTED, so it follows the common
        // loot rules.
        ZombieVariantType variant = ZombieVariantManager.getStoredVariant(zombie).orElse(ZombieVariantType.COMMON_INFECTED);
        ZombieSpawnSource spawnSource = getSpawnSource(zombie);

        // Blood moon counts if the event is running now or the zombie was tagged as a blood moon
        // horde spawn, so a horde zombie killed after the night ends still gets blood moon
        // bonuses.
        return new ZombieLootContext(
            level,
            zombie,
            variant,
            spawnSource,
            DayScalingManager.getCurrentDay(level),
            NightEventManager.isBloodMoonActive(level) || isBloodMoonSpawned(zombie),
            isDevourer(zombie),
            isPatientZero(zombie),
            zombie.m_217043_()
        );
    }

    /**
     * Each call writes the source id and also rewrites both derived flags, so re-marking a
     * SCREAMER_MINION as NATURAL clears screamer_summoned as well.
     */
    public static void markSpawnSource(Zombie zombie, ZombieSpawnSource source) {
        CompoundTag persistentData = zombie.getPersistentData();
        persistentData.m_128359_("noches_muertas.spawn_source", source.getId());
        persistentData.m_128379_("noches_muertas.screamer_summoned", source == ZombieSpawnSource.SCREAMER_MINION);
        persistentData.m_128379_("noches_muertas.blood_moon_spawned", source == ZombieSpawnSource.BLOOD_MOON_HORDE);
    }

    /**
     * Keeps the first recorded source; later calls with a different source leave the stored id and
     * flags untouched.
     */
    public static void markSpawnSourceIfMissing(Zombie zombie, ZombieSpawnSource source) {
        if (!zombie.getPersistentData().m_128441_("noches_muertas.spawn_source")) {
            markSpawnSource(zombie, source);
        }
    }

    /**
     * Zombies that were never marked return UNKNOWN, and a stored id that fromId does not
     * recognise also ends as UNKNOWN.
     */
    public static ZombieSpawnSource getSpawnSource(Zombie zombie) {
        CompoundTag persistentData = zombie.getPersistentData();
        if (!persistentData.m_128441_("noches_muertas.spawn_source")) {
            return ZombieSpawnSource.UNKNOWN;
        }

        return ZombieSpawnSource.fromId(persistentData.m_128461_("noches_muertas.spawn_source"));
    }

    public static boolean hasCustomLootDropped(Zombie zombie) {
        return zombie.getPersistentData().m_128471_("noches_muertas.custom_loot_dropped");
    }

    public static void markCustomLootDropped(Zombie zombie) {
        zombie.getPersistentData().m_128379_("noches_muertas.custom_loot_dropped", true);
    }

    public static boolean isDevourer(Zombie zombie) {
        return zombie.getPersistentData().m_128471_("noches_muertas.devourer_boss");
    }

    public static boolean isPatientZero(Zombie zombie) {
        return zombie.getPersistentData().m_128471_("noches_muertas.patient_zero_boss");
    }

    public static boolean isBloodMoonSpawned(Zombie zombie) {
        return zombie.getPersistentData().m_128471_("noches_muertas.blood_moon_spawned");
    }

    /**
     * At most one spawn-source factor applies, and the spike-trap factor stacks on it: a 0.40
     * chance for a screamer minion becomes 0.14, and 0.035 if the spike-trap flag is set and the
     * config option is on. Other sources, including BOSS and UNKNOWN, keep the chance unchanged,
     * and the result is not capped here.
     */
    public static double applySpawnSourceLootMultiplier(ZombieLootContext context, double chance) {
        double adjustedChance = chance;

        if (context.spawnSource() == ZombieSpawnSource.SCREAMER_MINION) {
            adjustedChance *= SCREAMER_MINION_LOOT_MULTIPLIER;
        } else if (context.spawnSource() == ZombieSpawnSource.BOSS_MINION) {
            adjustedChance *= BOSS_MINION_LOOT_MULTIPLIER;
        } else if (context.spawnSource() == ZombieSpawnSource.BAIT) {
            adjustedChance *= BAIT_LOOT_MULTIPLIER;
        }

        if (CommonConfig.SPIKE_TRAP_REDUCE_CUSTOM_LOOT.get()
            && context.zombie().getPersistentData().m_128471_("noches_muertas.spike_trap_reduced_loot")) {
            adjustedChance *= SPIKE_TRAP_LOOT_MULTIPLIER;
        }

        return adjustedChance;
    }
}
