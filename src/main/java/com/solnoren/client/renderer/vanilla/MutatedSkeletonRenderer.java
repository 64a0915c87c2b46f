/*
 * Renders skeletons through the inherited skeleton renderer, overriding only m_5478_ so that
 * MutatedVanillaMobManager.textureFor supplies the ResourceLocation for each entity.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

public class MutatedSkeletonRenderer extends SkeletonRenderer {

    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/skeleton/skeleton.png");

    public MutatedSkeletonRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    /**
     * Accepts any AbstractSkeleton, yet always pairs it with the plain skeleton path before asking
     * textureFor for the result.
     */
    @Override
    public ResourceLocation m_5478_(AbstractSkeleton entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
