/*
 * Client-side handlers for the firearm secondary key. A press sends a secondary action to the
 * server unless a scoped firearm is held; holding the key with a scoped firearm zooms the view on
 * each tick. previousFov is the state shared between zoom start and stop: it is non-null only
 * while a zoom is active and holds the value to restore.
 */
package com.solnoren.client;

import com.solnoren.firearm.FirearmItem;
import com.solnoren.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class FirearmClientInputEvents {
    private static Integer previousFov;

    private FirearmClientInputEvents() {
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();

        // Loops until the mapping reports no more pending presses, so several presses queued since
        // the last event each send one packet; with a scoped firearm held they are drained without
        // sending anything.
        while (FirearmKeyMappings.FIREARM_SECONDARY.m_90859_()) {
            if (!isHoldingScopedFirearm(minecraft)) {
                ModNetwork.sendFirearmSecondaryActionToServer();
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        boolean zooming = minecraft.f_91074_ != null
                && minecraft.f_91080_ == null
                && FirearmKeyMappings.FIREARM_SECONDARY.m_90857_()
                && isHoldingScopedFirearm(minecraft);

        // Remember the player's field of view so it can be restored once zooming stops
        if (zooming && previousFov == null) {
            previousFov = minecraft.f_91066_.m_231837_().m_231551_();
        }

        // The option is set to 26 on every zooming tick. A saved value of 70 comes back on the
        // first tick that any condition fails, such as releasing the key or switching to an
        // unscoped item.
        if (zooming) {
            minecraft.f_91066_.m_231837_().m_231514_(26);
        } else if (previousFov != null) {
            minecraft.f_91066_.m_231837_().m_231514_(previousFov);
            previousFov = null;
        }
    }

    private static boolean isHoldingScopedFirearm(Minecraft minecraft) {
        return minecraft.f_91074_ != null
                && (isScopedFirearm(minecraft.f_91074_.m_21205_()) || isScopedFirearm(minecraft.f_91074_.m_21206_()));
    }

    private static boolean isScopedFirearm(ItemStack stack) {
        return stack.m_41720_() instanceof FirearmItem firearmItem
                && firearmItem.getFirearmType().supportsScopeZoom();
    }
}
