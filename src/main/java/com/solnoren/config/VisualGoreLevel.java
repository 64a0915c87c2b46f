package com.solnoren.config;

/**
 * How much blood and remains the infected leave. Each level scales the chance, the number of
 * placements and the cap of the gore systems in visual/.
 */
public enum VisualGoreLevel {
    LOW(0.5D, 0.25D, 0.5D),
    NORMAL(1.0D, 1.0D, 1.0D),
    HIGH(1.35D, 1.5D, 1.5D);

    private final double chanceMultiplier;
    private final double placementMultiplier;
    private final double capMultiplier;

    VisualGoreLevel(double chanceMultiplier, double placementMultiplier, double capMultiplier) {
        this.chanceMultiplier = chanceMultiplier;
        this.placementMultiplier = placementMultiplier;
        this.capMultiplier = capMultiplier;
    }

    public double chanceMultiplier() {
        return chanceMultiplier;
    }

    public double placementMultiplier() {
        return placementMultiplier;
    }

    public double capMultiplier() {
        return capMultiplier;
    }
}
