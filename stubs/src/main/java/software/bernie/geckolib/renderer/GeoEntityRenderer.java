// Stand-in for GeckoLib's GeoEntityRenderer: each frame asks its GeoModel for resources, runs the controllers and layers (no pixels).
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    private static final float MOTION_THRESHOLD = 0.015F;
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected T animatable;
    protected float scaleWidth = 1;
    protected float scaleHeight = 1;
    // What the last frame asked and drew, for readers of the stand-in.
    protected ResourceLocation lastModelResource;
    protected ResourceLocation lastTextureResource;
    protected ResourceLocation lastAnimationResource;
    protected final List<RenderType> lastReRenderTypes = new ArrayList<>();
    protected int framesRendered;

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    public long getInstanceId(T animatable) {
        return animatable.m_19879_();
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        this.renderLayers.add(renderLayer);
        return this;
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        return withScale(scale, scale);
    }

    /**
     * The scales are stored but never applied, whereas GeckoLib scales the pose stack by them
     * before drawing.
     */
    public GeoEntityRenderer<T> withScale(float scaleWidth, float scaleHeight) {
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return this.model.getTextureResource(animatable);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((T) animatable);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        this.animatable = entity;
        this.framesRendered++;
        this.lastReRenderTypes.clear();
        this.lastModelResource = this.model.getModelResource(entity);
        BakedGeoModel bakedModel = this.model.getBakedModel(this.lastModelResource);
        this.lastTextureResource = getTextureLocation(entity);
        RenderType renderType = this.model.getRenderType(entity, this.lastTextureResource);
        VertexConsumer buffer = bufferSource == null ? null : bufferSource.m_6299_(renderType);
        this.lastAnimationResource = this.model.getAnimationResource(entity);

        // Limb swing from horizontal motion, as vanilla's walk animation derives it.
        Vec3 motion = entity.m_20184_();
        float speed = (float) Math.sqrt(motion.m_165925_());
        boolean animates = entity instanceof LivingEntity living && living.m_6084_();
        float limbSwingAmount = animates ? Math.min(1.0F, speed * 4.0F) : 0.0F;
        // Limb swing comes from this frame's motion and tick count, not from the living entity's
        // walk animation, which GeckoLib reads.
        float limbSwing = animates ? (entity.f_19797_ + partialTick) * limbSwingAmount : 0.0F;
        // An amount of 0.015 is reached at a horizontal speed of 0.00375 per tick, while GeckoLib
        // compares the mean absolute X and Z velocity with the threshold.
        boolean isMoving = limbSwingAmount >= MOTION_THRESHOLD;
        AnimationState<T> animationState = new AnimationState<>(entity, limbSwing, limbSwingAmount, partialTick, isMoving);
        this.model.handleAnimations(entity, getInstanceId(entity), animationState);

        int packedOverlay = getPackedOverlay(entity);
        for (GeoRenderLayer<T> layer : this.renderLayers) {
            layer.render(poseStack, entity, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    // Red hurt tint while hurt or dying (OverlayTexture v 3), else the plain overlay (v 10).
    protected int getPackedOverlay(T entity) {
        boolean hurt = entity instanceof LivingEntity living && (living.f_20916_ > 0 || living.f_20919_ > 0);
        return (hurt ? 3 : 10) << 16;
    }

    @Override
    public void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable,
            RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // Only the render type is recorded, whereas GeckoLib's reRender draws the model again with
        // it.
        this.lastReRenderTypes.add(renderType);
    }

    public ResourceLocation getLastModelResource() {
        return this.lastModelResource;
    }

    public ResourceLocation getLastTextureResource() {
        return this.lastTextureResource;
    }

    public ResourceLocation getLastAnimationResource() {
        return this.lastAnimationResource;
    }

    public List<RenderType> getLastReRenderTypes() {
        return this.lastReRenderTypes;
    }
}
