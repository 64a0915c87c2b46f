/*
 * Draws ScavengerCollectorEntity with vanilla HumanoidMobRenderer, using a HumanoidModel baked
 * from ModelLayers.f_171223_ and one fixed texture. It adds the vanilla armor layer and held-item
 * layer, so equipment on the entity is drawn over the body.
 */
package com.solnoren.client.renderer;

import com.solnoren.survivor.ScavengerCollectorEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class ScavengerCollectorRenderer extends HumanoidMobRenderer<ScavengerCollectorEntity, HumanoidModel<ScavengerCollectorEntity>> {

    /**
     * Returned for every collector, whatever its state.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/survivor/survivor_collector.png");

    public ScavengerCollectorRenderer(EntityRendererProvider.Context context) {
        // The 0.5 is passed to the HumanoidMobRenderer constructor; the same value is used by both
        // survivor renderers.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F);
        // The armor layer gets two separate HumanoidModels, baked from ModelLayers.f_171226_ and
        // f_171227_, plus context.m_266367_(). Each model instance is owned by this layer alone.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171226_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171227_)),
                context.m_266367_()));
        // Layers draw in the order they are added, so held items are drawn after armor.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(ScavengerCollectorEntity entity) {
        return TEXTURE;
    }
}
