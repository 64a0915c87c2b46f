/*
 * Draws the zombie turtle with the vanilla TurtleModel baked from a vanilla model layer, and pairs
 * it with one fixed texture from the zombified_fauna folder.
 */
package com.solnoren.client.renderer;

import com.solnoren.entity.fauna.ZombieTurtleEntity;

import net.minecraft.client.model.TurtleModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombieTurtleRenderer extends MobRenderer<ZombieTurtleEntity, TurtleModel<ZombieTurtleEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_turtle.png");

    public ZombieTurtleRenderer(EntityRendererProvider.Context context) {
        // 0.75 is the shadow radius passed to MobRenderer, sitting between the dolphin's 0.7 and
        // the polar bear's 0.9.
        super(context, new TurtleModel<>(context.m_174023_(ModelLayers.f_171260_)), 0.75F);
    }

    @Override
    public ResourceLocation m_5478_(ZombieTurtleEntity entity) {
        return TEXTURE;
    }
}
