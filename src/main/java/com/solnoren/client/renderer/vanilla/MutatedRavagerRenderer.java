/*
 * Renders ravagers through the inherited ravager renderer, overriding only m_5478_ so that its
 * ResourceLocation comes from MutatedVanillaMobManager.textureFor.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RavagerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Ravager;

public class MutatedRavagerRenderer extends RavagerRenderer {

    /**
     * Stock ravager skin path, kept under the illager texture folder, built once and passed to
     * textureFor on every call.
     */
    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/illager/ravager.png");

    public MutatedRavagerRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(Ravager entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
