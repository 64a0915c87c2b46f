/*
 * Contamination stages with ids and minimum contamination thresholds in ascending declaration
 * order, plus their translation and warning message keys.
 */
package com.solnoren.infection;

public enum InfectionStage {
    CLEAN(0, 0, "stage.noches_muertas.clean", "message.noches_muertas.contamination_stage_0"),
    MILD(1, 20, "stage.noches_muertas.mild", "message.noches_muertas.contamination_stage_1"),
    MODERATE(2, 40, "stage.noches_muertas.moderate", "message.noches_muertas.contamination_stage_2"),
    SEVERE(3, 60, "stage.noches_muertas.severe", "message.noches_muertas.contamination_stage_3"),
    CRITICAL(4, 80, "stage.noches_muertas.critical", "message.noches_muertas.contamination_stage_4");

    private final int id;
    private final int minContamination;
    private final String translationKey;
    private final String warningKey;

    InfectionStage(int id, int minContamination, String translationKey, String warningKey) {
        this.id = id;
        this.minContamination = minContamination;
        this.translationKey = translationKey;
        this.warningKey = warningKey;
    }

    public int id() {
        return this.id;
    }

    public int minContamination() {
        return this.minContamination;
    }

    public String translationKey() {
        return this.translationKey;
    }

    public String warningKey() {
        return this.warningKey;
    }

    /**
     * Relies on ascending declaration order: the last stage whose threshold is reached wins. A
     * value of 65 passes 0, 20, 40 and 60 and so returns SEVERE. Any value below 0 stays CLEAN.
     */
    public static InfectionStage byContamination(int contamination) {
        InfectionStage result = CLEAN;
        for (InfectionStage stage : values()) {
            if (contamination >= stage.minContamination) {
                result = stage;
            }
        }
        return result;
    }

    /**
     * An unknown id falls back to CLEAN rather than failing.
     */
    public static InfectionStage byId(int id) {
        for (InfectionStage stage : values()) {
            if (stage.id == id) {
                return stage;
            }
        }
        return CLEAN;
    }
}
