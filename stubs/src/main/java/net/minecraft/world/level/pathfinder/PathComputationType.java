// Stand-in for Minecraft's PathComputationType: kinds of movers a block may be pathable for.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND, WATER, AIR
}
