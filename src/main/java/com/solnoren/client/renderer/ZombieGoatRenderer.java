/*
 * Draws the zombie goat with the stock GoatModel over a baked vanilla model layer, always using a
 * single texture from the zombified_fauna folder.
 */
package com.solnoren.client.renderer;

import com.solnoren.entity.fauna.ZombieGoatEntity;

import net.minecraft.client.model.GoatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombieGoatRenderer extends MobRenderer<ZombieGoatEntity, GoatModel<ZombieGoatEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_goat.png");

    public ZombieGoatRenderer(EntityRendererProvider.Context context) {
        // 0.7 is passed to MobRenderer as the shadow radius.
        super(context, new GoatModel<>(context.m_174023_(ModelLayers.f_171182_)), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(ZombieGoatEntity entity) {
        return TEXTURE;
    }
}
