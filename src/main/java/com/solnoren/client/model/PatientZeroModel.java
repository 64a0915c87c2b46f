/*
 * Builds a wider humanoid mesh for the Patient Zero entity and poses it on top of the pose from
 * the HumanoidModel parent. The static createBodyLayer fills the part tree and returns a 64 by 64
 * layer, and the constructor only passes a built ModelPart to the parent. The m_6973_ override
 * lets the superclass pose the parts first. It then adds fixed offsets and a time-based pulse,
 * then offsets for the current phase, and finally, while the entity reports its outbreak pose,
 * overwrites six values outright.
 */
package com.solnoren.client.model;

import com.solnoren.entity.PatientZeroEntity;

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
 * Modelo dedicado del Paciente Cero. Usa la malla humanoide como base y agrega volumen en torso y hombros.
 */
public class PatientZeroModel<T extends PatientZeroEntity> extends HumanoidModel<T> {
    public PatientZeroModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.5F, -8.8F, -4.5F, 9.0F, 9.0F, 9.0F)
                .m_171514_(38, 0).m_171488_(-3.2F, -2.2F, -5.9F, 6.4F, 2.2F, 2.0F, new CubeDeformation(0.01F)),
            PartPose.m_171419_(0.0F, -0.8F, 0.0F));

        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(16, 18).m_171481_(-4.5F, 0.0F, -2.4F, 9.0F, 12.5F, 4.8F)
                .m_171514_(0, 40).m_171488_(-5.6F, 1.5F, -3.3F, 11.2F, 7.5F, 1.2F, new CubeDeformation(0.01F))
                .m_171514_(32, 40).m_171488_(-2.5F, 2.6F, -4.4F, 5.0F, 5.0F, 1.5F, new CubeDeformation(0.02F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each left and right pair mirrors the other. The pose x values are -5.5 and 5.5, and the
        // arm lists start at -3.0 and -1.5 with the same 4.5 after them. So -3.0 + 4.5 = 1.5, and
        // the two spans reflect each other about zero. Both arms also share texture coordinates
        // 40, 16.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171481_(-3.0F, -2.0F, -2.0F, 4.5F, 13.0F, 4.0F),
            PartPose.m_171419_(-5.5F, 1.6F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171480_().m_171481_(-1.5F, -2.0F, -2.0F, 4.5F, 13.0F, 4.0F),
            PartPose.m_171419_(5.5F, 1.6F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171481_(-2.1F, 0.0F, -2.0F, 4.2F, 12.0F, 4.0F),
            PartPose.m_171419_(-2.1F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171480_().m_171481_(-2.1F, 0.0F, -2.0F, 4.2F, 12.0F, 4.0F),
            PartPose.m_171419_(2.1F, 12.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // The superclass call comes first because the += and -= lines below are offsets on the
        // values it leaves.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // pulse is Mth.m_14031_ of ageInTicks * 0.16 scaled by 0.045, and it goes to both
        // f_102810_ and f_102808_, so they move together.
        float pulse = Mth.m_14031_(ageInTicks * 0.16F) * 0.045F;
        this.f_102810_.f_104203_ += 0.05F + pulse;
        this.f_102808_.f_104203_ += 0.04F + pulse;
        this.f_102811_.f_104203_ -= 0.22F;
        this.f_102812_.f_104203_ -= 0.22F;

        // Phase offsets stack on the base ones. In COLAPSO, f_102810_ ends at +0.17 + pulse and
        // f_102808_ at -0.04 + pulse, while f_102811_ and f_102812_ each end at -0.54 over the
        // superclass value. BROTE_ACTIVO only spreads f_104205_ by +0.10 and -0.10, and any other
        // phase adds nothing.
        if (entity.getPatientZeroPhase() == PatientZeroEntity.PatientZeroPhase.BROTE_ACTIVO) {
            this.f_102811_.f_104205_ += 0.10F;
            this.f_102812_.f_104205_ -= 0.10F;
        } else if (entity.getPatientZeroPhase() == PatientZeroEntity.PatientZeroPhase.COLAPSO) {
            this.f_102810_.f_104203_ += 0.12F;
            this.f_102808_.f_104203_ -= 0.08F;
            this.f_102811_.f_104203_ -= 0.32F;
            this.f_102812_.f_104203_ -= 0.32F;
        }

        // The outbreak pose assigns rather than adds, so for these six values every earlier offset
        // is discarded. shake uses a 0.55 factor, about 3.4 times the pulse factor. It is added
        // for f_102808_ and f_102811_ but subtracted for f_102812_, so the last two move opposite
        // each other.
        if (entity.isOutbreakPoseActive()) {
            float shake = Mth.m_14031_(ageInTicks * 0.55F) * 0.10F;
            this.f_102808_.f_104203_ = -0.38F + shake;
            this.f_102810_.f_104203_ = -0.12F;
            this.f_102811_.f_104203_ = -1.65F + shake;
            this.f_102812_.f_104203_ = -1.65F - shake;
            this.f_102811_.f_104205_ = 0.28F;
            this.f_102812_.f_104205_ = -0.28F;
        }
    }
}
