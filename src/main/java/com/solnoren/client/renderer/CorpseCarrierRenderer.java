/*
 * Draws CorpseCarrierEntity with GeckoLib's GeoEntityRenderer and a new CorpseCarrierGeoModel. The
 * constructor then sets the inherited f_114477_ to 0.62F.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.CorpseCarrierGeoModel;
import com.solnoren.entity.CorpseCarrierEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CorpseCarrierRenderer extends GeoEntityRenderer<CorpseCarrierEntity> {
    public CorpseCarrierRenderer(EntityRendererProvider.Context context) {
        super(context, new CorpseCarrierGeoModel());
        f_114477_ = 0.62F;
    }
}
