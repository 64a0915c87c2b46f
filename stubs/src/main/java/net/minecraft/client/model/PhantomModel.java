// Stand-in for Minecraft's PhantomModel: the vanilla part names over one root, with a light walk/idle animation.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class PhantomModel<T extends net.minecraft.world.entity.monster.Phantom> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart left_wing_base;
    private final ModelPart right_wing_base;
    private final ModelPart tail_base;

    public PhantomModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.left_wing_base = root.m_171324_("left_wing_base");
        this.right_wing_base = root.m_171324_("right_wing_base");
        this.tail_base = root.m_171324_("tail_base");
    }

    /** Stand-in: the vanilla layer definition baked for this model (part names as in the game). */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 4).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 23.0F, 0.0F));
        root.m_171599_("left_wing_base", CubeListBuilder.m_171558_().m_171514_(0, 8).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 22.0F, 0.0F));
        root.m_171599_("right_wing_base", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 21.0F, 0.0F));
        root.m_171599_("tail_base", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 20.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The flap is driven by ageInTicks alone, with the phase multiplied by an extra 16.
        // Vanilla adds a per-phantom flap offset and also moves the wing tips and the tail.
        float flap = (float) Math.cos(ageInTicks * 7.448451F * ((float) Math.PI / 180F) * 16.0F) * 16.0F * ((float) Math.PI / 180F);
        left_wing_base.f_104205_ = flap;
        right_wing_base.f_104205_ = -flap;
    }
}
