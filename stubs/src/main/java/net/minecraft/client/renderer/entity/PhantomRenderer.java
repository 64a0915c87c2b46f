// Stand-in for Minecraft's PhantomRenderer: its vanilla model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PhantomModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Phantom;

public class PhantomRenderer extends MobRenderer<Phantom, PhantomModel<Phantom>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/phantom.png");

    public PhantomRenderer(EntityRendererProvider.Context context) {
        // Unlike vanilla, adds no eyes layer and no size-based scaling.
        super(context, new PhantomModel<>(context.m_174023_(ModelLayers.PHANTOM)), 0.75F);
    }

    @Override
    public ResourceLocation m_5478_(Phantom entity) {
        return TEXTURE;
    }
}
