/*
 * Labels the source of each overlay profile the resolver produces.
 */
package com.solnoren.client.renderer.layer;

public enum InfectedVisualLayerKind {
    IDENTITY,
    DAMAGE,
    BLOOD_REMAINS,
    EVENT,
    NETHER_HEAT
}
