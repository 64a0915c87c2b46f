/*
 * Defines eleven apocalypse stages, each unlocked at a minimum day (day 1, then every ten days up
 * to 100). Each stage carries a stage name key, an optional milestone chat key and the threat
 * tuning values that the progression manager reads. Lookup by day relies on declaration order, so
 * new constants must keep ascending minimumDay order. The multipliers rise steadily from 1.0 to
 * between 1.45 and 1.75, and the variant weight bonus climbs by one per stage, then jumps from 9
 * to 12 at day 100.
 */
package com.solnoren.apocalypse;

public enum ApocalypseDecadeStage {
    /**
     * An empty milestone key makes hasMilestoneMessage false, so day 1 gets no announcement.
     * Neutral 1.0 multipliers and a zero bonus leave all scaling unchanged.
     */
    INITIAL_OUTBREAK(
            1,
            "stage.noches_muertas.apocalypse.initial_outbreak",
            "",
            1.0D,
            1.0D,
            1.0D,
            1.0D,
            0
    ),
    FIRST_MUTATION(
            10,
            "stage.noches_muertas.apocalypse.first_mutation",
            "message.noches_muertas.apocalypse.day10",
            1.05D,
            1.05D,
            1.0D,
            1.05D,
            1
    ),
    SPREADING_INFECTION(
            20,
            "stage.noches_muertas.apocalypse.spreading_infection",
            "message.noches_muertas.apocalypse.day20",
            1.10D,
            1.10D,
            1.05D,
            1.10D,
            2
    ),
    ORGANIZED_ASSAULTS(
            30,
            "stage.noches_muertas.apocalypse.organized_assaults",
            "message.noches_muertas.apocalypse.day30",
            1.15D,
            1.15D,
            1.10D,
            1.15D,
            3
    ),
    DEEP_OUTBREAK(
            40,
            "stage.noches_muertas.apocalypse.deep_outbreak",
            "message.noches_muertas.apocalypse.day40",
            1.20D,
            1.20D,
            1.15D,
            1.20D,
            4
    ),
    COMPROMISED_WATER(
            50,
            "stage.noches_muertas.apocalypse.compromised_water",
            "message.noches_muertas.apocalypse.day50",
            1.25D,
            1.25D,
            1.15D,
            1.25D,
            5
    ),
    AWAKENED_ORIGIN(
            60,
            "stage.noches_muertas.apocalypse.awakened_origin",
            "message.noches_muertas.apocalypse.day60",
            1.30D,
            1.30D,
            1.20D,
            1.30D,
            6
    ),
    COMPROMISED_SKY(
            70,
            "stage.noches_muertas.apocalypse.compromised_sky",
            "message.noches_muertas.apocalypse.day70",
            1.35D,
            1.35D,
            1.25D,
            1.35D,
            7
    ),
    DYING_WORLD(
            80,
            "stage.noches_muertas.apocalypse.dying_world",
            "message.noches_muertas.apocalypse.day80",
            1.40D,
            1.45D,
            1.30D,
            1.45D,
            8
    ),
    TERMINAL_PHASE(
            90,
            "stage.noches_muertas.apocalypse.terminal_phase",
            "message.noches_muertas.apocalypse.day90",
            1.50D,
            1.55D,
            1.35D,
            1.55D,
            9
    ),
    /**
     * Final stage, with the largest horde and blood moon multipliers (1.75) and the largest bonus
     * (12). The separate Day 100 event can stack further config multipliers on top.
     */
    TOTAL_OUTBREAK(
            100,
            "stage.noches_muertas.apocalypse.total_outbreak",
            "message.noches_muertas.apocalypse.day100",
            1.60D,
            1.75D,
            1.45D,
            1.75D,
            12
    );

    /**
     * First day on which this stage applies; byDay compares the clamped day against it.
     */
    private final int minimumDay;
    private final String displayKey;
    private final String milestoneMessageKey;
    /**
     * The progression manager applies these multipliers as factors to base values; 1.0 means no
     * change.
     */
    private final double contaminationMultiplier;
    private final double hordeChanceMultiplier;
    private final double waveSizeMultiplier;
    private final double bloodMoonChanceMultiplier;
    /**
     * The progression manager adds this to non-common variant spawn weights and subtracts twice
     * this amount from the common infected weight.
     */
    private final int variantWeightBonus;

    ApocalypseDecadeStage(
            int minimumDay,
            String displayKey,
            String milestoneMessageKey,
            double contaminationMultiplier,
            double hordeChanceMultiplier,
            double waveSizeMultiplier,
            double bloodMoonChanceMultiplier,
            int variantWeightBonus
    ) {
        this.minimumDay = minimumDay;
        this.displayKey = displayKey;
        this.milestoneMessageKey = milestoneMessageKey;
        this.contaminationMultiplier = contaminationMultiplier;
        this.hordeChanceMultiplier = hordeChanceMultiplier;
        this.waveSizeMultiplier = waveSizeMultiplier;
        this.bloodMoonChanceMultiplier = bloodMoonChanceMultiplier;
        this.variantWeightBonus = variantWeightBonus;
    }

    // Picks the last stage whose minimum day has been reached; stages are declared in ascending order.
    public static ApocalypseDecadeStage byDay(long day) {
        ApocalypseDecadeStage selected = INITIAL_OUTBREAK;
        // Days below 1, including zero or negative values, count as day 1 and yield
        // INITIAL_OUTBREAK. For day 57, the checks pass for days 1 through 50 and fail at 60, so
        // the result is COMPROMISED_WATER.
        long safeDay = Math.max(1L, day);

        for (ApocalypseDecadeStage stage : values()) {
            if (safeDay >= stage.minimumDay) {
                selected = stage;
            }
        }

        return selected;
    }

    public int minimumDay() {
        return minimumDay;
    }

    public String displayKey() {
        return displayKey;
    }

    public String milestoneMessageKey() {
        return milestoneMessageKey;
    }

    /**
     * isBlank means a key made only of whitespace also counts as no message.
     */
    public boolean hasMilestoneMessage() {
        return !milestoneMessageKey.isBlank();
    }

    public double contaminationMultiplier() {
        return contaminationMultiplier;
    }

    public double hordeChanceMultiplier() {
        return hordeChanceMultiplier;
    }

    public double waveSizeMultiplier() {
        return waveSizeMultiplier;
    }

    public double bloodMoonChanceMultiplier() {
        return bloodMoonChanceMultiplier;
    }

    public int variantWeightBonus() {
        return variantWeightBonus;
    }

    /**
     * The decay level equals the declaration position, from 0 for INITIAL_OUTBREAK to 10 for
     * TOTAL_OUTBREAK, so reordering the constants changes it.
     */
    public int decayLevel() {
        return ordinal();
    }
}
