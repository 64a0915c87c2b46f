/*
 * Builds and animates a blocky humanoid model for FleshGolemEntity. createBodyLayer declares the
 * part tree by name, and the constructor expects a root that holds those same names. m_6973_
 * rewrites the stored parts in three layers: first the idle and walking pose, then a hurt
 * override, then an attack override. Parts with no field, such as back_armor, move only through
 * their parent body.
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

public class FleshGolemT3Model<T extends FleshGolemEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart putridCore;

    public FleshGolemT3Model(ModelPart root) {
        this.root = root;
        // Each name must match one given in createBodyLayer, and these six parts sit directly
        // under root.
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        // putrid_core is declared under body, so it is looked up on body instead of root and
        // inherits body's movement.
        this.putridCore = body.m_171324_("putrid_core");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The body pivots 9 units down from the root origin. m_6973_ overwrites that height on
        // every call with 9.0 plus a bob, so changing it here alone has no lasting effect.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 17).m_171481_(-6.5F, -15.0F, -4.0F, 13.0F, 15.0F, 8.0F)
                        .m_171514_(0, 0).m_171481_(-9.0F, -22.0F, -4.5F, 18.0F, 7.0F, 9.0F)
                        .m_171514_(36, 17).m_171488_(-7.0F, -15.0F, -4.95F, 14.0F, 12.0F, 1.0F, new CubeDeformation(0.03F))
                        .m_171514_(42, 31).m_171481_(-5.0F, 0.0F, -3.5F, 10.0F, 6.0F, 7.0F)
                        .m_171514_(32, 44).m_171488_(-7.0F, -16.0F, 4.05F, 14.0F, 12.0F, 1.0F, new CubeDeformation(0.04F))
                        .m_171514_(56, 0).m_171488_(-7.6F, -13.2F, -5.25F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(56, 3).m_171488_(5.6F, -13.2F, -5.25F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(56, 6).m_171488_(-7.6F, -5.0F, -5.25F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(56, 9).m_171488_(5.6F, -5.0F, -5.25F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        // Its pose is relative to body: the pivot sits 10.5 units above the body pivot, so any
        // lean, bob or shake of the body carries the core with it.
        body.m_171599_("putrid_core",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 0).m_171488_(-2.5F, -2.5F, -5.35F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.12F))
                        .m_171514_(44, 7).m_171481_(-4.0F, -3.5F, -5.25F, 8.0F, 1.0F, 1.0F)
                        .m_171514_(44, 10).m_171481_(-4.0F, 2.5F, -5.25F, 8.0F, 1.0F, 1.0F)
                        .m_171514_(44, 13).m_171481_(-4.0F, -2.5F, -5.25F, 1.0F, 5.0F, 1.0F)
                        .m_171514_(49, 13).m_171481_(3.0F, -2.5F, -5.25F, 1.0F, 5.0F, 1.0F)
                        .m_171514_(52, 57).m_171488_(-5.0F, -1.0F, -5.15F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.03F))
                        .m_171514_(58, 57).m_171488_(3.0F, -1.0F, -5.15F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(0.0F, -10.5F, 0.0F));

        // back_armor has no field and m_6973_ never touches it, so as a child of body it only
        // follows body.
        body.m_171599_("back_armor",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 40).m_171488_(-3.0F, -14.5F, 4.75F, 2.0F, 9.0F, 1.0F, new CubeDeformation(0.04F))
                        .m_171514_(7, 40).m_171488_(1.0F, -14.5F, 4.75F, 2.0F, 9.0F, 1.0F, new CubeDeformation(0.04F))
                        .m_171514_(56, 12).m_171488_(-6.3F, -14.0F, 4.85F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(56, 15).m_171488_(4.3F, -14.0F, 4.85F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(56, 18).m_171488_(-1.0F, -6.0F, 4.9F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F)),
                PartPose.f_171404_);

        // The head hangs off root, not body, so the body's lean, bob and hurt shake leave it in
        // place, and only its own two fields are animated.
        root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 50).m_171481_(-4.0F, -8.0F, -3.5F, 8.0F, 8.0F, 7.0F)
                        .m_171514_(30, 57).m_171488_(-4.4F, -6.6F, -4.15F, 8.8F, 6.0F, 1.0F, new CubeDeformation(0.03F))
                        .m_171514_(56, 22).m_171481_(-2.8F, -6.2F, -4.45F, 1.0F, 5.0F, 1.0F)
                        .m_171514_(60, 22).m_171481_(-0.8F, -6.2F, -4.45F, 1.0F, 5.0F, 1.0F)
                        .m_171514_(56, 29).m_171481_(1.2F, -6.2F, -4.45F, 1.0F, 5.0F, 1.0F)
                        .m_171514_(60, 29).m_171481_(3.2F, -6.2F, -4.45F, 1.0F, 5.0F, 1.0F)
                        .m_171514_(48, 0).m_171488_(-2.5F, -5.2F, -4.55F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.08F))
                        .m_171514_(52, 0).m_171488_(1.5F, -5.2F, -4.55F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.08F))
                        .m_171514_(38, 58).m_171481_(-4.5F, -9.3F, -3.8F, 9.0F, 2.0F, 7.6F),
                PartPose.m_171419_(0.0F, -14.0F, 0.0F));

        root.m_171599_("right_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 66).m_171481_(-7.5F, -5.0F, -4.0F, 8.0F, 4.0F, 8.0F)
                        .m_171514_(32, 66).m_171481_(-6.5F, -1.8F, -3.2F, 6.0F, 8.0F, 6.0F)
                        .m_171514_(0, 78).m_171481_(-7.0F, 5.4F, -3.7F, 7.0F, 12.0F, 7.0F)
                        .m_171514_(28, 80).m_171481_(-7.0F, 16.4F, -3.8F, 7.0F, 4.0F, 7.0F)
                        .m_171514_(52, 60).m_171481_(-7.45F, 7.0F, -4.15F, 1.0F, 7.0F, 1.0F)
                        .m_171514_(56, 60).m_171481_(-5.2F, 7.0F, -4.15F, 1.0F, 7.0F, 1.0F)
                        .m_171514_(60, 60).m_171481_(-2.8F, 7.0F, -4.15F, 1.0F, 7.0F, 1.0F),
                PartPose.m_171419_(-9.0F, -9.0F, 0.0F));

        // The left arm reuses the right arm's integer pairs with the x ranges reflected. For
        // example, -7.5 to 0.5 on the right becomes -0.5 to 7.5 here. Only the first four pieces
        // get m_171480_.
        root.m_171599_("left_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 66).m_171480_().m_171481_(-0.5F, -5.0F, -4.0F, 8.0F, 4.0F, 8.0F)
                        .m_171514_(32, 66).m_171480_().m_171481_(0.5F, -1.8F, -3.2F, 6.0F, 8.0F, 6.0F)
                        .m_171514_(0, 78).m_171480_().m_171481_(0.0F, 5.4F, -3.7F, 7.5F, 12.0F, 7.0F)
                        .m_171514_(28, 80).m_171480_().m_171481_(0.0F, 16.4F, -3.8F, 7.5F, 4.0F, 7.0F)
                        .m_171514_(52, 60).m_171481_(6.4F, 7.0F, -4.15F, 1.0F, 7.0F, 1.0F)
                        .m_171514_(56, 60).m_171481_(4.1F, 7.0F, -4.15F, 1.0F, 7.0F, 1.0F)
                        .m_171514_(60, 60).m_171481_(1.7F, 7.0F, -4.15F, 1.0F, 7.0F, 1.0F),
                PartPose.m_171419_(9.0F, -9.0F, 0.0F));

        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 98).m_171481_(-3.3F, 0.0F, -3.0F, 6.5F, 8.0F, 6.0F)
                        .m_171514_(26, 98).m_171481_(-3.1F, 7.4F, -3.0F, 6.0F, 8.0F, 6.0F)
                        .m_171514_(52, 44).m_171481_(-3.4F, 15.0F, -4.2F, 7.0F, 3.0F, 8.0F)
                        .m_171514_(56, 36).m_171488_(-2.7F, 6.0F, -4.0F, 5.0F, 3.0F, 1.0F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(-3.7F, 6.0F, 0.0F));

        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 98).m_171480_().m_171481_(-3.2F, 0.0F, -3.0F, 6.5F, 8.0F, 6.0F)
                        .m_171514_(26, 98).m_171480_().m_171481_(-2.9F, 7.4F, -3.0F, 6.0F, 8.0F, 6.0F)
                        .m_171514_(52, 44).m_171480_().m_171481_(-3.6F, 15.0F, -4.2F, 7.0F, 3.0F, 8.0F)
                        .m_171514_(56, 36).m_171488_(-2.3F, 6.0F, -4.0F, 5.0F, 3.0F, 1.0F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(3.7F, 6.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees become radians through π/180 and are then damped. A 90 degree yaw gives about
        // 1.571 × 0.65 ≈ 1.02, and a 30 degree pitch gives about 0.524 × 0.55 ≈ 0.29.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.65F;
        head.f_104203_ = headPitch * ((float) Math.PI / 180F) * 0.55F;

        // walk swings between plus and minus limbSwingAmount. With limbSwing 0 and amount 1 it is
        // 1, so the right leg gets 0.42, the left leg -0.42, the right arm -0.34 and the left arm
        // -0.06.
        float walk = Mth.m_14089_(limbSwing * 0.38F) * limbSwingAmount;
        rightLeg.f_104203_ = walk * 0.42F;
        leftLeg.f_104203_ = -walk * 0.42F;
        rightArm.f_104203_ = -0.18F - walk * 0.16F;
        leftArm.f_104203_ = -0.22F + walk * 0.16F;

        body.f_104203_ = 0.045F + limbSwingAmount * 0.035F;
        // Both body fields are fully rewritten here, which lets the attack branch add to them with
        // += without the values piling up across calls.
        body.f_104201_ = 9.0F + Mth.m_14031_(ageInTicks * 0.08F) * 0.12F;
        // pulse stays between 0.97 and 1.03, and the same value goes to all three putridCore
        // fields so they remain equal.
        float pulse = 1.0F + Mth.m_14031_(ageInTicks * 0.18F) * 0.03F;
        putridCore.f_233553_ = pulse;
        putridCore.f_233554_ = pulse;
        putridCore.f_233555_ = pulse;

        // While entity.f_20916_ is positive, the core is held at a fixed 1.08 in place of pulse,
        // and the body gets a small oscillation of at most 0.035 driven by that counter.
        if (entity.f_20916_ > 0) {
            float shake = Mth.m_14031_(entity.f_20916_ * 1.6F) * 0.035F;
            body.f_104205_ = shake;
            putridCore.f_233553_ = 1.08F;
            putridCore.f_233554_ = 1.08F;
            putridCore.f_233555_ = 1.08F;
        } else {
            // Without this reset, the last shake value would stay on body after the counter
            // reaches zero, because the field keeps whatever was last written.
            body.f_104205_ = 0.0F;
        }

        // This runs last, so it overrides both the walking arm angles and any hurt value on the
        // core, while adding to the body's lean and height.
        int attack = entity.m_28874_();
        if (attack > 0) {
            // At attack 5, progress is 0.5 and slam is sin(π/2) = 1. Both arms reach -0.70, the
            // body leans 0.22 more and drops 0.45, and the core reaches 1.16. At 10, slam is near
            // 0 and the arms sit at -1.75. Values past 10 turn slam negative.
            float progress = attack / 10.0F;
            float slam = Mth.m_14031_(progress * (float) Math.PI);
            rightArm.f_104203_ = -1.75F + slam * 1.05F;
            leftArm.f_104203_ = -1.75F + slam * 1.05F;
            body.f_104203_ += slam * 0.22F;
            body.f_104201_ += slam * 0.45F;
            putridCore.f_233553_ = 1.08F + slam * 0.08F;
            putridCore.f_233554_ = 1.08F + slam * 0.08F;
            putridCore.f_233555_ = 1.08F + slam * 0.08F;
        }
    }
}
