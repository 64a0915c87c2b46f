/*
 * Carries one route point's name, dimension, coordinates, distance and flags for display.
 */
package com.solnoren.network;

public record RoutePaperPointSnapshot(
    int index,
    String name,
    String dimension,
    int x,
    int y,
    int z,
    int distance,
    String directionKey,
    boolean sameDimension,
    boolean active
) {
}
