/*
 * Renders witches through the inherited witch renderer, overriding only m_5478_ so that its
 * ResourceLocation comes from MutatedVanillaMobManager.textureFor.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WitchRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Witch;

public class MutatedWitchRenderer extends WitchRenderer {

    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/witch.png");

    public MutatedWitchRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    /**
     * Passes the entity and the stock witch path to textureFor and returns that result unchanged.
     */
    @Override
    public ResourceLocation m_5478_(Witch entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
