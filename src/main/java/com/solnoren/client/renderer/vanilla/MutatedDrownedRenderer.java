/*
 * Renders drowned through the inherited drowned renderer, adding an m_5478_ that returns the
 * ResourceLocation chosen by MutatedVanillaMobManager.textureFor.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.DrownedRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class MutatedDrownedRenderer extends DrownedRenderer {

    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/zombie/drowned.png");

    public MutatedDrownedRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    /**
     * Takes a Zombie rather than a drowned-specific type, and passes it with the stock drowned
     * path straight to textureFor.
     */
    public ResourceLocation m_5478_(Zombie entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
