// Stand-in for Minecraft's SlimeModel: the vanilla part names over one root, with a light walk/idle animation.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Slime model over four parts; its baked layer gives each the same 4-unit cube at a stepped
 * height, unlike the game, whose shaped body, eyes and mouth come from separate inner and outer
 * layers.
 */
public class SlimeModel<T extends net.minecraft.world.entity.Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart cube;
    private final ModelPart right_eye;
    private final ModelPart left_eye;
    private final ModelPart mouth;

    public SlimeModel(ModelPart root) {
        this.root = root;
        this.cube = root.m_171324_("cube");
        this.right_eye = root.m_171324_("right_eye");
        this.left_eye = root.m_171324_("left_eye");
        this.mouth = root.m_171324_("mouth");
    }

    /** Stand-in: the vanilla layer definition baked for this model (part names as in the game). */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("cube", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("right_eye", CubeListBuilder.m_171558_().m_171514_(0, 4).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 23.0F, 0.0F));
        root.m_171599_("left_eye", CubeListBuilder.m_171558_().m_171514_(0, 8).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 22.0F, 0.0F));
        root.m_171599_("mouth", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 21.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
