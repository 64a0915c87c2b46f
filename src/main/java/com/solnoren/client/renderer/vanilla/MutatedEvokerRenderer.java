/*
 * Renders evokers through the inherited evoker renderer, fixed here to the Evoker type, with
 * m_5478_ returning the ResourceLocation chosen by MutatedVanillaMobManager.textureFor.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EvokerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Evoker;

public class MutatedEvokerRenderer extends EvokerRenderer<Evoker> {

    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/illager/evoker.png");

    public MutatedEvokerRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    /**
     * Returns textureFor's result for this evoker, giving it the stock evoker path alongside the
     * entity.
     */
    @Override
    public ResourceLocation m_5478_(Evoker entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
