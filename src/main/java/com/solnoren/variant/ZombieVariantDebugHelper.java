/*
 * Writes info log lines when a variant is applied and when a screamer calls reinforcements. Both
 * methods return without logging unless DEBUG_VARIANT_LOGS is true, and both identify the zombie
 * by the value from m_20148_.
 */
package com.solnoren.variant;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;

import net.minecraft.world.entity.monster.Zombie;

public final class ZombieVariantDebugHelper {

    private ZombieVariantDebugHelper() {
    }

    /**
     * Called at the end of ZombieVariantApplier.apply with the context's day and zombie level.
     */
    public static void logVariantApplied(
            final Zombie zombie,
            final ZombieVariantType variant,
            final long currentDay,
            final int zombieLevel
    ) {
        if (!CommonConfig.DEBUG_VARIANT_LOGS.get()) {
            return;
        }

        SolnoRenMod.LOGGER.info(
                "Applied variant {} to zombie {} on day {} level {}.",
                variant.getId(),
                zombie.m_20148_(),
                currentDay,
                zombieLevel
        );
    }

    /**
     * The spawned count is logged exactly as passed in, without any check here.
     */
    public static void logScreamerCall(
            final Zombie screamer,
            final int spawned
    ) {
        if (!CommonConfig.DEBUG_VARIANT_LOGS.get()) {
            return;
        }

        SolnoRenMod.LOGGER.info(
                "Screamer {} called {} reinforcements.",
                screamer.m_20148_(),
                spawned
        );
    }
}
