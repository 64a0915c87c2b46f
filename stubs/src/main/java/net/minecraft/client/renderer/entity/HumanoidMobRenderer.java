// Stand-in for Minecraft's HumanoidMobRenderer: a mob renderer over a humanoid model with held items.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends MobRenderer<T, M> {
    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this(context, model, shadowRadius, 1.0F, 1.0F, 1.0F);
    }

    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius,
                               float scaleX, float scaleY, float scaleZ) {
        super(context, model, shadowRadius);
        // Scales are ignored; Minecraft feeds them to a custom-head layer.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }
}
