/*
 * Draws three golem tiers with one vanilla MobRenderer. It holds three models and three textures,
 * and picks one of each from the entity's type on every call. m_7392_ sets the shared model field
 * before it delegates, and m_5478_ returns the texture that goes with it. Both use the same order
 * of type checks, so the model and texture tiers stay matched.
 */
package com.solnoren.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnoren.client.model.FleshGolemT1Model;
import com.solnoren.client.model.FleshGolemT2Model;
import com.solnoren.client.model.FleshGolemT3Model;
import com.solnoren.client.model.ModModelLayers;
import com.solnoren.entity.FleshGolemEntity;
import com.solnoren.registry.ModEntities;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FleshGolemRenderer extends MobRenderer<FleshGolemEntity, HierarchicalModel<FleshGolemEntity>> {
    /**
     * All three textures live under the "noches_muertas" namespace. Each tier's model must match
     * the UV layout of its own texture.
     */
    private static final ResourceLocation BASIC_TEXTURE = new ResourceLocation(
            "noches_muertas",
            "textures/entity/golem/t1_golem_de_carne_runtime.png");
    private static final ResourceLocation STITCHED_TEXTURE = new ResourceLocation(
            "noches_muertas",
            "textures/entity/golem/t2_golem_cosido_runtime.png");
    private static final ResourceLocation ARMORED_TEXTURE = new ResourceLocation(
            "noches_muertas",
            "textures/entity/golem/t3_golem_blindado_runtime.png");
    /**
     * Built separately from the T1 model given to super. Whatever model was in place before the
     * first m_7392_ call, this one takes over once a basic golem renders.
     */
    private final FleshGolemT1Model<FleshGolemEntity> basicModel;
    private final FleshGolemT2Model<FleshGolemEntity> stitchedModel;
    private final FleshGolemT3Model<FleshGolemEntity> armoredModel;

    public FleshGolemRenderer(EntityRendererProvider.Context context) {
        // The T1 model and 0.82F only seed the parent; m_7392_ overwrites the model field before
        // any draw.
        super(context, new FleshGolemT1Model<>(context.m_174023_(ModModelLayers.FLESH_GOLEM_T1)), 0.82F);
        // Each model bakes its own layer from context. Adding a tier needs a new layer in
        // ModModelLayers, a field here and a branch in both methods.
        this.basicModel = new FleshGolemT1Model<>(context.m_174023_(ModModelLayers.FLESH_GOLEM_T1));
        this.stitchedModel = new FleshGolemT2Model<>(context.m_174023_(ModModelLayers.FLESH_GOLEM_T2));
        this.armoredModel = new FleshGolemT3Model<>(context.m_174023_(ModModelLayers.FLESH_GOLEM_T3));
    }

    @Override
    public void m_7392_(FleshGolemEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Swap in the model matching the golem's tier before rendering
        if (entity.m_6095_() == ModEntities.ARMORED_FLESH_GOLEM.get()) {
            // f_115290_ is renderer state that every golem shares. It is reassigned on each call
            // before super, so no earlier golem's tier carries over to this one.
            this.f_115290_ = this.armoredModel;
        } else if (entity.m_6095_() == ModEntities.STITCHED_FLESH_GOLEM.get()) {
            this.f_115290_ = this.stitchedModel;
        } else {
            // Any type other than the armored and stitched golems, including the basic one, falls
            // here.
            this.f_115290_ = this.basicModel;
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Keep this chain in the same order as the one in m_7392_. If the two drift apart, a golem is
     * drawn with one tier's model and another tier's texture.
     */
    @Override
    public ResourceLocation m_5478_(FleshGolemEntity entity) {
        if (entity.m_6095_() == ModEntities.ARMORED_FLESH_GOLEM.get()) {
            return ARMORED_TEXTURE;
        }
        if (entity.m_6095_() == ModEntities.STITCHED_FLESH_GOLEM.get()) {
            return STITCHED_TEXTURE;
        }
        // Fallback for every type not matched above, like the model's else branch.
        return BASIC_TEXTURE;
    }
}
