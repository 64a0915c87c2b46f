/*
 * Gives GeckoLib the geometry, texture and animation files for Patient Zero in the noches_muertas
 * namespace. The three locations are static constants built once. Each getter returns its constant
 * without reading the entity, so the model never varies between instances.
 */
package com.solnoren.client.model;

import com.solnoren.entity.PatientZeroEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Paciente Cero.
 *
 * Textura: textures/entity/boss/patient_zero.png
 */
public class PatientZeroGeoModel extends GeoModel<PatientZeroEntity> {

    private static final ResourceLocation MODEL =
            new ResourceLocation("noches_muertas", "geo/entity/patient_zero.geo.json");
    /**
     * Unlike the infected variants, the texture sits under textures/entity/boss rather than
     * zombie_variants.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/boss/patient_zero.png");
    private static final ResourceLocation ANIMATIONS =
            new ResourceLocation("noches_muertas", "animations/entity/patient_zero.animation.json");

    @Override
    public ResourceLocation getModelResource(PatientZeroEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(PatientZeroEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(PatientZeroEntity animatable) {
        return ANIMATIONS;
    }
}
