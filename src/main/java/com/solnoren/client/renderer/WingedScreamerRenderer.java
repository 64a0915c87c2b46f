/*
 * Draws WingedScreamerEntity with GeckoLib's GeoEntityRenderer and a WingedScreamerGeoModel,
 * adding no layers or overrides of its own.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.WingedScreamerGeoModel;
import com.solnoren.entity.WingedScreamerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WingedScreamerRenderer extends GeoEntityRenderer<WingedScreamerEntity> {

    public WingedScreamerRenderer(EntityRendererProvider.Context context) {
        super(context, new WingedScreamerGeoModel());
        // Sets the inherited f_114477_ to 0.45 for this entity.
        this.f_114477_ = 0.45F;
    }
}
