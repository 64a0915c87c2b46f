/*
 * Builds a slimmer humanoid mesh for ScreamerZombieEntity and adds fixed offsets to three parts
 * after the humanoid animation. createBodyLayer uses the part names HumanoidModel reads from the
 * root, and m_6973_ subtracts from the values super computed rather than replacing them, so the
 * walking and head-turning motion still shows through.
 */
package com.solnoren.client.model;

import com.solnoren.entity.ScreamerZombieEntity;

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
 * Modelo humanoide propio del Gritador. Mas delgado que el zombie normal, con la mandibula abierta y
 * los brazos largos.
 */
public class ScreamerZombieModel<T extends ScreamerZombieEntity> extends HumanoidModel<T> {
    public ScreamerZombieModel(ModelPart root) {
        // Expects the root baked from createBodyLayer, since the parent constructor reads each
        // part by name.
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the humanoid mesh; the hat part is not redefined here and keeps its place in
        // that mesh.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // Head cube plus a 6x3x1 box at texture (32,0) whose front face sits at z -4.2, 0.2 units
        // ahead of the head's front at -4, grown by 0.01.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F)
                .m_171514_(32, 0).m_171488_(-3.0F, -1.0F, -4.2F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Body of 7x12x3.6, spanning x -3.5 to 3.5 and z -1.8 to 1.8 around the pivot at the
        // origin.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(16, 16).m_171481_(-3.5F, 0.0F, -1.8F, 7.0F, 12.0F, 3.6F),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // A 3x14x3 arm: pivot x -5 with the cube from -2.5 to 0.5 gives x -7.5 to -4.5, leaving a
        // 1-unit gap to the body, and y runs from 0 to 14.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171481_(-2.5F, -2.0F, -1.5F, 3.0F, 14.0F, 3.0F),
            PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Mirror of the right arm, from x 4.5 to 7.5, with m_171480_ applied before the cube.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171480_().m_171481_(-0.5F, -2.0F, -1.5F, 3.0F, 14.0F, 3.0F),
            PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Legs of 3.6x12x3.6 from y 12 to 24; pivot -1.9 gives x -3.7 to -0.1.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171481_(-1.8F, 0.0F, -1.8F, 3.6F, 12.0F, 3.6F),
            PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // Mirror of the right leg at +1.9, from x 0.1 to 3.7, so the legs are 0.2 units apart.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171480_().m_171481_(-1.8F, 0.0F, -1.8F, 3.6F, 12.0F, 3.6F),
            PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // 64x64 texture; every offset used above fits inside it.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // super has to run first because the lines below subtract from the values it just
        // computed.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The head trembles and tips back, as if about to scream.
        this.f_102808_.f_104203_ -= 0.12F + Mth.m_14031_(ageInTicks * 0.6F) * 0.03F;
        // A fixed 0.1 is subtracted from both arm fields on every frame, on top of super's arm
        // motion.
        this.f_102811_.f_104203_ -= 0.1F;
        this.f_102812_.f_104203_ -= 0.1F;
    }
}
