/*
 * Draws extra tinted passes of an entity's GeckoLib model on top of its normal render. On each
 * render call it checks the common config switch and asks InfectedVisualLayerResolver for the
 * current profile list. It then re-renders the baked model once per profile, in list order, using
 * that profile's texture and RGBA tint at a 1.003 scale. The class holds no fields, so every
 * profile is recomputed from the entity and client state on each call.
 */
package com.solnoren.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.solnoren.config.CommonConfig;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class InfectedVisualLayerGeoLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {

    public InfectedVisualLayerGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // The config flag is read on every render call, so toggling it takes effect without
        // reinstalling the layer.
        if (!CommonConfig.ENABLE_INFECTED_VISUAL_LAYER_SYSTEM.get()) {
            return;
        }

        List<InfectedVisualLayerProfile> layers = InfectedVisualLayerResolver.resolve(animatable);

        for (InfectedVisualLayerProfile profile : layers) {
            // Profiles built without a texture, such as the fog, screaming-night and
            // contaminated-day ones, fall back to the entity's own texture and only recolour it.
            ResourceLocation texture = profile.texture() != null
                ? profile.texture()
                : this.getTextureResource(animatable);

            // Each profile gets its own render type and buffer from bufferSource, because the
            // texture can differ from one profile to the next.
            RenderType layerRenderType = RenderType.m_110473_(texture);
            VertexConsumer layerBuffer = bufferSource.m_6299_(layerRenderType);

            // Slightly inflate the model so the overlay sits above the base texture
            poseStack.m_85836_();
            poseStack.m_85841_(1.003f, 1.003f, 1.003f);
            // The profile's red, green, blue and alpha are passed as the colour for the whole
            // pass, so alpha decides how strongly the overlay shows over the base model.
            getRenderer().reRender(
                bakedModel,
                poseStack,
                bufferSource,
                animatable,
                layerRenderType,
                layerBuffer,
                partialTick,
                packedLight,
                packedOverlay,
                profile.red(),
                profile.green(),
                profile.blue(),
                profile.alpha()
            );
            poseStack.m_85849_();
        }
    }
}
