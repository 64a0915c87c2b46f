/*
 * Defines the first-tier flesh golem's cube mesh and drives its pose from the entity's movement,
 * age and slam counter. createBodyLayer builds a part tree on a 64 by 64 texture. The constructor
 * then looks up the six animated parts by the names registered there. Each animation call sets
 * head turn, an opposed leg and arm swing, a lean and an idle bob. While the entity's slam counter
 * is above zero, it overwrites the arm values with a slam pose.
 */
package com.solnoren.client.model;

import com.solnoren.entity.FleshGolemEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class FleshGolemT1Model<T extends FleshGolemEntity> extends HierarchicalModel<T> {
    /**
     * Root of the part tree; every other field is a direct child of it.
     */
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Each name looked up here must match a part name registered in createBodyLayer.
     */
    public FleshGolemT1Model(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /**
     * Parts added through body become its children and move with its bob and lean; head, arms and
     * legs hang off the root and do not.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // The pivot height of 10 must match the 10.0 base that the animation writes back into
        // body.f_104201_ every call.
        PartDefinition body = partDefinition.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171481_(-6.0F, -14.0F, -3.5F, 12.0F, 14.0F, 7.0F)
                        .m_171514_(0, 0).m_171481_(-8.0F, -20.0F, -4.0F, 16.0F, 6.0F, 8.0F)
                        .m_171514_(38, 16).m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 6.0F, 6.0F)
                        .m_171514_(0, 48).m_171488_(-2.5F, 5.0F, -3.9F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.02F)),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Child offsets are relative to the body pivot, so -10 here sits 10 units above it and
        // follows the body's motion.
        body.m_171599_("chest_skull",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 0).m_171488_(-3.5F, -3.0F, -4.6F, 7.0F, 6.0F, 1.0F, new CubeDeformation(0.03F))
                        .m_171514_(56, 0).m_171481_(-2.5F, 2.5F, -4.7F, 1.0F, 3.0F, 1.0F)
                        .m_171514_(60, 0).m_171481_(1.5F, 2.5F, -4.7F, 1.0F, 3.0F, 1.0F)
                        .m_171514_(56, 4).m_171481_(-0.5F, 3.2F, -4.7F, 1.0F, 3.0F, 1.0F),
                PartPose.m_171419_(0.0F, -10.0F, 0.0F));

        // The shoulder bones' rotations are only set here; the animation never touches them, so
        // they keep this fixed tilt.
        body.m_171599_("right_shoulder_bone",
                CubeListBuilder.m_171558_().m_171514_(48, 8).m_171481_(-0.5F, -5.5F, -0.5F, 1.0F, 6.0F, 1.0F),
                PartPose.m_171423_(-6.5F, -18.5F, 0.5F, 0.35F, 0.0F, -0.55F));

        body.m_171599_("left_shoulder_bone",
                CubeListBuilder.m_171558_().m_171514_(52, 8).m_171481_(-0.5F, -5.5F, -0.5F, 1.0F, 6.0F, 1.0F),
                PartPose.m_171423_(6.5F, -18.5F, 0.3F, 0.25F, 0.0F, 0.55F));

        body.m_171599_("rib_bones",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 8).m_171481_(-4.2F, -5.0F, -4.55F, 8.4F, 1.0F, 1.0F)
                        .m_171514_(56, 11).m_171481_(-3.5F, -2.5F, -4.55F, 7.0F, 1.0F, 1.0F),
                PartPose.m_171419_(0.0F, -4.0F, 0.0F));

        partDefinition.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 37).m_171481_(-4.0F, -7.0F, -3.5F, 8.0F, 7.0F, 7.0F)
                        .m_171514_(32, 48).m_171488_(-4.1F, -3.0F, -3.75F, 8.2F, 2.0F, 1.0F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, -10.0F, 0.0F));

        partDefinition.m_171599_("right_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 28).m_171481_(-5.0F, -3.0F, -3.0F, 5.0F, 9.0F, 6.0F)
                        .m_171514_(16, 48).m_171481_(-5.5F, 5.0F, -3.0F, 6.0F, 11.0F, 6.0F)
                        .m_171514_(52, 43).m_171481_(-5.5F, 15.0F, -3.0F, 6.0F, 4.0F, 6.0F)
                        .m_171514_(56, 14).m_171481_(-6.1F, 7.0F, -3.4F, 1.0F, 6.0F, 1.0F),
                PartPose.m_171419_(-8.0F, -7.0F, 0.0F));

        // Reuses the right arm's texture offsets with m_171480_ before each, and the x ranges are
        // flipped: the upper cube spans 0 to 5 here against -5 to 0 on the right.
        partDefinition.m_171599_("left_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 28).m_171480_().m_171481_(0.0F, -3.0F, -3.0F, 5.0F, 9.0F, 6.0F)
                        .m_171514_(16, 48).m_171480_().m_171481_(-0.5F, 5.0F, -3.0F, 6.0F, 11.0F, 6.0F)
                        .m_171514_(52, 43).m_171480_().m_171481_(-0.5F, 15.0F, -3.0F, 6.0F, 4.0F, 6.0F)
                        .m_171514_(60, 14).m_171481_(5.1F, 8.0F, -3.2F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171419_(8.0F, -7.0F, 0.0F));

        partDefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 52).m_171481_(-2.6F, 0.0F, -2.5F, 5.0F, 8.0F, 5.0F)
                        .m_171514_(30, 32).m_171481_(-2.5F, 7.5F, -2.4F, 5.0F, 7.0F, 5.0F)
                        .m_171514_(50, 54).m_171481_(-2.8F, 14.0F, -3.4F, 5.0F, 3.0F, 6.0F),
                PartPose.m_171419_(-3.0F, 7.0F, 0.0F));

        partDefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 52).m_171480_().m_171481_(-2.4F, 0.0F, -2.5F, 5.0F, 8.0F, 5.0F)
                        .m_171514_(30, 32).m_171480_().m_171481_(-2.5F, 7.5F, -2.4F, 5.0F, 7.0F, 5.0F)
                        .m_171514_(50, 54).m_171480_().m_171481_(-2.2F, 14.0F, -3.4F, 5.0F, 3.0F, 6.0F),
                PartPose.m_171419_(3.0F, 7.0F, 0.0F));

        // Every m_171514_ offset above indexes into this 64 by 64 sheet.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    /**
     * Returns the root passed to the constructor, so all posed children hang below it.
     */
    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Degrees become radians by multiplying with π/180, so a netHeadYaw of 90 gives about
        // 1.571.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180F);

        // limbSwingAmount scales the wave, so a standing golem (amount 0) gets legSwing 0 and
        // rests at the base values below.
        float legSwing = Mth.m_14089_(limbSwing * 0.55F) * limbSwingAmount;
        // Opposite signs make the legs alternate; with legSwing 1 the right leg gets 0.75 and the
        // left -0.75.
        rightLeg.f_104203_ = legSwing * 0.75F;
        leftLeg.f_104203_ = -legSwing * 0.75F;
        // Each arm swings against the leg on its side around a -0.18 rest; legSwing 1 gives right
        // arm -0.53 and left arm 0.17.
        rightArm.f_104203_ = -0.18F - legSwing * 0.35F;
        leftArm.f_104203_ = -0.18F + legSwing * 0.35F;

        body.f_104203_ = 0.045F + limbSwingAmount * 0.05F;
        // Bobs around the same 10.0 used in the body's pose, offset by up to 0.22 times the wave
        // value.
        body.f_104201_ = 10.0F + Mth.m_14031_(ageInTicks * 0.12F) * 0.22F;
        // This check must stay after the walking assignments, because the slam branch overwrites
        // the arm values and adds to the body lean.
        int slam = entity.m_28874_();
        if (slam > 0) {
            // The counter is divided by 10, so slam 5 gives progress 0.5 and a wave argument of
            // π/2.
            float progress = slam / 10.0F;
            float curve = Mth.m_14031_(progress * (float) Math.PI);
            // With curve 0 the right arm sits at -1.65; with curve 1 it moves to -0.75, and the
            // left arm goes from -1.25 to -0.6.
            rightArm.f_104203_ = -1.65F + curve * 0.9F;
            leftArm.f_104203_ = -1.25F + curve * 0.65F;
            body.f_104203_ += curve * 0.12F;
        }
    }
}
