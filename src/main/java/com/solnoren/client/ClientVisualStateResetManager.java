/*
 * Clears cached client-side visual state whenever the client's level object changes, including a
 * change to or from null. At the end phase of each client tick it compares the current level with
 * lastLevel by identity. On a change it records the new level and resets six state holders.
 */
package com.solnoren.client;

import com.solnoren.network.ClientEventVisualState;
import com.solnoren.network.ClientInfectionDayState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class ClientVisualStateResetManager {
    /**
     * Starts as null, so ticks with no level loaded do nothing and the first loaded level triggers
     * a reset.
     */
    private static ClientLevel lastLevel;

    private ClientVisualStateResetManager() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Clear all cached client visual state whenever the client level changes
        ClientLevel currentLevel = Minecraft.m_91087_().f_91073_;
        if (currentLevel == lastLevel) {
            return;
        }

        lastLevel = currentLevel;
        ClientInfectionDayState.reset();
        ClientEventVisualState.reset();
        WorldAtmosphereClientEffects.resetClientState();
        WorldAtmosphereOverlay.resetClientState();
        Day100NetherTrialHudOverlay.resetClientState();
        SkyOmenSilhouetteRenderer.resetClientState();
    }
}
