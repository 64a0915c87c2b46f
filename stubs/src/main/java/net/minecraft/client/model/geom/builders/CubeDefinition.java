// Stand-in for Minecraft's CubeDefinition: one box of a part, baked into a ModelPart.Cube.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Bakes with unscaled texture size; the game multiplies it by a per-cube texture scale.
 */
public final class CubeDefinition {
    final int texU;
    final int texV;
    final float x, y, z, w, h, d;
    final CubeDeformation grow;
    final boolean mirror;

    CubeDefinition(int texU, int texV, float x, float y, float z, float w, float h, float d,
                   CubeDeformation grow, boolean mirror) {
        this.texU = texU;
        this.texV = texV;
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.h = h;
        this.d = d;
        this.grow = grow;
        this.mirror = mirror;
    }

    public ModelPart.Cube m_171455_(int texWidth, int texHeight) {
        return new ModelPart.Cube(texU, texV, x, y, z, w, h, d, grow.f_171459_, grow.f_171460_, grow.f_171461_,
                mirror, texWidth, texHeight);
    }
}
