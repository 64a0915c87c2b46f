/*
 * Maps the corpse carrier to one fixed GeckoLib model, texture and animation file, with no
 * per-entity choice and no bone changes at render time.
 */
package com.solnoren.client.model;

import com.solnoren.entity.CorpseCarrierEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CorpseCarrierGeoModel extends GeoModel<CorpseCarrierEntity> {

    /**
     * The three locations are built once when the class loads and shared by every instance,
     * because each getter ignores its animatable argument and returns them unchanged.
     */
    private static final ResourceLocation MODEL =
            new ResourceLocation("noches_muertas", "geo/entity/corpse_carrier.geo.json");
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/corpse_carrier.png");
    private static final ResourceLocation ANIMATIONS =
            new ResourceLocation("noches_muertas", "animations/entity/corpse_carrier.animation.json");

    @Override
    public ResourceLocation getModelResource(CorpseCarrierEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CorpseCarrierEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CorpseCarrierEntity animatable) {
        return ANIMATIONS;
    }
}
