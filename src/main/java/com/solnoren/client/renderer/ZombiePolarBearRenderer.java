/*
 * Draws the zombie polar bear with the vanilla PolarBearModel baked from a vanilla model layer,
 * and always uses one fixed texture from the noches_muertas namespace.
 */
package com.solnoren.client.renderer;

import com.solnoren.entity.fauna.ZombiePolarBearEntity;

import net.minecraft.client.model.PolarBearModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombiePolarBearRenderer extends MobRenderer<ZombiePolarBearEntity, PolarBearModel<ZombiePolarBearEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_polar_bear.png");

    public ZombiePolarBearRenderer(EntityRendererProvider.Context context) {
        // MobRenderer's third argument is the shadow radius. 0.9 is the largest such value among
        // the MobRenderer subclasses in this package.
        super(context, new PolarBearModel<>(context.m_174023_(ModelLayers.f_171170_)), 0.9F);
    }

    @Override
    public ResourceLocation m_5478_(ZombiePolarBearEntity entity) {
        return TEXTURE;
    }
}
