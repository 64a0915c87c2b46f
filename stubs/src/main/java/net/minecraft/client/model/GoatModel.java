// Stand-in for Minecraft's GoatModel: a quadruped over the vanilla GoatModel layer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class GoatModel<T extends net.minecraft.world.entity.animal.goat.Goat> extends QuadrupedModel<T> {
    public GoatModel(ModelPart root) {
        super(root, true, 4.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    /** Stand-in: the vanilla layer definition baked for this model. */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(QuadrupedModel.m_170864_(10, CubeDeformation.f_171458_), 128, 64);
    }
}
