/*
 * Renders cave spiders through the inherited cave spider renderer, overriding only m_5478_ so that
 * MutatedVanillaMobManager.textureFor decides the ResourceLocation returned for each entity.
 */
package com.solnoren.client.renderer.vanilla;

import com.solnoren.vanilla.MutatedVanillaMobManager;

import net.minecraft.client.renderer.entity.CaveSpiderRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.CaveSpider;

public class MutatedCaveSpiderRenderer extends CaveSpiderRenderer {

    /**
     * Stock cave spider skin path in the minecraft namespace, built once and handed to textureFor
     * on every call.
     */
    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/spider/cave_spider.png");

    public MutatedCaveSpiderRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(CaveSpider entity) {
        return MutatedVanillaMobManager.textureFor(entity, VANILLA_TEXTURE);
    }
}
