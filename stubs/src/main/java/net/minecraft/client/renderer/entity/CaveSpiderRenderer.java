// Stand-in for Minecraft's CaveSpiderRenderer: its vanilla model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.CaveSpider;

public class CaveSpiderRenderer extends SpiderRenderer<CaveSpider> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/spider/cave_spider.png");

    public CaveSpiderRenderer(EntityRendererProvider.Context context) {
        super(context, ModelLayers.CAVE_SPIDER);
        // Only the shadow shrinks; Minecraft also scales the model by 0.7.
        this.f_114477_ *= 0.7F;
    }

    @Override
    public ResourceLocation m_5478_(CaveSpider entity) {
        return TEXTURE;
    }
}
