// Stand-in for Minecraft's RavagerRenderer: its vanilla model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.RavagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Ravager;

public class RavagerRenderer extends MobRenderer<Ravager, RavagerModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/illager/ravager.png");

    public RavagerRenderer(EntityRendererProvider.Context context) {
        super(context, new RavagerModel(context.m_174023_(ModelLayers.RAVAGER)), 1.1F);
    }

    @Override
    public ResourceLocation m_5478_(Ravager entity) {
        return TEXTURE;
    }
}
