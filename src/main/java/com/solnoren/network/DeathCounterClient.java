/*
 * Called from the death counter packet's client handler. It builds a DeathCounterScreen from a
 * List.copyOf the entries plus the total, and passes it to m_91152_.
 */
package com.solnoren.network;

import com.solnoren.client.DeathCounterScreen;

import java.util.List;

import net.minecraft.client.Minecraft;

public final class DeathCounterClient {
    private DeathCounterClient() {
    }

    public static void open(List<DeathCounterEntrySnapshot> entries, int totalDeaths) {
        Minecraft.m_91087_().m_91152_(new DeathCounterScreen(List.copyOf(entries), totalDeaths));
    }
}
