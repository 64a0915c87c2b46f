/*
 * Listens for client key input and, for each queued press of the death counter key, asks the
 * server for death counter data, but only while a player exists and no screen is open.
 */
package com.solnoren.client;

import com.solnoren.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class DeathCounterClientInputEvents {

    private DeathCounterClientInputEvents() {
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The loop drains every queued press; presses made while a screen is open are consumed
        // without sending a request.
        while (DeathCounterKeyMappings.OPEN_DEATH_COUNTER.m_90859_()) {
            if (minecraft.f_91074_ != null && minecraft.f_91080_ == null) {
                ModNetwork.sendDeathCounterRequestToServer();
            }
        }
    }
}
