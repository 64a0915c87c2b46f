/*
 * Draws a PlacedDefenseEntity by rendering the entity's display item stack through the
 * ItemRenderer instead of through a mob model. Each DefenseWeaponProfile picks the lift, the scale
 * and the item display context. Turret profiles also get an idle bob and a recoil kick. Everything
 * runs inside one m_85836_/m_85849_ pair, and the parent m_7392_ is called only after that pair
 * closes.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.solnoren.defense.DefenseWeaponProfile;
import com.solnoren.defense.PlacedDefenseEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class PlacedDefenseRenderer extends EntityRenderer<PlacedDefenseEntity> {

    /**
     * Only m_5478_ returns this; the visible item comes from entity.getDisplayStack().
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/item/defense_v3/scrap_mine.png");
    private final ItemRenderer itemRenderer;

    public PlacedDefenseRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Kept from the context so that every frame can draw the entity's item stack.
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.25f;
    }

    /**
     * Order matters: first the lift, then the rotation by 180 minus entity.m_146908_(), then
     * turret motion, then scale. That way the bob and recoil offsets are in unscaled, rotated
     * space. For example, if m_146908_() is 90, the rotation angle is 90.
     */
    @Override
    public void m_7392_(PlacedDefenseEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        DefenseWeaponProfile profile = entity.getProfile();
        poseStack.m_85837_(0.0D, getVerticalOffset(profile), 0.0D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.m_146908_()));
        applyTurretMotion(entity, profile, partialTick, poseStack);
        // The switch has no default, so it compiles only while every DefenseWeaponProfile constant
        // has a case. A new profile needs an entry here and in getVerticalOffset.
        float scale = switch (profile) {
            case BREACHER_CHARGE -> 0.94F;
            case HEAVY_AUTOMATIC_TURRET -> 1.30F;
            case GRENADE_LAUNCHER_TURRET -> 1.28F;
            case FLAMETHROWER_TURRET -> 1.24F;
            case MANUAL_SCRAP_TURRET -> 1.22F;
            case SCRAP_MINE -> 1.42F;
        };
        poseStack.m_85841_(scale, scale, scale);
        itemRenderer.m_269128_(entity.getDisplayStack(), getDisplayContext(profile), packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        poseStack.m_85849_();
        // Called after m_85849_, so the parent sees the pose stack without this method's
        // transforms.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * The four turret profiles share a lift of 0.02, while the breacher charge and the scrap mine
     * sit higher, at 0.18 and 0.12.
     */
    private static double getVerticalOffset(DefenseWeaponProfile profile) {
        return switch (profile) {
            case BREACHER_CHARGE -> 0.18D;
            case SCRAP_MINE -> 0.12D;
            case MANUAL_SCRAP_TURRET,
                    HEAVY_AUTOMATIC_TURRET,
                    GRENADE_LAUNCHER_TURRET,
                    FLAMETHROWER_TURRET -> 0.02D;
        };
    }

    /**
     * Returns immediately for profiles whose isTurretPlacement() is false, so those profiles get
     * no bob and no recoil. The idle phase grows 0.08 per tick from f_19797_ plus the partial
     * tick, and the bob amplitude is 0.006.
     */
    private static void applyTurretMotion(PlacedDefenseEntity entity, DefenseWeaponProfile profile,
                                          float partialTick, PoseStack poseStack) {
        if (!profile.isTurretPlacement()) return;

        float idle = (entity.f_19797_ + partialTick) * 0.08F;
        poseStack.m_85837_(0.0D, Math.sin(idle) * 0.006D, 0.0D);

        int recoilTicks = entity.getRecoilTicks();
        // No recoil transform is applied when the entity reports zero or negative recoil ticks.
        if (recoilTicks <= 0) return;

        // Recoil fades across eight ticks. For example, with 4 recoil ticks and a partial tick of
        // 0.5, recoil is 3.5 / 8 = 0.4375. That gives a shift of about -0.0197 and 0.0053 and an
        // angle of about -1.23. The max() keeps the value from going negative when the partial
        // tick exceeds the remaining ticks.
        float recoil = Math.max(0.0F, recoilTicks - partialTick) / 8.0F;
        poseStack.m_85837_(-0.045D * recoil, 0.012D * recoil, 0.0D);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-2.8F * recoil));
    }

    /**
     * Only SCRAP_MINE uses the GROUND display context; every other profile uses FIXED.
     */
    private static ItemDisplayContext getDisplayContext(DefenseWeaponProfile profile) {
        return profile == DefenseWeaponProfile.SCRAP_MINE
                ? ItemDisplayContext.GROUND
                : ItemDisplayContext.FIXED;
    }

    @Override
    public ResourceLocation m_5478_(PlacedDefenseEntity entity) {
        return TEXTURE;
    }
}
