/*
 * Writes one info log line per applied stage, giving the zombie's m_20148_() value, the stage id
 * and the day, but only while the debug-log config flag is on.
 */
package com.solnoren.evolution;

import com.solnoren.SolnoRenMod;
import com.solnoren.config.CommonConfig;

import net.minecraft.world.entity.monster.Zombie;

public final class ZombieEvolutionDebugHelper {
    private ZombieEvolutionDebugHelper() {
    }

    public static void logStageApplied(Zombie zombie, InfectionEvolutionStage stage, long day) {
        if (!CommonConfig.ZOMBIE_EVOLUTION_DEBUG_LOGS.get()) {
            return;
        }
        SolnoRenMod.LOGGER.info("Evolucion visual aplicada a zombie {}: {} en dia {}.",
                zombie.m_20148_(),
                stage.getId(),
                day);
    }
}
