/*
 * Generic renderer usable for any Entity subtype; its only change to EntityRenderer is that
 * m_5478_ returns one fixed texture location.
 */
package com.solnoren.client.renderer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class InvisibleEntityRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * A single static instance is shared by every entity this renderer handles.
     */
    private static final ResourceLocation EMPTY_TEXTURE =
            new ResourceLocation("noches_muertas", "textures/misc/empty.png");

    public InvisibleEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Ignores the entity argument, so every entity of every type gets the same location back.
     */
    @Override
    public ResourceLocation m_5478_(T entity) {
        return EMPTY_TEXTURE;
    }
}
