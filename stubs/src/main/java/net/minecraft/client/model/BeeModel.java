// Stand-in for Minecraft's BeeModel: bone, wings and legs of a bee; wings flap with age.
package net.minecraft.client.model;

import com.google.common.collect.ImmutableList;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.Bee;

public class BeeModel<T extends Bee> extends AgeableListModel<T> {
    private final ModelPart bone;
    private final ModelPart rightWing;
    private final ModelPart leftWing;

    /**
     * Only bone, body, stinger and wings are looked up here, while the game's BeeModel also takes
     * legs and antennae.
     */
    public BeeModel(ModelPart root) {
        super();
        this.bone = root.m_171324_("bone");
        ModelPart body = bone.m_171324_("body");
        this.rightWing = bone.m_171324_("right_wing");
        this.leftWing = bone.m_171324_("left_wing");
        body.m_171324_("stinger");
    }

    /** Stand-in: the vanilla bee layer definition. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition bone = root.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 19.0F, 0.0F));
        PartDefinition body = bone.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.5F, -4.0F, -5.0F, 7.0F, 7.0F, 10.0F), PartPose.f_171404_);
        body.m_171599_("stinger", CubeListBuilder.m_171558_().m_171514_(26, 7).m_171481_(0.0F, -1.0F, 5.0F, 0.0F, 1.0F, 2.0F), PartPose.f_171404_);
        bone.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171481_(-9.0F, 0.0F, 0.0F, 9.0F, 0.0F, 6.0F), PartPose.m_171423_(-1.5F, -4.0F, -3.0F, 0.0F, -0.2618F, 0.0F));
        bone.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171480_().m_171481_(0.0F, 0.0F, 0.0F, 9.0F, 0.0F, 6.0F), PartPose.m_171423_(1.5F, -4.0F, -3.0F, 0.0F, 0.2618F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    protected Iterable<ModelPart> m_5607_() {
        return ImmutableList.of();
    }

    @Override
    protected Iterable<ModelPart> m_5608_() {
        return ImmutableList.of(bone);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The wings flap on every call, whereas the game's BeeModel holds them still while the bee
        // stands on the ground and also bobs the body and moves the legs.
        rightWing.f_104203_ = 0.0F;
        rightWing.f_104205_ = (float) Math.cos(ageInTicks * 2.1F) * (float) Math.PI * 0.15F;
        leftWing.f_104203_ = rightWing.f_104203_;
        leftWing.f_104205_ = -rightWing.f_104205_;
    }
}
