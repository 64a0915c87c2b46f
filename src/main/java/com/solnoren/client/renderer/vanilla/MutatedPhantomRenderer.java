/*
 * Renders phantoms through the inherited phantom renderer, overriding only m_5478_ so that
 * MutatedVanillaMobManager.textureFor picks the ResourceLocation for each entity.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PhantomRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Phantom;

public class MutatedPhantomRenderer extends PhantomRenderer {

    /**
     * Stock phantom skin path in the minecraft namespace, built once and passed to textureFor on
     * every call.
     */
    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/phantom.png");

    public MutatedPhantomRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(Phantom entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
