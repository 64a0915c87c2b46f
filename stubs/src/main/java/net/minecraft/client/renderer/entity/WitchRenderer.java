// Stand-in for Minecraft's WitchRenderer: its vanilla model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.WitchModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Witch;

public class WitchRenderer extends MobRenderer<Witch, WitchModel<Witch>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/witch.png");

    public WitchRenderer(EntityRendererProvider.Context context) {
        // Unlike vanilla, no held-item layer and no down-scaling.
        super(context, new WitchModel<>(context.m_174023_(ModelLayers.WITCH)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Witch entity) {
        return TEXTURE;
    }
}
