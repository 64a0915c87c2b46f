/*
 * Holds one ModelLayerLocation constant per special entity. Each constant pairs a noches_muertas
 * resource path with the layer name main. In Minecraft a layer location is the key under which a
 * layer definition is registered and later fetched when a model is baked, so registration and
 * lookup must use equal locations. The class only holds constants.
 */
package com.solnoren.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/**
 * Registros de ModelLayerLocation para las entidades especiales del mod.
 */
public final class ModModelLayers {

    /**
     * The private constructor stops any instance from being created; only the static fields are
     * meant to be used.
     */
    private ModModelLayers() {}

    // ── Tank Zombie ───────────────────────────────────────────────────────
    public static final ModelLayerLocation TANK_ZOMBIE =
        new ModelLayerLocation(
            new ResourceLocation("noches_muertas", "tank_zombie"),
            "main");

    // ── Screamer Zombie ───────────────────────────────────────────────────
    public static final ModelLayerLocation SCREAMER_ZOMBIE =
        new ModelLayerLocation(
            new ResourceLocation("noches_muertas", "screamer_zombie"),
            "main");

    /**
     * This entry follows the same pattern as its neighbours, using the infectious_bloater path
     * with the main layer. The GeckoLib model for this entity loads its geometry from a file
     * instead, so the two do not depend on each other.
     */
    public static final ModelLayerLocation INFECTIOUS_BLOATER =
        new ModelLayerLocation(
            new ResourceLocation("noches_muertas", "infectious_bloater"),
            "main");

    // ── Devorador ─────────────────────────────────────────────────────────
    public static final ModelLayerLocation DEVOURER =
        new ModelLayerLocation(
            new ResourceLocation("noches_muertas", "devourer"),
            "main");

    // ── Paciente Cero ─────────────────────────────────────────────────────
    public static final ModelLayerLocation PATIENT_ZERO =
        new ModelLayerLocation(
            new ResourceLocation("noches_muertas", "patient_zero"),
            "main");

    // ── Flesh Golem — Tier 1 ──────────────────────────────────────────────
    public static final ModelLayerLocation FLESH_GOLEM_T1 =
        new ModelLayerLocation(
            new ResourceLocation("noches_muertas", "flesh_golem_t1"),
            "main");

    // ── Flesh Golem — Tier 2 ──────────────────────────────────────────────
    public static final ModelLayerLocation FLESH_GOLEM_T2 =
        new ModelLayerLocation(
            new ResourceLocation("noches_muertas", "flesh_golem_t2"),
            "main");

    // ── Flesh Golem — Tier 3 ──────────────────────────────────────────────
    public static final ModelLayerLocation FLESH_GOLEM_T3 =
        new ModelLayerLocation(
            new ResourceLocation("noches_muertas", "flesh_golem_t3"),
            "main");
}
