// Stand-in for Minecraft's PolarBearModel: a quadruped over the vanilla PolarBearModel layer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class PolarBearModel<T extends net.minecraft.world.entity.animal.PolarBear> extends QuadrupedModel<T> {
    public PolarBearModel(ModelPart root) {
        super(root, true, 4.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    /** Stand-in: the vanilla layer definition baked for this model. */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(QuadrupedModel.m_170864_(10, CubeDeformation.f_171458_), 128, 64);
    }
}
