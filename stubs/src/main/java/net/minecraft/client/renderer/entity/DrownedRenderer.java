// Stand-in for Minecraft's DrownedRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Zombie;

public class DrownedRenderer extends AbstractZombieRenderer<Drowned, DrownedModel<Drowned>> {
    private static final ResourceLocation DROWNED_LOCATION = new ResourceLocation("textures/entity/zombie/drowned.png");

    public DrownedRenderer(EntityRendererProvider.Context context) {
        // Minecraft also adds the drowned outer layer and swim rotations; this stub has neither.
        super(context, new DrownedModel<>(context.m_174023_(ModelLayers.DROWNED)),
                new DrownedModel<>(context.m_174023_(ModelLayers.f_171226_)),
                new DrownedModel<>(context.m_174023_(ModelLayers.f_171227_)));
    }

    @Override
    public ResourceLocation m_5478_(Zombie entity) {
        return DROWNED_LOCATION;
    }
}
