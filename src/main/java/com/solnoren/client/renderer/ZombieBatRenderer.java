/*
 * Draws the zombie bat with ZombieBatModel. The model is built over a model layer baked from the
 * renderer context, and every bat gets one fixed texture from the noches_muertas namespace.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.ZombieBatModel;
import com.solnoren.entity.fauna.ZombieBatEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombieBatRenderer extends MobRenderer<ZombieBatEntity, ZombieBatModel> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_bat.png");

    public ZombieBatRenderer(EntityRendererProvider.Context context) {
        // MobRenderer's third argument is the shadow radius. 0.25 is the smallest such value among
        // the MobRenderer subclasses in this package.
        super(context, new ZombieBatModel(context.m_174023_(ModelLayers.f_171265_)), 0.25F);
    }

    @Override
    public ResourceLocation m_5478_(ZombieBatEntity entity) {
        return TEXTURE;
    }
}
