// Stand-in for Minecraft's SquidModel: the vanilla part names over one root, with a light walk/idle animation.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Squid model over a body and eight tentacles, which the pose hook tilts about x by the ageInTicks
 * value as in the game; the baked layer stacks identical 4-unit cubes at stepped heights, whereas
 * the game rings the tentacles around a larger body.
 */
public class SquidModel<T extends net.minecraft.world.entity.Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart[] tentacles = new ModelPart[8];

    public SquidModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        for (int i = 0; i < tentacles.length; i++) tentacles[i] = root.m_171324_("tentacle" + i);
    }

    /** Stand-in: the vanilla layer definition baked for this model (part names as in the game). */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("tentacle0", CubeListBuilder.m_171558_().m_171514_(0, 4).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 23.0F, 0.0F));
        root.m_171599_("tentacle1", CubeListBuilder.m_171558_().m_171514_(0, 8).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 22.0F, 0.0F));
        root.m_171599_("tentacle2", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 21.0F, 0.0F));
        root.m_171599_("tentacle3", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 20.0F, 0.0F));
        root.m_171599_("tentacle4", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 19.0F, 0.0F));
        root.m_171599_("tentacle5", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 18.0F, 0.0F));
        root.m_171599_("tentacle6", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 17.0F, 0.0F));
        root.m_171599_("tentacle7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 16.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        for (int i = 0; i < tentacles.length; i++) tentacles[i].f_104203_ = ageInTicks;
    }
}
