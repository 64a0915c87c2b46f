/*
 * Renders creepers through the inherited creeper renderer, overriding only m_5478_ so that its
 * ResourceLocation comes from MutatedVanillaMobManager.textureFor.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Creeper;

public class MutatedCreeperRenderer extends CreeperRenderer {

    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/creeper/creeper.png");

    public MutatedCreeperRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    /**
     * Passes the entity and the stock creeper path, and returns whatever textureFor gives back,
     * unchanged.
     */
    @Override
    public ResourceLocation m_5478_(Creeper entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
