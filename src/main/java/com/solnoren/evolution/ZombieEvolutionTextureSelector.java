/*
 * Maps each infection evolution stage to a texture location in the noches_muertas namespace. The
 * switch expression covers every stage, so each stage gets exactly one texture.
 */
package com.solnoren.evolution;

import net.minecraft.resources.ResourceLocation;

/**
 * Resuelve la textura de cada etapa evolutiva base.
 */
public final class ZombieEvolutionTextureSelector {
    private ZombieEvolutionTextureSelector() {
    }

    public static ResourceLocation textureFor(InfectionEvolutionStage stage) {
        // The switch expression has no default, so it only compiles if every stage constant has a
        // case, and a null stage throws a NullPointerException.
        String path = switch (stage) {
            case STAGE_0_CLEAN -> "textures/entity/zombie_evolution/zombie_stage_0.png";
            case STAGE_1_MILD -> "textures/entity/zombie_evolution/zombie_stage_1_mild.png";
            case STAGE_2_FUNGAL -> "textures/entity/zombie_evolution/zombie_stage_2_fungal.png";
            case STAGE_3_MUTATED_ARMS -> "textures/entity/zombie_evolution/zombie_stage_3_mutated_arms.png";
            case STAGE_4_PLATED -> "textures/entity/zombie_evolution/zombie_stage_4_plated.png";
            case STAGE_5_TERMINAL -> "textures/entity/zombie_evolution/zombie_stage_5_terminal.png";
        };
        return new ResourceLocation("noches_muertas", path);
    }
}
