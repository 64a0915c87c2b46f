/*
 * Builds the ordered list of overlay profiles that InfectedVisualLayerGeoLayer draws for one
 * entity on one frame. resolve reads the configured alpha scale once, then four helpers append to
 * a shared list in a fixed order: evolution-stage tint, damage or blood remains, night-event
 * tints, and nether heat. The order matters because the layer renders its passes in list order.
 * Each helper scales its profile's alpha by the same factor, and the inputs come from the entity
 * itself and the static ClientEventVisualState.
 */
package com.solnoren.client.renderer.layer;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.AshStalkerEntity;
import com.solnoren.entity.BlisterCrawlerEntity;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.entity.MagmaBruteEntity;
import com.solnoren.entity.NetherFissureWardenEntity;
import com.solnoren.entity.SporeWhelpEntity;
import com.solnoren.evolution.InfectionEvolutionStage;
import com.solnoren.network.ClientEventVisualState;
import com.solnoren.night.NightEventType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class InfectedVisualLayerResolver {
    private static final ResourceLocation DAMAGE_TEXTURE =
        ResourceLocation.m_214293_("noches_muertas", "textures/entity/layers/common_damage_overlay_v1.png");
    private static final ResourceLocation BLOOD_REMAINS_TEXTURE =
        ResourceLocation.m_214293_("noches_muertas", "textures/entity/layers/common_blood_remains_overlay_v1.png");
    private static final ResourceLocation EVENT_TEXTURE =
        ResourceLocation.m_214293_("noches_muertas", "textures/entity/layers/blood_moon_event_overlay_v1.png");
    private static final ResourceLocation NETHER_HEAT_TEXTURE =
        ResourceLocation.m_214293_("noches_muertas", "textures/entity/layers/nether_heat_cracks_overlay_v1.png");
    /**
     * These shared profiles are records built once; scaled returns a new copy, so resolving never
     * changes the constants.
     */
    private static final InfectedVisualLayerProfile BLOOD_MOON = new InfectedVisualLayerProfile(InfectedVisualLayerKind.EVENT, 1.00f, 0.12f, 0.10f, 0.22f, EVENT_TEXTURE);
    private static final InfectedVisualLayerProfile INFECTIOUS_FOG = new InfectedVisualLayerProfile(InfectedVisualLayerKind.EVENT, 0.42f, 0.82f, 0.36f, 0.16f);
    private static final InfectedVisualLayerProfile SCREAMING_NIGHT = new InfectedVisualLayerProfile(InfectedVisualLayerKind.EVENT, 0.42f, 0.34f, 0.95f, 0.14f);
    private static final InfectedVisualLayerProfile CONTAMINATED_DAY = new InfectedVisualLayerProfile(InfectedVisualLayerKind.EVENT, 0.78f, 0.88f, 0.26f, 0.13f);
    private static final InfectedVisualLayerProfile TOTAL_OUTBREAK = new InfectedVisualLayerProfile(InfectedVisualLayerKind.EVENT, 0.95f, 0.18f, 0.12f, 0.17f);
    private static final InfectedVisualLayerProfile NETHER_HEAT = new InfectedVisualLayerProfile(InfectedVisualLayerKind.NETHER_HEAT, 1.00f, 0.42f, 0.12f, 0.24f, NETHER_HEAT_TEXTURE);

    private InfectedVisualLayerResolver() {
    }

    public static List<InfectedVisualLayerProfile> resolve(LivingEntity entity) {
        float alphaScale = CommonConfig.INFECTED_VISUAL_LAYER_ALPHA.get().floatValue();
        // A zero or negative scale skips all the work and returns an immutable empty list, so no
        // pass is drawn.
        if (alphaScale <= 0.0f) {
            return List.of();
        }

        // A capacity of 5 is the most the helpers can add: one stage, one damage, two event and
        // one nether profile.
        List<InfectedVisualLayerProfile> layers = new ArrayList<>(5);
        addEvolutionStageLayer(entity, layers, alphaScale);
        addDamageLayer(entity, layers, alphaScale);
        addEventLayer(layers, alphaScale);
        addNetherLayer(entity, layers, alphaScale);
        return layers;
    }

    private static void addEvolutionStageLayer(LivingEntity entity, List<InfectedVisualLayerProfile> layers, float alphaScale) {
        // Non-evolved entities get no stage tint, and neither does any entity while f_20919_ is
        // positive, because the damage helper then adds blood remains instead.
        if (!(entity instanceof EvolvedInfectedEntity evolved) || entity.f_20919_ > 0) {
            return;
        }

        InfectionEvolutionStage stage = evolved.getEvolutionStage();
        // A switch expression over the enum must cover every stage, so a new stage needs a case
        // here; stages 0 and 1 yield null and add nothing.
        InfectedVisualLayerProfile profile = switch (stage) {
            case STAGE_0_CLEAN, STAGE_1_MILD -> null;
            case STAGE_2_FUNGAL -> new InfectedVisualLayerProfile(InfectedVisualLayerKind.IDENTITY, 0.42f, 0.88f, 0.48f, 0.10f, DAMAGE_TEXTURE);
            case STAGE_3_MUTATED_ARMS -> new InfectedVisualLayerProfile(InfectedVisualLayerKind.IDENTITY, 0.92f, 0.18f, 0.14f, 0.13f, BLOOD_REMAINS_TEXTURE);
            case STAGE_4_PLATED -> new InfectedVisualLayerProfile(InfectedVisualLayerKind.IDENTITY, 0.72f, 0.62f, 0.42f, 0.12f, DAMAGE_TEXTURE);
            case STAGE_5_TERMINAL -> new InfectedVisualLayerProfile(InfectedVisualLayerKind.IDENTITY, 0.55f, 0.10f, 0.10f, 0.18f, BLOOD_REMAINS_TEXTURE);
        };
        if (profile != null) {
            layers.add(profile.scaled(alphaScale));
        }
    }

    private static void addDamageLayer(LivingEntity entity, List<InfectedVisualLayerProfile> layers, float alphaScale) {
        // When m_21233_ is zero or less, the ratio is forced to 1.0, which avoids a division by
        // zero and suppresses the low-health tint.
        float healthRatio = entity.m_21233_() <= 0.0f ? 1.0f : entity.m_21223_() / entity.m_21233_();
        // The branches are exclusive, so at most one profile is added: f_20919_ takes priority
        // over low health, and low health over f_20916_.
        if (entity.f_20919_ > 0) {
            layers.add(new InfectedVisualLayerProfile(InfectedVisualLayerKind.BLOOD_REMAINS, 0.95f, 0.10f, 0.08f, 0.62f, BLOOD_REMAINS_TEXTURE).scaled(alphaScale));
        } else if (healthRatio <= 0.35f) {
            // pressure rises from 0 at a ratio of 0.35 to 1 at a ratio of 0, and the max turns a
            // negative ratio into 0, so pressure never exceeds 1. For example, a ratio of 0.175
            // gives pressure 0.5, red 0.82 + 0.09 = 0.91 and alpha 0.24 + 0.11 = 0.35 before
            // scaling.
            float pressure = 1.0f - Math.max(0.0f, healthRatio / 0.35f);
            layers.add(new InfectedVisualLayerProfile(InfectedVisualLayerKind.DAMAGE, 0.82f + pressure * 0.18f, 0.12f, 0.10f, 0.24f + pressure * 0.22f, DAMAGE_TEXTURE).scaled(alphaScale));
        } else if (entity.f_20916_ > 0) {
            layers.add(new InfectedVisualLayerProfile(InfectedVisualLayerKind.DAMAGE, 0.95f, 0.14f, 0.10f, 0.26f, DAMAGE_TEXTURE).scaled(alphaScale));
        }
    }

    private static void addEventLayer(List<InfectedVisualLayerProfile> layers, float alphaScale) {
        NightEventType event = ClientEventVisualState.getActiveNightEvent();
        // A null event would throw NullPointerException in this switch, so getActiveNightEvent
        // must return a value; NONE adds no event profile.
        InfectedVisualLayerProfile activeEvent = switch (event) {
            case BLOOD_MOON -> BLOOD_MOON;
            case INFECTIOUS_FOG -> INFECTIOUS_FOG;
            case SCREAMING_NIGHT -> SCREAMING_NIGHT;
            case CONTAMINATED_DAY -> CONTAMINATED_DAY;
            case NONE -> null;
        };
        if (activeEvent != null) {
            layers.add(activeEvent.scaled(alphaScale));
        }
        // The day-100 tint is checked separately and can stack with an active night event, which
        // gives two event passes.
        if (ClientEventVisualState.isDay100EventActive()) {
            layers.add(TOTAL_OUTBREAK.scaled(alphaScale));
        }
    }

    private static void addNetherLayer(LivingEntity entity, List<InfectedVisualLayerProfile> layers, float alphaScale) {
        // Entities whose level's m_46472_() equals Level.f_46429_, and the listed entity types in
        // any level, get the heat-cracks overlay.
        if (entity.m_9236_().m_46472_() == Level.f_46429_
            || entity instanceof LavaInfectedEntity
            || entity instanceof AshStalkerEntity
            || entity instanceof MagmaBruteEntity
            || entity instanceof SporeWhelpEntity
            || entity instanceof BlisterCrawlerEntity
            || entity instanceof NetherFissureWardenEntity) {
            layers.add(NETHER_HEAT.scaled(alphaScale));
        }
    }
}
