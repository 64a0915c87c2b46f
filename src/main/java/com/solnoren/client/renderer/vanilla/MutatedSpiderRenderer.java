/*
 * Renders spiders through the inherited spider renderer, fixed here to the Spider type, with
 * m_5478_ returning the ResourceLocation chosen by MutatedVanillaMobManager.textureFor.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Spider;

public class MutatedSpiderRenderer extends SpiderRenderer<Spider> {

    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/spider/spider.png");

    public MutatedSpiderRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    /**
     * Returns textureFor's result for this spider, giving it the stock spider path alongside the
     * entity.
     */
    @Override
    public ResourceLocation m_5478_(Spider entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
