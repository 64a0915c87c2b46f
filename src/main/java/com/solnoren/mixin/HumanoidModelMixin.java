/*
 * Injects into HumanoidModel so that, after setupAnim finishes, both arm rotations of a player
 * model are replaced with a firearm carry pose chosen from the main-hand item. The Y and Z angles
 * are mirrored for left-handed players. Nothing changes for non-players, for items with no pose,
 * or while a shield is in use.
 */
package com.solnoren.mixin;

import com.solnoren.client.FirearmCarryPose;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ShieldItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the firearm carry pose at the end of setupAnim, after the model's
 * arm rotations have been animated, unless the player is raising a shield.
 */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin<T extends LivingEntity> {
    /**
     * Both arms are found by their SRG field names, with the Mojang names given as aliases.
     */
    @Shadow(aliases = "rightArm", remap = false)
    public ModelPart f_102811_;

    @Shadow(aliases = "leftArm", remap = false)
    public ModelPart f_102812_;

    /**
     * Targets setupAnim by both its Mojang name and its SRG name.
     */
    @Inject(method = {
            "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V",
            "m_6973_(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V"
    }, at = @At("TAIL"), require = 1, allow = 1, remap = false)
    private void solnoRen$applyFirearmPose(
            T entity,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch,
            CallbackInfo callbackInfo) {
        // With require = 1 and allow = 1, loading fails unless exactly one injection lands.
        // Running at TAIL lets the pose replace the arm angles that setupAnim just computed.
        solnoRen$setFirearmPose(entity);
    }

    private void solnoRen$setFirearmPose(T entity) {
        if (!(entity instanceof Player player)) return;

        FirearmCarryPose pose = FirearmCarryPose.forStack(player.m_21205_());
        if (pose == null) return;
        // A raised shield keeps the model's normal blocking arm angles.
        if (player.m_6117_() && player.m_21211_().m_41720_() instanceof ShieldItem) return;

        // The trigger arm is the main arm, and side = -1 mirrors yaw and roll for left-handers
        // while pitch is shared; for example, a triggerY of 0.3 becomes -0.3 on the left arm.
        boolean rightHanded = player.m_5737_() == HumanoidArm.RIGHT;
        ModelPart triggerArm = rightHanded ? f_102811_ : f_102812_;
        ModelPart supportArm = rightHanded ? f_102812_ : f_102811_;
        float side = rightHanded ? 1.0F : -1.0F;

        triggerArm.f_104203_ = pose.triggerX();
        triggerArm.f_104204_ = pose.triggerY() * side;
        triggerArm.f_104205_ = pose.triggerZ() * side;

        supportArm.f_104203_ = pose.supportX();
        supportArm.f_104204_ = pose.supportY() * side;
        supportArm.f_104205_ = pose.supportZ() * side;
    }
}
