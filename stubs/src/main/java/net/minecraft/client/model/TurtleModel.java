// Stand-in for Minecraft's TurtleModel: a quadruped over the vanilla TurtleModel layer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class TurtleModel<T extends net.minecraft.world.entity.animal.Turtle> extends QuadrupedModel<T> {
    public TurtleModel(ModelPart root) {
        super(root, true, 4.0F, 4.0F, 2.0F, 2.0F, 24);
    }

    /** Stand-in: the vanilla layer definition baked for this model. */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(QuadrupedModel.m_170864_(6, CubeDeformation.f_171458_), 128, 64);
    }
}
