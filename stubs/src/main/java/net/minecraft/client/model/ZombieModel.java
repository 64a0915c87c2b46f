// Stand-in for Minecraft's ZombieModel: a humanoid over the vanilla layer of the same parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class ZombieModel<T extends net.minecraft.world.entity.monster.Zombie> extends HumanoidModel<T> {
    public ZombieModel(ModelPart root) {
        super(root);
    }

    /** Stand-in: the vanilla layer definition baked for this model. */
    public static LayerDefinition createBodyLayer(CubeDeformation grow) {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(grow, 0.0F), 64, 64);
    }
}
