/*
 * Renders slimes through the inherited slime renderer, overriding only m_5478_ so that
 * MutatedVanillaMobManager.textureFor picks the ResourceLocation for each entity.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SlimeRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Slime;

public class MutatedSlimeRenderer extends SlimeRenderer {

    /**
     * Stock slime skin path in the minecraft namespace, built once and passed to textureFor on
     * every call.
     */
    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/slime/slime.png");

    public MutatedSlimeRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(Slime entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
