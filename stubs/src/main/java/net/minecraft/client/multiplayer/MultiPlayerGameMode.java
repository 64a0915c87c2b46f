// Stand-in for Minecraft's MultiPlayerGameMode: menu clicks run on the server player's open menu in-process, then the client menu is synced.
package net.minecraft.client.multiplayer;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The server's handling of a menu button click (ServerboundContainerButtonClickPacket). */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = minecraft.serverPlayer();
        if (player == null) return;
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.f_38840_ == containerId && !player.m_5833_() && menu.m_6875_(player)) {
            if (menu.m_6366_(player, buttonId)) menu.m_38946_();
        }
        syncOpenMenu();
    }

    /** The server's handling of a slot click (ServerboundContainerClickPacket). */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player clicker) {
        ServerPlayer player = minecraft.serverPlayer();
        if (player == null) return;
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.f_38840_ == containerId && !player.m_5833_() && menu.m_6875_(player)
                && menu.m_207775_(slotId)) {
            menu.m_150399_(slotId, button, type, player);
            menu.m_38946_();
        }
        syncOpenMenu();
    }

    /**
     * Stand-in for the container packets the server sends: the client menu gets the server menu's slots, carried
     * stack and data values; when the server closed the menu, the client closes its screen too.
     */
    public void syncOpenMenu() {
        ServerPlayer server = minecraft.serverPlayer();
        LocalPlayer local = minecraft.f_91074_;
        if (server == null || local == null) return;
        AbstractContainerMenu clientMenu = local.f_36096_;
        AbstractContainerMenu serverMenu = clientMenu == local.f_36095_ ? server.f_36095_ : server.f_36096_;
        if (serverMenu.f_38840_ != clientMenu.f_38840_) {
            local.m_108763_();
            return;
        }
        if (clientMenu == serverMenu) return;
        int slots = Math.min(clientMenu.f_38839_.size(), serverMenu.f_38839_.size());
        for (int i = 0; i < slots; i++) {
            ItemStack now = serverMenu.f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(clientMenu.f_38839_.get(i).m_7993_(), now)) {
                clientMenu.f_38839_.get(i).m_5852_(now.m_41777_());
            }
        }
        clientMenu.m_142503_(serverMenu.m_142621_().m_41777_());
        List<DataSlot> serverData = dataSlots(serverMenu);
        List<DataSlot> clientData = dataSlots(clientMenu);
        // The game's data packet carries each value as a short.
        for (int i = 0; i < Math.min(serverData.size(), clientData.size()); i++) {
            clientMenu.m_7511_(i, (short) serverData.get(i).m_6501_());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<DataSlot> dataSlots(AbstractContainerMenu menu) {
        for (Field field : AbstractContainerMenu.class.getDeclaredFields()) {
            if (field.getType() == List.class && field.getGenericType() instanceof ParameterizedType type
                    && type.getActualTypeArguments()[0] == DataSlot.class) {
                try {
                    field.setAccessible(true);
                    return (List<DataSlot>) field.get(menu);
                } catch (ReflectiveOperationException e) {
                    return List.of();
                }
            }
        }
        return List.of();
    }
}
