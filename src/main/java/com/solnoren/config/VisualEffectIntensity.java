package com.solnoren.config;

/**
 * How strong the client's atmosphere effects are: overlay and fog alpha, how often ambient
 * effects roll (a lower interval multiplier means more often) and extra particles per burst.
 */
public enum VisualEffectIntensity {
    LOW(0.6F, 1.5F, -1),
    NORMAL(1.0F, 1.0F, 0),
    HIGH(1.3F, 0.5F, 1);

    private final float alphaMultiplier;
    private final float intervalMultiplier;
    private final int particleBonus;

    VisualEffectIntensity(float alphaMultiplier, float intervalMultiplier, int particleBonus) {
        this.alphaMultiplier = alphaMultiplier;
        this.intervalMultiplier = intervalMultiplier;
        this.particleBonus = particleBonus;
    }

    public float alphaMultiplier() {
        return alphaMultiplier;
    }

    public float intervalMultiplier() {
        return intervalMultiplier;
    }

    public int particleBonus() {
        return particleBonus;
    }
}
