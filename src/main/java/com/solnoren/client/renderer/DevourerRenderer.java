/*
 * Draws DevourerEntity with GeckoLib and a new DevourerGeoModel, uses GeckoLib's withScale for a
 * uniform 1.16 model scale, and sets f_114477_ separately.
 */
package com.solnoren.client.renderer;

import com.solnoren.client.model.DevourerGeoModel;
import com.solnoren.entity.DevourerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DevourerRenderer extends GeoEntityRenderer<DevourerEntity> {
    public DevourerRenderer(EntityRendererProvider.Context context) {
        super(context, new DevourerGeoModel());
        withScale(1.16F);
        f_114477_ = 1.35F;
    }
}
