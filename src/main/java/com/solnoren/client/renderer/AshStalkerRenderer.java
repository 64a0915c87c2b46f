/*
 * Draws AshStalkerEntity with GeckoLib's GeoEntityRenderer and a new AshStalkerGeoModel. After the
 * parent constructor runs, it stores 0.45F in the inherited f_114477_.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.AshStalkerGeoModel;
import com.solnoren.entity.AshStalkerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AshStalkerRenderer extends GeoEntityRenderer<AshStalkerEntity> {
    public AshStalkerRenderer(EntityRendererProvider.Context context) {
        super(context, new AshStalkerGeoModel());
        f_114477_ = 0.45F;
    }
}
