/*
 * Renders endermen through the inherited enderman renderer, overriding only m_5478_ so that
 * MutatedVanillaMobManager.textureFor supplies the ResourceLocation for each entity.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EndermanRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;

public class MutatedEndermanRenderer extends EndermanRenderer {

    /**
     * Stock enderman skin path in the minecraft namespace, created once and passed to textureFor
     * on every call.
     */
    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/enderman/enderman.png");

    public MutatedEndermanRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(EnderMan entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
