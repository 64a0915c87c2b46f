/*
 * Renders the zombie squid by inheriting vanilla SquidRenderer's drawing with a stock SquidModel
 * baked from a vanilla model layer. This class overrides only the texture lookup.
 */
package com.solnoren.client.renderer;

import com.solnoren.entity.fauna.ZombieSquidEntity;

import net.minecraft.client.model.SquidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SquidRenderer;
import net.minecraft.resources.ResourceLocation;

public class ZombieSquidRenderer extends SquidRenderer<ZombieSquidEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("noches_muertas", "textures/entity/zombified_fauna/zombie_squid.png");

    public ZombieSquidRenderer(EntityRendererProvider.Context context) {
        // No shadow value is passed here, because SquidRenderer's constructor takes only the
        // context and model and supplies its own.
        super(context, new SquidModel<>(context.m_174023_(ModelLayers.f_171246_)));
    }

    @Override
    public ResourceLocation m_5478_(ZombieSquidEntity entity) {
        return TEXTURE;
    }
}
