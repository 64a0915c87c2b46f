// Stand-in for Minecraft's CreeperModel: the vanilla part names over one root, with a light walk/idle animation.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class CreeperModel<T extends net.minecraft.world.entity.Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart right_hind_leg;
    private final ModelPart left_hind_leg;
    private final ModelPart right_front_leg;
    private final ModelPart left_front_leg;

    public CreeperModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.right_hind_leg = root.m_171324_("right_hind_leg");
        this.left_hind_leg = root.m_171324_("left_hind_leg");
        this.right_front_leg = root.m_171324_("right_front_leg");
        this.left_front_leg = root.m_171324_("left_front_leg");
    }

    /** Stand-in: the vanilla layer definition baked for this model (part names as in the game). */
    public static LayerDefinition createBodyLayer() {
        // Each part is the same 4-unit cube placed one unit above the last, unlike the game's
        // creeper shapes; only the part names and the 64 by 32 texture size follow the game.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 4).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 23.0F, 0.0F));
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(0, 8).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 22.0F, 0.0F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 21.0F, 0.0F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 20.0F, 0.0F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 19.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        // Only the hind legs swing, in opposite phase, so the front legs stay still; the game's
        // CreeperModel swings all four legs, with each front leg matching the hind leg on the
        // other side.
        right_hind_leg.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        left_hind_leg.f_104203_ = -right_hind_leg.f_104203_;
    }
}
