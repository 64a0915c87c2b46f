/*
 * Renders the zombie bee with the vanilla BeeModel baked from a vanilla model layer, so its
 * geometry is the stock bee's and its look comes from one fixed texture.
 */
package com.solnoren.client.renderer;

import com.solnoren.entity.fauna.ZombieBeeEntity;

import net.minecraft.client.model.BeeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombieBeeRenderer extends MobRenderer<ZombieBeeEntity, BeeModel<ZombieBeeEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_bee.png");

    public ZombieBeeRenderer(EntityRendererProvider.Context context) {
        // 0.45 is the shadow radius handed to MobRenderer.
        super(context, new BeeModel<>(context.m_174023_(ModelLayers.f_171268_)), 0.45F);
    }

    @Override
    public ResourceLocation m_5478_(ZombieBeeEntity entity) {
        return TEXTURE;
    }
}
