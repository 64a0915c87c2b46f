/*
 * Gives GeckoLib the geometry, texture and animation files for the infected quarantine guard, all
 * in the noches_muertas namespace. The three locations are static constants built once. Each
 * override returns its constant and ignores the entity argument, so all quarantine guards render
 * with the same model, skin and animations.
 */
package com.solnoren.client.model;

import com.solnoren.entity.InfectedQuarantineGuardEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del Guardia de Cuarentena infectado.
 *
 * Textura: textures/entity/zombie_variants/infected_quarantine_guard.png
 */
public class InfectedQuarantineGuardGeoModel extends GeoModel<InfectedQuarantineGuardEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("noches_muertas", "geo/entity/infected_quarantine_guard.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombie_variants/infected_quarantine_guard.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("noches_muertas", "animations/entity/infected_quarantine_guard.animation.json");

    /**
     * The asset file names use the snake_case form infected_quarantine_guard, which the paths
     * above must keep matching.
     */
    @Override public ResourceLocation getModelResource(InfectedQuarantineGuardEntity animatable) { return MODEL; }
    @Override public ResourceLocation getTextureResource(InfectedQuarantineGuardEntity animatable) { return TEXTURE; }
    @Override public ResourceLocation getAnimationResource(InfectedQuarantineGuardEntity animatable) { return ANIMATIONS; }
}
