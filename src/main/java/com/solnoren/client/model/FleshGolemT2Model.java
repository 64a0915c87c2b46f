/*
 * Defines the second-tier flesh golem's larger cube mesh and animates it from the entity's
 * movement, age and slam counter. It follows the same path as the first tier: createBodyLayer
 * registers named parts, the constructor looks them up, and each animation call sets head, limbs
 * and body. It adds a root-level active_cells part whose three f_233553_/f_233554_/f_233555_
 * fields pulse with age. During a slam those fields are replaced with a larger fixed-plus-curve
 * value, while the arms swing down.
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

public class FleshGolemT2Model<T extends FleshGolemEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    /**
     * A root child rather than a body child, so it does not follow the body's bob or lean.
     */
    private final ModelPart activeCells;

    /**
     * The seven names looked up here, including active_cells, must match parts registered in
     * createBodyLayer.
     */
    public FleshGolemT2Model(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.activeCells = root.m_171324_("active_cells");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // The pivot height of 9 must stay in step with the 9.0 base used for body.f_104201_ in the
        // animation.
        PartDefinition body = partDefinition.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 18).m_171481_(-6.5F, -15.0F, -4.0F, 13.0F, 15.0F, 8.0F)
                        .m_171514_(0, 0).m_171481_(-8.5F, -22.0F, -4.5F, 17.0F, 7.0F, 9.0F)
                        .m_171514_(42, 18).m_171481_(-4.5F, 0.0F, -3.5F, 9.0F, 6.0F, 7.0F)
                        .m_171514_(44, 48).m_171488_(-3.0F, 5.0F, -4.3F, 6.0F, 5.0F, 1.0F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        // Attached to the body at 10.5 above its pivot, so these front cubes travel with the
        // body's motion; unlike active_cells, its fields are never changed.
        body.m_171599_("unstable_core",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 0).m_171488_(-2.0F, -2.0F, -4.85F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.08F))
                        .m_171514_(56, 6).m_171488_(-3.4F, -1.0F, -4.9F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(56, 10).m_171488_(1.4F, -1.2F, -4.9F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(60, 14).m_171488_(-0.9F, -3.5F, -4.9F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(0.0F, -10.5F, 0.0F));

        body.m_171599_("ribs",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 36).m_171481_(-4.5F, -5.0F, -5.0F, 9.0F, 1.0F, 1.0F)
                        .m_171514_(48, 39).m_171481_(-3.8F, -2.7F, -5.0F, 7.6F, 1.0F, 1.0F)
                        .m_171514_(48, 42).m_171481_(-2.9F, -0.4F, -5.0F, 5.8F, 1.0F, 1.0F),
                PartPose.m_171419_(0.0F, -4.5F, 0.0F));

        // The pose rotation of -0.42 is the only rotation these two cubes get; both use texture
        // offset 60,18.
        body.m_171599_("back_bones",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 18).m_171481_(-0.5F, -6.0F, -0.5F, 1.0F, 6.0F, 1.0F)
                        .m_171514_(60, 18).m_171481_(-0.5F, -5.0F, -0.5F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, -20.5F, 4.5F, -0.42F, 0.0F, 0.0F));

        // The head pivot sits at -13, higher than the first tier's -10, to clear the taller torso.
        partDefinition.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 42).m_171481_(-4.0F, -8.0F, -3.5F, 8.0F, 8.0F, 7.0F)
                        .m_171514_(32, 44).m_171488_(-3.5F, -6.5F, -4.15F, 7.0F, 5.0F, 1.0F, new CubeDeformation(0.04F))
                        .m_171514_(58, 25).m_171481_(-3.8F, -10.2F, -0.5F, 1.0F, 4.0F, 1.0F)
                        .m_171514_(58, 25).m_171481_(2.8F, -9.8F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.m_171419_(0.0F, -13.0F, 0.0F));

        partDefinition.m_171599_("right_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 18).m_171481_(-6.0F, -3.0F, -3.5F, 6.0F, 9.0F, 7.0F)
                        .m_171514_(20, 50).m_171481_(-6.5F, 5.0F, -3.5F, 7.0F, 12.0F, 7.0F)
                        .m_171514_(50, 54).m_171481_(-6.5F, 16.0F, -3.5F, 7.0F, 4.0F, 7.0F)
                        .m_171514_(56, 31).m_171481_(-7.0F, 6.5F, -4.0F, 1.0F, 6.0F, 1.0F)
                        .m_171514_(60, 31).m_171481_(-5.5F, 2.0F, 3.7F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171419_(-8.5F, -9.0F, 0.0F));

        // Uses the right arm's offsets with m_171480_ for the three limb cubes, then adds three
        // small inflated cubes on its outer side.
        partDefinition.m_171599_("left_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 18).m_171480_().m_171481_(0.0F, -3.0F, -3.5F, 6.0F, 9.0F, 7.0F)
                        .m_171514_(20, 50).m_171480_().m_171481_(-0.5F, 5.0F, -3.5F, 7.0F, 12.0F, 7.0F)
                        .m_171514_(50, 54).m_171480_().m_171481_(-0.5F, 16.0F, -3.5F, 7.0F, 4.0F, 7.0F)
                        .m_171514_(54, 0).m_171488_(5.0F, -1.5F, -4.0F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.06F))
                        .m_171514_(56, 6).m_171488_(5.5F, 7.0F, -4.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.06F))
                        .m_171514_(56, 10).m_171488_(5.2F, 11.0F, -4.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.06F)),
                PartPose.m_171419_(8.5F, -9.0F, 0.0F));

        partDefinition.m_171599_("right_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 56).m_171481_(-3.0F, 0.0F, -3.0F, 6.0F, 8.0F, 6.0F)
                        .m_171514_(30, 32).m_171481_(-3.0F, 7.5F, -3.0F, 6.0F, 8.0F, 6.0F)
                        .m_171514_(50, 44).m_171481_(-3.2F, 15.0F, -4.0F, 6.0F, 3.0F, 7.0F),
                PartPose.m_171419_(-3.4F, 6.0F, 0.0F));

        partDefinition.m_171599_("left_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 56).m_171480_().m_171481_(-3.0F, 0.0F, -3.0F, 6.0F, 8.0F, 6.0F)
                        .m_171514_(30, 32).m_171480_().m_171481_(-3.0F, 7.5F, -3.0F, 6.0F, 8.0F, 6.0F)
                        .m_171514_(50, 44).m_171480_().m_171481_(-2.8F, 15.0F, -4.0F, 6.0F, 3.0F, 7.0F)
                        .m_171514_(56, 6).m_171488_(-4.0F, 9.0F, -3.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(3.4F, 6.0F, 0.0F));

        // A pose of all zeros places these cubes relative to the model origin; any scaling applied
        // later grows them about that origin.
        partDefinition.m_171599_("active_cells",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 0).m_171488_(-1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.08F))
                        .m_171514_(56, 6).m_171488_(7.5F, -13.0F, -4.3F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(60, 14).m_171488_(-4.5F, 10.0F, -3.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // All texture offsets above index into this 64 by 64 sheet.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    /**
     * Returns the stored root so rendering reaches every part, active_cells included.
     */
    @Override
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Degrees become radians via π/180; a netHeadPitch of 45 gives about 0.785.
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180F);

        // A wave factor of 0.48 instead of 0.55 makes the stride slower than the first tier's for
        // the same limbSwing.
        float legSwing = Mth.m_14089_(limbSwing * 0.48F) * limbSwingAmount;
        rightLeg.f_104203_ = legSwing * 0.66F;
        leftLeg.f_104203_ = -legSwing * 0.66F;
        // The arms rest at different angles, -0.25 and -0.35, and swing by different factors, so
        // legSwing 1 gives right -0.53 and left -0.03.
        rightArm.f_104203_ = -0.25F - legSwing * 0.28F;
        leftArm.f_104203_ = -0.35F + legSwing * 0.32F;

        body.f_104203_ = 0.075F + limbSwingAmount * 0.06F;
        // Bobs around 9.0, matching the body's pose height, by up to 0.25 times the wave value.
        body.f_104201_ = 9.0F + Mth.m_14031_(ageInTicks * 0.11F) * 0.25F;
        // Scales around 1.0 with amplitude 0.035 and a rate twice the bob's 0.11, so the cells
        // pulse faster than the body rises and falls.
        float coreScale = 1.0F + Mth.m_14031_(ageInTicks * 0.22F) * 0.035F;
        activeCells.f_233553_ = coreScale;
        activeCells.f_233554_ = coreScale;
        activeCells.f_233555_ = coreScale;

        // The slam branch must run after the walking and pulse assignments, since it overwrites
        // both arms and all three cell fields.
        int slam = entity.m_28874_();
        if (slam > 0) {
            // slam 5 gives progress 0.5, so the wave is taken at π/2.
            float progress = slam / 10.0F;
            float curve = Mth.m_14031_(progress * (float) Math.PI);
            // With curve 0 the left arm sits at -1.85 and the right at -1.45; curve 1 moves them
            // to -0.8 and -0.7.
            leftArm.f_104203_ = -1.85F + curve * 1.05F;
            rightArm.f_104203_ = -1.45F + curve * 0.75F;
            body.f_104203_ += curve * 0.16F;
            // Replaces the idle pulse: curve 0 gives 1.06 and curve 1 gives 1.14 on all three
            // fields.
            activeCells.f_233553_ = 1.06F + curve * 0.08F;
            activeCells.f_233554_ = 1.06F + curve * 0.08F;
            activeCells.f_233555_ = 1.06F + curve * 0.08F;
        }
    }
}
