/*
 * Draws SurvivorTraderEntity with vanilla HumanoidMobRenderer, a HumanoidModel baked from
 * ModelLayers.f_171223_ and one fixed texture. Unlike the other survivor renderers, it adds no
 * armor or held-item layer, so equipment on the entity is not drawn.
 */
package com.solnoren.client.renderer;

import com.solnoren.survivor.SurvivorTraderEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SurvivorTraderRenderer extends HumanoidMobRenderer<SurvivorTraderEntity, HumanoidModel<SurvivorTraderEntity>> {

    /**
     * Shared by every trader.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/survivor/survivor_trader.png");

    public SurvivorTraderRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(SurvivorTraderEntity trader) {
        return TEXTURE;
    }
}
