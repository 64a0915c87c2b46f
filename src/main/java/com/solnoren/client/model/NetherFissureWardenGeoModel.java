package com.solnoren.client.model;

import com.solnoren.entity.NetherFissureWardenEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Vigía de Grieta al Nether.
 *
 * Modelo y animaciones salen del perfil visual de la entidad.
 * Textura: textures/entity/zombie_variants/nether_fissure_warden.png
 */
public class NetherFissureWardenGeoModel extends GeoModel<NetherFissureWardenEntity> {

    @Override
    public ResourceLocation getModelResource(NetherFissureWardenEntity animatable) {
        // Geometry and animations come from the entity's visual profile. The texture is always
        // nether_fissure_warden.png, built as a new location on each call.
        return animatable.getVisualProfile().getModelResource();
    }

    @Override
    public ResourceLocation getTextureResource(NetherFissureWardenEntity animatable) {
        return new ResourceLocation("noches_muertas",
                "textures/entity/zombie_variants/nether_fissure_warden.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NetherFissureWardenEntity animatable) {
        return animatable.getVisualProfile().getAnimationResource();
    }
}
