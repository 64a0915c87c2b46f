/*
 * Builds a humanoid-based layer for the devourer and poses it on each frame. createBodyLayer
 * starts from HumanoidModel.m_170681_ and defines head, body, both arms and both legs with its own
 * cubes, passing 64 and 64 to LayerDefinition.m_171565_. m_6973_ takes the inherited humanoid pose
 * and adds fixed f_104203_ offsets plus a time-based tremble. While the entity reports a roaring
 * or slam pose, it replaces those values outright.
 */
package com.solnoren.client.model;

import com.solnoren.entity.DevourerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class DevourerModel<T extends DevourerEntity> extends HumanoidModel<T> {

    public DevourerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_(
                "head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-5.0F, -9.0F, -4.5F, 10.0F, 9.0F, 9.0F)
                        .m_171514_(38, 0)
                        .m_171488_(-4.0F, -2.0F, -6.0F, 8.0F, 3.0F, 2.0F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, -2.0F, 0.0F)
        );

        root.m_171599_(
                "body",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 18)
                        .m_171481_(-5.5F, 0.0F, -3.0F, 11.0F, 13.0F, 6.0F)
                        .m_171514_(0, 40)
                        .m_171488_(-6.5F, 2.0F, -3.8F, 13.0F, 8.0F, 7.0F, new CubeDeformation(0.01F))
                        .m_171514_(40, 38)
                        .m_171488_(-3.0F, 4.0F, -4.8F, 6.0F, 6.0F, 2.0F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, -1.0F, 0.0F)
        );

        // The arms are placed at -6.5 and 6.5, with cubes starting at -4 and -1 on the first axis
        // and 5 wide, so the two arms mirror each other about the centre. left_arm repeats
        // right_arm's m_171514_(40, 16) arguments and adds m_171480_() before its cube.
        root.m_171599_(
                "right_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 16)
                        .m_171481_(-4.0F, -2.0F, -2.5F, 5.0F, 15.0F, 5.0F),
                PartPose.m_171419_(-6.5F, 0.5F, 0.0F)
        );

        root.m_171599_(
                "left_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 16)
                        .m_171480_()
                        .m_171481_(-1.0F, -2.0F, -2.5F, 5.0F, 15.0F, 5.0F),
                PartPose.m_171419_(6.5F, 0.5F, 0.0F)
        );

        // The legs use identical cubes at -2.5 and 2.5, so left_leg differs from right_leg only by
        // its position and the m_171480_() call.
        root.m_171599_(
                "right_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 18)
                        .m_171481_(-2.5F, 0.0F, -2.0F, 5.0F, 12.0F, 4.0F),
                PartPose.m_171419_(-2.5F, 12.0F, 0.0F)
        );

        root.m_171599_(
                "left_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 18)
                        .m_171480_()
                        .m_171481_(-2.5F, 0.0F, -2.0F, 5.0F, 12.0F, 4.0F),
                PartPose.m_171419_(2.5F, 12.0F, 0.0F)
        );

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(
            T entity,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // super runs first, so the += and -= steps below adjust the inherited pose.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The same tremble is added to f_102810_ and f_102808_, so those two move together, while
        // f_102811_ and f_102812_ each get a fixed 0.25 subtracted.
        float tremble = Mth.m_14031_(ageInTicks * 0.12F) * 0.04F;
        f_102810_.f_104203_ += 0.08F + tremble;
        f_102808_.f_104203_ += 0.05F + tremble;
        f_102811_.f_104203_ -= 0.25F;
        f_102812_.f_104203_ -= 0.25F;

        // Roaring takes priority over slam: it assigns absolute values, discarding the offsets
        // above, and returns before the slam check. roarTremble is added to f_102811_ and
        // subtracted from f_102812_, so the two move in opposite directions, and their f_104205_
        // values are set to 0.22 and -0.22.
        if (entity.isRoaringPoseActive()) {
            float roarTremble = Mth.m_14031_(ageInTicks * 0.42F) * 0.08F;
            f_102808_.f_104203_ = -0.45F + roarTremble;
            f_102810_.f_104203_ = -0.18F;
            f_102811_.f_104203_ = -1.65F + roarTremble;
            f_102812_.f_104203_ = -1.65F - roarTremble;
            f_102811_.f_104205_ = 0.22F;
            f_102812_.f_104205_ = -0.22F;
            return;
        }
        // The slam branch assigns only f_104203_, so f_104205_ on f_102811_ and f_102812_ keeps
        // what super produced. f_102811_ ends at -2.15 and f_102812_ at -2.05, slightly apart.
        if (entity.isSlamPoseActive()) {
            float slamWind = Mth.m_14031_(ageInTicks * 0.65F) * 0.06F;
            f_102810_.f_104203_ = 0.28F + slamWind;
            f_102808_.f_104203_ = 0.18F;
            f_102811_.f_104203_ = -2.15F;
            f_102812_.f_104203_ = -2.05F;
        }
    }
}
