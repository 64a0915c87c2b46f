package com.solnoren.client;

import com.solnoren.network.ModNetwork;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "noches_muertas", value = Dist.CLIENT)
public final class InventoryBackpackButtonEvents {
    /**
     * This must match the vanilla inventory height for the button to line up with the screen.
     */
    private static final int VANILLA_INVENTORY_HEIGHT = 166;

    private InventoryBackpackButtonEvents() {
    }

    @SubscribeEvent
    public static void onInventoryInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) {
            return;
        }

        // The left edge comes from the screen itself, since an open recipe book panel shifts it.
        // The top centers the way the inventory does, using integer division.
        int guiLeft = screen.getGuiLeft();
        int guiTop = (screen.f_96544_ - VANILLA_INVENTORY_HEIGHT) / 2;

        // The button only sends a request to the server. It changes nothing on the client.
        Button button = Button.m_253074_(Component.m_237113_("M"), ignored -> ModNetwork.sendOpenBackpackSlotToServer())
                .m_252987_(guiLeft + 76, guiTop + 42, 18, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("button.noches_muertas.player_backpack")))
                .m_253136_();

        event.addListener(button);
    }
}
