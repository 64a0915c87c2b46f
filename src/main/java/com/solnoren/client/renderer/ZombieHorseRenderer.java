/*
 * Renders the zombie horse through vanilla AbstractHorseRenderer with a stock HorseModel,
 * overriding only the texture lookup so every horse shares one fixed texture.
 */
package com.solnoren.client.renderer;

import com.solnoren.entity.fauna.ZombieHorseEntity;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ZombieHorseRenderer extends AbstractHorseRenderer<ZombieHorseEntity, HorseModel<ZombieHorseEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_horse.png");

    public ZombieHorseRenderer(EntityRendererProvider.Context context) {
        // Unlike the MobRenderer subclasses here, AbstractHorseRenderer takes a model scale as its
        // float argument, so 1.0F draws the horse model at its normal size.
        super(context, new HorseModel<>(context.m_174023_(ModelLayers.f_171225_)), 1.0F);
    }

    @Override
    public ResourceLocation m_5478_(ZombieHorseEntity entity) {
        return TEXTURE;
    }
}
