/*
 * Renders pillagers through the inherited pillager renderer, overriding only m_5478_ so that
 * MutatedVanillaMobManager.textureFor decides the ResourceLocation returned for each entity.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PillagerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Pillager;

public class MutatedPillagerRenderer extends PillagerRenderer {

    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/illager/pillager.png");

    public MutatedPillagerRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    /**
     * Hands the entity and the stock pillager path to textureFor and returns its result without
     * further change.
     */
    @Override
    public ResourceLocation m_5478_(Pillager entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
