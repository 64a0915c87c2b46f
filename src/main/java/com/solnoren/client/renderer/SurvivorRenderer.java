/*
 * Draws SurvivorEntity with vanilla HumanoidMobRenderer, plus armor and held-item layers, choosing
 * a texture per SurvivorClass. A static EnumMap is filled once when the class loads, and m_5478_
 * only looks textures up in it. No locations are built per frame.
 */
package com.solnoren.client.renderer;

import com.solnoren.survivor.SurvivorClass;
import com.solnoren.survivor.SurvivorEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class SurvivorRenderer extends HumanoidMobRenderer<SurvivorEntity, HumanoidModel<SurvivorEntity>> {

    /**
     * Filled in the static block with one entry per SurvivorClass constant and never changed
     * afterwards.
     */
    private static final Map<SurvivorClass, ResourceLocation> TEXTURES = new EnumMap<>(SurvivorClass.class);

    static {
        // The path is built from getTextureId(). For example, an id of x gives
        // textures/entity/survivor/survivor_x.png.
        for (SurvivorClass c : SurvivorClass.values()) {
            TEXTURES.put(c, new ResourceLocation("noches_muertas",
                    "textures/entity/survivor/survivor_" + c.getTextureId() + ".png"));
        }
    }

    public SurvivorRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F);
        // Same armor layer setup as ScavengerCollectorRenderer, with two separately baked
        // HumanoidModels and context.m_266367_().
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171226_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171227_)),
                context.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    /**
     * Every constant has an entry, so the MACHETE fallback is reached only when getSurvivorClass()
     * returns null. EnumMap returns null for a null key, which makes getOrDefault use the default.
     * The fallback lookup runs on every call, even when it goes unused.
     */
    @Override
    public ResourceLocation m_5478_(SurvivorEntity survivor) {
        return TEXTURES.getOrDefault(survivor.getSurvivorClass(), TEXTURES.get(SurvivorClass.MACHETE));
    }
}
