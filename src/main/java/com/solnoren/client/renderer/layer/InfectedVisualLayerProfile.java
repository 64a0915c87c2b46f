/*
 * Holds one overlay pass: its kind, RGBA tint and optional texture, where a null texture makes the
 * layer reuse the entity's own texture.
 */
package com.solnoren.client.renderer.layer;

import net.minecraft.resources.ResourceLocation;

public record InfectedVisualLayerProfile(
    InfectedVisualLayerKind kind,
    float red,
    float green,
    float blue,
    float alpha,
    ResourceLocation texture
) {
    public InfectedVisualLayerProfile(InfectedVisualLayerKind kind, float red, float green, float blue, float alpha) {
        this(kind, red, green, blue, alpha, null);
    }

    /**
     * Multiplies only alpha and clamps the result to 0..1, so 0.62 scaled by 2 gives 1.0.
     */
    public InfectedVisualLayerProfile scaled(float alphaScale) {
        return new InfectedVisualLayerProfile(kind, red, green, blue, clamp(alpha * alphaScale), texture);
    }

    private static float clamp(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
