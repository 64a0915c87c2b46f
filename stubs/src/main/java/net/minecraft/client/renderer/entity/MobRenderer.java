// Stand-in for Minecraft's MobRenderer: a living renderer for mobs (name shown when the mob asks for it).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {
    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Override
    protected boolean m_6512_(T entity) {
        return super.m_6512_(entity) && (entity.m_20151_() && entity.m_8077_() || entity.m_8077_() && entity == f_114476_.f_114359_);
    }
}
