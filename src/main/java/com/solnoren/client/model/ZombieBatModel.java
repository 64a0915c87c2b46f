/*
 * Reuses the vanilla BatModel for the zombie bat. It builds one around the given part and forwards
 * both posing and drawing to it.
 */
package com.solnoren.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.solnoren.entity.fauna.ZombieBatEntity;

import net.minecraft.client.model.BatModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

public class ZombieBatModel extends EntityModel<ZombieBatEntity> {
    private final BatModel vanillaModel;

    public ZombieBatModel(ModelPart root) {
        this.vanillaModel = new BatModel(root);
    }

    @Override
    public void m_6973_(ZombieBatEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The inner model is a separate object, so f_102608_, f_102609_ and f_102610_ set on this
        // wrapper reach it only through this copy. The copy must run before the delegated call.
        this.vanillaModel.f_102608_ = this.f_102608_;
        this.vanillaModel.f_102609_ = this.f_102609_;
        this.vanillaModel.f_102610_ = this.f_102610_;
        this.vanillaModel.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.vanillaModel.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
