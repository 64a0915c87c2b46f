/*
 * Builds per-variant visual assets for common infected mobs: each constant derives a model path,
 * an animation file path, and per-stage textures, animations and pose tick counts once, in its
 * constructor. Every per-stage array is sized to InfectionEvolutionStage.values() and indexed by
 * ordinal. Each getter goes through getStageIndex, so a null stage reads the STAGE_0_CLEAN entry,
 * and the parameterless getters are shorthands for STAGE_0_CLEAN. Static helpers look a profile up
 * by id or pick one at random, with weights that shift with the stage.
 */
package com.solnoren.entity;

import com.solnoren.evolution.InfectionEvolutionStage;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import software.bernie.geckolib.core.animation.RawAnimation;

public enum CommonInfectedVisualProfile {
    /**
     * NORMAL keeps its own id but reuses the limping asset id, so its model, textures and
     * animations are the same files as LIMPING's; single-argument constants use their id as the
     * asset id.
     */
    NORMAL("common_normal_infected", "common_limping_infected"),
    LIMPING("common_limping_infected"),
    DRAGGING("common_dragging_infected"),
    HUNCHED("common_hunched_infected");

    private final String id;
    private final String assetId;
    private final ResourceLocation modelResource;
    /**
     * Each of these arrays holds one entry per InfectionEvolutionStage, stored at that stage's
     * ordinal.
     */
    private final ResourceLocation[] textureResources;
    private final ResourceLocation animationResource;
    private final RawAnimation[] idleAnimations;
    private final RawAnimation[] walkAnimations;
    private final RawAnimation[] attackAnimations;
    private final RawAnimation[] slam1Animations;
    private final RawAnimation[] slam2Animations;
    private final RawAnimation[] hurtAnimations;
    private final RawAnimation[] deathAnimations;
    private final int[] slamPoseTicks;
    private final int[] hurtPoseTicks;
    private final int[] deathAnimationTicks;

    CommonInfectedVisualProfile(String id) {
        this(id, id);
    }

    CommonInfectedVisualProfile(String id, String assetId) {
        this.id = id;
        this.assetId = assetId;
        // For example, HUNCHED resolves to
        // noches_muertas:geo/entity/common_hunched_infected.geo.json.
        this.modelResource = new ResourceLocation("noches_muertas", "geo/entity/" + assetId + ".geo.json");
        this.animationResource = new ResourceLocation("noches_muertas", "animations/entity/" + assetId + ".animation.json");

        InfectionEvolutionStage[] stages = InfectionEvolutionStage.values();
        this.textureResources = new ResourceLocation[stages.length];
        this.idleAnimations = new RawAnimation[stages.length];
        this.walkAnimations = new RawAnimation[stages.length];
        this.attackAnimations = new RawAnimation[stages.length];
        this.slam1Animations = new RawAnimation[stages.length];
        this.slam2Animations = new RawAnimation[stages.length];
        this.hurtAnimations = new RawAnimation[stages.length];
        this.deathAnimations = new RawAnimation[stages.length];
        this.slamPoseTicks = new int[stages.length];
        this.hurtPoseTicks = new int[stages.length];
        this.deathAnimationTicks = new int[stages.length];

        for (InfectionEvolutionStage stage : stages) {
            // Texture names append the stage id to the asset id, as in
            // zombie_variants/common_dragging_infected_<stage id>.png, so each stage needs its own
            // image file.
            this.textureResources[stage.ordinal()] = new ResourceLocation(
                "noches_muertas",
                "textures/entity/zombie_variants/" + assetId + "_" + stage.getId() + ".png"
            );
            // Looping clips use thenLoop and one-shot clips use thenPlay; each name is the prefix
            // plus a suffix such as ".walk".
            String prefix = getAnimationPrefix(stage);
            this.idleAnimations[stage.ordinal()] = RawAnimation.begin().thenLoop(prefix + ".idle");
            this.walkAnimations[stage.ordinal()] = RawAnimation.begin().thenLoop(prefix + ".walk");
            this.attackAnimations[stage.ordinal()] = RawAnimation.begin().thenPlay(prefix + ".attack");
            this.slam1Animations[stage.ordinal()] = RawAnimation.begin().thenPlay(prefix + ".slam_1");
            this.slam2Animations[stage.ordinal()] = RawAnimation.begin().thenPlay(prefix + ".slam_2");
            this.hurtAnimations[stage.ordinal()] = RawAnimation.begin().thenPlay(prefix + ".hurt");
            this.deathAnimations[stage.ordinal()] = RawAnimation.begin().thenPlay(prefix + ".death");
            // Tick counts come from the static switches below, one value per stage.
            this.slamPoseTicks[stage.ordinal()] = resolveSlamPoseTicks(stage);
            this.hurtPoseTicks[stage.ordinal()] = resolveHurtPoseTicks(stage);
            this.deathAnimationTicks[stage.ordinal()] = resolveDeathAnimationTicks(stage);
        }
    }

    public String getId() {
        return this.id;
    }

    public String getAssetId() {
        return this.assetId;
    }

    public ResourceLocation getModelResource() {
        return this.modelResource;
    }

    public ResourceLocation getTextureResource(InfectionEvolutionStage stage) {
        return this.textureResources[getStageIndex(stage)];
    }

    public ResourceLocation getAnimationResource() {
        return this.animationResource;
    }

    public RawAnimation getIdleAnimation() {
        return getIdleAnimation(InfectionEvolutionStage.STAGE_0_CLEAN);
    }

    public RawAnimation getIdleAnimation(InfectionEvolutionStage stage) {
        return this.idleAnimations[getStageIndex(stage)];
    }

    public RawAnimation getWalkAnimation() {
        return getWalkAnimation(InfectionEvolutionStage.STAGE_0_CLEAN);
    }

    public RawAnimation getWalkAnimation(InfectionEvolutionStage stage) {
        return this.walkAnimations[getStageIndex(stage)];
    }

    public RawAnimation getAttackAnimation() {
        return getAttackAnimation(InfectionEvolutionStage.STAGE_0_CLEAN);
    }

    public RawAnimation getAttackAnimation(InfectionEvolutionStage stage) {
        return this.attackAnimations[getStageIndex(stage)];
    }

    public RawAnimation getSlamAnimation(int variant) {
        return getSlamAnimation(InfectionEvolutionStage.STAGE_0_CLEAN, variant);
    }

    /**
     * Variant 1 selects slam_2; every other value, including 0 and negatives, selects slam_1.
     */
    public RawAnimation getSlamAnimation(InfectionEvolutionStage stage, int variant) {
        int index = getStageIndex(stage);
        return variant == 1 ? this.slam2Animations[index] : this.slam1Animations[index];
    }

    public RawAnimation getHurtAnimation() {
        return getHurtAnimation(InfectionEvolutionStage.STAGE_0_CLEAN);
    }

    public RawAnimation getHurtAnimation(InfectionEvolutionStage stage) {
        return this.hurtAnimations[getStageIndex(stage)];
    }

    public RawAnimation getDeathAnimation() {
        return getDeathAnimation(InfectionEvolutionStage.STAGE_0_CLEAN);
    }

    public RawAnimation getDeathAnimation(InfectionEvolutionStage stage) {
        return this.deathAnimations[getStageIndex(stage)];
    }

    public int getSlamPoseTicks(InfectionEvolutionStage stage) {
        return this.slamPoseTicks[getStageIndex(stage)];
    }

    public int getHurtPoseTicks(InfectionEvolutionStage stage) {
        return this.hurtPoseTicks[getStageIndex(stage)];
    }

    public int getDeathAnimationTicks(InfectionEvolutionStage stage) {
        return this.deathAnimationTicks[getStageIndex(stage)];
    }

    public static CommonInfectedVisualProfile byId(String id) {
        // id must not be null, since toLowerCase is called on it directly; matching is against id
        // rather than assetId, and unknown ids return NORMAL.
        String normalized = id.toLowerCase(java.util.Locale.ROOT);
        for (CommonInfectedVisualProfile value : values()) {
            if (value.id.equals(normalized)) {
                return value;
            }
        }
        return NORMAL;
    }

    public static CommonInfectedVisualProfile random(RandomSource random) {
        return randomForStage(random, InfectionEvolutionStage.STAGE_0_CLEAN);
    }

    /**
     * Picks a visual variant, weighted by infection stage.
     */
    public static CommonInfectedVisualProfile randomForStage(RandomSource random, InfectionEvolutionStage stage) {
        // Each call draws one roll, and the stage switch then maps it through four cut points.
        int roll = random.m_188503_(100);
        // A null stage is treated as STAGE_0_CLEAN; the switch expression has no default, so a new
        // stage constant needs a case here before the code compiles.
        return switch (stage == null ? InfectionEvolutionStage.STAGE_0_CLEAN : stage) {
            // For example, at STAGE_0_CLEAN a roll of 60 is not below 55 but is below 80, so it
            // gives LIMPING; rolls from 95 upward give DRAGGING.
            case STAGE_0_CLEAN -> pickWeighted(roll, 55, 80, 95);
            case STAGE_1_MILD -> pickWeighted(roll, 35, 65, 90);
            case STAGE_2_FUNGAL -> pickWeighted(roll, 15, 45, 75);
            case STAGE_3_MUTATED_ARMS -> pickWeighted(roll, 5, 30, 65);
            // With normalEnd at 0 the first test never passes, so STAGE_4_PLATED and
            // STAGE_5_TERMINAL never pick NORMAL.
            case STAGE_4_PLATED -> pickWeighted(roll, 0, 18, 58);
            case STAGE_5_TERMINAL -> pickWeighted(roll, 0, 15, 50);
        };
    }

    /**
     * STAGE_0_CLEAN and null use the bare prefix, giving clip names like
     * animation.common_hunched_infected.idle, while every other stage inserts its stage id before
     * the clip name.
     */
    private String getAnimationPrefix(InfectionEvolutionStage stage) {
        if (stage == null || stage == InfectionEvolutionStage.STAGE_0_CLEAN) {
            return "animation." + this.assetId;
        }
        return "animation." + this.assetId + "." + stage.getId();
    }

    /**
     * The cut points are cumulative upper bounds checked in order, giving the ranges [0,
     * normalEnd), [normalEnd, limpingEnd), [limpingEnd, hunchedEnd) and the rest; HUNCHED comes
     * third here even though its constant is declared last.
     */
    private static CommonInfectedVisualProfile pickWeighted(int roll, int normalEnd, int limpingEnd, int hunchedEnd) {
        if (roll < normalEnd) return NORMAL;
        if (roll < limpingEnd) return LIMPING;
        if (roll < hunchedEnd) return HUNCHED;
        return DRAGGING;
    }

    /**
     * The values rise with the stage up to 25 at STAGE_4_PLATED and drop to 22 at terminal; like
     * the two switches below, this one must list every stage.
     */
    private static int resolveSlamPoseTicks(InfectionEvolutionStage stage) {
        return switch (stage) {
            case STAGE_0_CLEAN -> 18;
            case STAGE_1_MILD -> 19;
            case STAGE_2_FUNGAL -> 21;
            case STAGE_3_MUTATED_ARMS -> 23;
            case STAGE_4_PLATED -> 25;
            case STAGE_5_TERMINAL -> 22;
        };
    }

    private static int resolveHurtPoseTicks(InfectionEvolutionStage stage) {
        return switch (stage) {
            case STAGE_0_CLEAN -> 8;
            case STAGE_1_MILD -> 9;
            case STAGE_2_FUNGAL -> 10;
            case STAGE_3_MUTATED_ARMS -> 10;
            case STAGE_4_PLATED -> 11;
            case STAGE_5_TERMINAL -> 12;
        };
    }

    private static int resolveDeathAnimationTicks(InfectionEvolutionStage stage) {
        return switch (stage) {
            case STAGE_0_CLEAN -> 32;
            case STAGE_1_MILD -> 34;
            case STAGE_2_FUNGAL -> 36;
            case STAGE_3_MUTATED_ARMS -> 38;
            case STAGE_4_PLATED -> 42;
            case STAGE_5_TERMINAL -> 46;
        };
    }

    /**
     * This is the shared null guard: every stage-indexed getter maps null to STAGE_0_CLEAN before
     * indexing.
     */
    private static int getStageIndex(InfectionEvolutionStage stage) {
        InfectionEvolutionStage safeStage = stage == null ? InfectionEvolutionStage.STAGE_0_CLEAN : stage;
        return safeStage.ordinal();
    }
}
