/*
 * Turns presses of the two backpack key mappings into server requests to open the equipped
 * backpack or the equipped ammo pouch. Each loop calls m_90859_ until it returns false, and sends
 * one request per pass only when f_91074_ is non-null and f_91080_ is null.
 */
package com.solnoren.client;

import com.solnoren.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class BackpackClientInputEvents {
    private BackpackClientInputEvents() {
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();

        while (BackpackKeyMappings.OPEN_EQUIPPED_BACKPACK.m_90859_()) {
            // A press that fails this check still counts as a pass of the loop, so it is dropped
            // rather than kept for later.
            if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
                continue;
            }

            ModNetwork.sendOpenEquippedBackpackToServer();
        }

        while (BackpackKeyMappings.OPEN_EQUIPPED_AMMO_POUCH.m_90859_()) {
            if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
                continue;
            }

            ModNetwork.sendOpenEquippedAmmoPouchToServer();
        }
    }
}
