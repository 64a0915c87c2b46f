/*
 * Builds the tank's wider humanoid mesh and adds a slow sideways sway and a forward lean on top of
 * the HumanoidModel parent's pose. createBodyLayer fills the head, body, arm and leg parts and
 * returns a 64 by 64 layer. m_6973_ lets the superclass pose first, then adjusts what it left.
 */
package com.solnoren.client.model;

import com.solnoren.entity.TankZombieEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Modelo humanoide propio del Tanque. Es mas ancho que el zombie normal, con placas y hombros grandes.
 */
public class TankZombieModel<T extends TankZombieEntity> extends HumanoidModel<T> {
    public TankZombieModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.5F, -8.5F, -4.5F, 9.0F, 9.0F, 9.0F)
                .m_171514_(36, 0).m_171488_(-4.8F, -5.0F, -4.9F, 9.6F, 3.0F, 1.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, -0.5F, 0.0F));

        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(16, 18).m_171481_(-5.0F, 0.0F, -2.7F, 10.0F, 12.0F, 5.4F)
                .m_171514_(0, 38).m_171488_(-6.0F, 2.0F, -3.2F, 12.0F, 6.0F, 6.0F, new CubeDeformation(0.01F))
                .m_171514_(36, 38).m_171488_(-4.0F, 0.0F, -3.8F, 8.0F, 4.0F, 1.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The arm lists mirror each other. The right spans -3.5 + 5.0 = 1.5 and the left spans
        // -1.5 + 5.0 = 3.5, with pose x at -6.0 and 6.0. Both use texture coordinates 40, 16, and
        // the legs follow the same pattern with pose x at -2.3 and 2.3.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171481_(-3.5F, -2.0F, -2.5F, 5.0F, 13.0F, 5.0F),
            PartPose.m_171419_(-6.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171480_().m_171481_(-1.5F, -2.0F, -2.5F, 5.0F, 13.0F, 5.0F),
            PartPose.m_171419_(6.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171481_(-2.4F, 0.0F, -2.2F, 4.8F, 12.0F, 4.4F),
            PartPose.m_171419_(-2.3F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171480_().m_171481_(-2.4F, 0.0F, -2.2F, 4.8F, 12.0F, 4.4F),
            PartPose.m_171419_(2.3F, 12.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // heavySway is Mth.m_14031_ of ageInTicks * 0.1 scaled by 0.035. Its 0.1 factor makes it
        // change more slowly per tick than a 0.16 factor would.
        float heavySway = Mth.m_14031_(ageInTicks * 0.1F) * 0.035F;
        this.f_102810_.f_104203_ += 0.06F;
        // f_104205_ is assigned rather than added, so whatever the superclass left there is
        // replaced by heavySway alone. The other four lines add offsets to the superclass values.
        this.f_102810_.f_104205_ = heavySway;
        this.f_102808_.f_104203_ += 0.04F;
        // Both f_102811_ and f_102812_ drop by the same 0.18, which keeps the pair symmetric.
        this.f_102811_.f_104203_ -= 0.18F;
        this.f_102812_.f_104203_ -= 0.18F;
    }
}
