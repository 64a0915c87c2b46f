/*
 * Renders vindicators through the inherited vindicator renderer, overriding only m_5478_ so that
 * MutatedVanillaMobManager.textureFor decides the ResourceLocation returned for each entity.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.VindicatorRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vindicator;

public class MutatedVindicatorRenderer extends VindicatorRenderer {

    /**
     * Stock vindicator skin path, kept under the illager texture folder, built once and passed to
     * textureFor on every call.
     */
    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/illager/vindicator.png");

    public MutatedVindicatorRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(Vindicator entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
