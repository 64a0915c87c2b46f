/*
 * Infection stages in order, each carrying a string id for lookup and translation keys, plus a
 * default day. fromDay reads only the configured thresholds and checks the latest stage first.
 */
package com.solnoren.evolution;

import com.solnoren.config.CommonConfig;

public enum InfectionEvolutionStage {
    STAGE_0_CLEAN("stage_0_clean", 1),
    STAGE_1_MILD("stage_1_mild", 10),
    STAGE_2_FUNGAL("stage_2_fungal", 20),
    STAGE_3_MUTATED_ARMS("stage_3_mutated_arms", 35),
    STAGE_4_PLATED("stage_4_plated", 50),
    STAGE_5_TERMINAL("stage_5_terminal", 75);

    private final String id;
    private final int defaultMinDay;

    InfectionEvolutionStage(String id, int defaultMinDay) {
        this.id = id;
        this.defaultMinDay = defaultMinDay;
    }

    public String getId() {
        return id;
    }

    public int getDefaultMinDay() {
        return defaultMinDay;
    }

    public String getTranslationKey() {
        return "entity.noches_muertas.evolved_infected." + this.id;
    }

    /**
     * An unknown id, or null, matches no stage and falls back to STAGE_0_CLEAN.
     */
    public static InfectionEvolutionStage byId(String id) {
        for (InfectionEvolutionStage stage : values()) {
            if (stage.id.equals(id)) {
                return stage;
            }
        }
        return STAGE_0_CLEAN;
    }

    /**
     * The highest threshold is tested first. For example, with thresholds 1, 10, 20, 35, 50 and
     * 75, day 36 fails 75 and 50 and returns STAGE_3_MUTATED_ARMS. If the configured days are out
     * of order, the higher stage still wins.
     */
    public static InfectionEvolutionStage fromDay(long day) {
        if (day >= CommonConfig.EVOLUTION_STAGE_5_DAY.get()) {
            return STAGE_5_TERMINAL;
        }
        if (day >= CommonConfig.EVOLUTION_STAGE_4_DAY.get()) {
            return STAGE_4_PLATED;
        }
        if (day >= CommonConfig.EVOLUTION_STAGE_3_DAY.get()) {
            return STAGE_3_MUTATED_ARMS;
        }
        if (day >= CommonConfig.EVOLUTION_STAGE_2_DAY.get()) {
            return STAGE_2_FUNGAL;
        }
        if (day >= CommonConfig.EVOLUTION_STAGE_1_DAY.get()) {
            return STAGE_1_MILD;
        }
        return STAGE_0_CLEAN;
    }
}
