package com.solnoren.client.model;

import com.solnoren.entity.MagmaBruteEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Bruto de Magma.
 *
 * Modelo y animaciones salen del perfil visual de la entidad.
 * Textura: textures/entity/zombie_variants/magma_brute.png
 */
public class MagmaBruteGeoModel extends GeoModel<MagmaBruteEntity> {

    @Override
    public ResourceLocation getModelResource(MagmaBruteEntity animatable) {
        // Model and animations follow the visual profile, while the texture below is fixed, so
        // every brute uses magma_brute.png whatever profile it has.
        return animatable.getVisualProfile().getModelResource();
    }

    @Override
    public ResourceLocation getTextureResource(MagmaBruteEntity animatable) {
        return new ResourceLocation("noches_muertas",
                "textures/entity/zombie_variants/magma_brute.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MagmaBruteEntity animatable) {
        return animatable.getVisualProfile().getAnimationResource();
    }
}
