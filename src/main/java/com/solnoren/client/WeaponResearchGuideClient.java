/*
 * Opens SurvivalLogScreen for a ResearchGuideSnapshot by passing a new screen to m_91152_; the
 * second overload also forwards charredNetherGuide.
 */
package com.solnoren.client;

import com.solnoren.network.ResearchGuideSnapshot;

import net.minecraft.client.Minecraft;

public final class WeaponResearchGuideClient {
    private WeaponResearchGuideClient() {
    }

    public static void open(ResearchGuideSnapshot snapshot) {
        Minecraft.m_91087_().m_91152_(new SurvivalLogScreen(snapshot));
    }

    public static void open(ResearchGuideSnapshot snapshot, boolean charredNetherGuide) {
        Minecraft.m_91087_().m_91152_(new SurvivalLogScreen(snapshot, charredNetherGuide));
    }
}
