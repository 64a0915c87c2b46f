/*
 * Draws the zombie dolphin with the vanilla DolphinModel baked from a vanilla model layer,
 * combined with a fixed zombie texture under the noches_muertas namespace.
 */
package com.solnoren.client.renderer;

import com.solnoren.entity.fauna.ZombieDolphinEntity;

import net.minecraft.client.model.DolphinModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombieDolphinRenderer extends MobRenderer<ZombieDolphinEntity, DolphinModel<ZombieDolphinEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_dolphin.png");

    public ZombieDolphinRenderer(EntityRendererProvider.Context context) {
        // MobRenderer's third argument is the shadow radius, and 0.7 matches the goat renderer's
        // value.
        super(context, new DolphinModel<>(context.m_174023_(ModelLayers.f_171131_)), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(ZombieDolphinEntity entity) {
        return TEXTURE;
    }
}
