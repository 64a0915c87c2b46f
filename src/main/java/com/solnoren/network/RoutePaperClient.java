/*
 * Opens the route paper screen with an unmodifiable copy of the received points; List.copyOf
 * throws on null elements.
 */
package com.solnoren.network;

import com.solnoren.client.RoutePaperScreen;

import java.util.List;

import net.minecraft.client.Minecraft;

public final class RoutePaperClient {
    private RoutePaperClient() {
    }

    public static void open(int handOrdinal, List<RoutePaperPointSnapshot> points, int maxPoints) {
        Minecraft.m_91087_().m_91152_(new RoutePaperScreen(handOrdinal, List.copyOf(points), maxPoints));
    }
}
