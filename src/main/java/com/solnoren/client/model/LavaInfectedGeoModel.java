package com.solnoren.client.model;

import com.solnoren.entity.LavaInfectedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib común para las variantes de @LavaInfectedEntity@.
 *
 * Modelo y animaciones salen del perfil visual de la entidad; la textura se
 * elige por variante a partir del id de asset de ese perfil.
 */
public class LavaInfectedGeoModel extends GeoModel<LavaInfectedEntity> {

    @Override
    public ResourceLocation getModelResource(LavaInfectedEntity animatable) {
        return animatable.getVisualProfile().getModelResource();
    }

    @Override
    public ResourceLocation getTextureResource(LavaInfectedEntity animatable) {
        // A new location is built on every call from the profile's asset id. With asset id "abc"
        // the path becomes textures/entity/zombie_variants/lava_infected_abc.png.
        return new ResourceLocation("noches_muertas",
            "textures/entity/zombie_variants/lava_infected_" + animatable.getVisualProfile().getAssetId() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(LavaInfectedEntity animatable) {
        return animatable.getVisualProfile().getAnimationResource();
    }
}
