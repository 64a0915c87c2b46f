/*
 * Draws ScreamerZombieEntity with GeckoLib's GeoEntityRenderer and a ScreamerZombieGeoModel. The
 * texture is fixed here instead of being left to the model, and it is exposed through both m_5478_
 * and getTextureLocation.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ScreamerZombieGeoModel;
import com.solnoren.entity.ScreamerZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ScreamerZombieRenderer extends GeoEntityRenderer<ScreamerZombieEntity> {

    /**
     * Returned for every screamer zombie regardless of its state.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/screamer.png");

    public ScreamerZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new ScreamerZombieGeoModel());
        this.f_114477_ = 0.5F;
    }

    @Override
    public ResourceLocation m_5478_(ScreamerZombieEntity entity) {
        return TEXTURE;
    }

    /**
     * Casts to ScreamerZombieEntity before delegating, so passing any other GeoAnimatable throws
     * ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((ScreamerZombieEntity) animatable);
    }
}
