/*
 * Gives a player the weapon research guide item at most once per player and only on the server,
 * when the starter-log config switch is on. On login, the player's persistent data is checked for
 * a granted flag under one fixed key. If the flag is missing, the item and a chat message are
 * given unless the main or secondary inventory list already holds the guide, and then the flag is
 * set either way. The clone handler copies that flag from the old player entity to the new one.
 */
package com.solnoren.survival;

import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Gives new players the starter survival log once.
 */
public final class StarterSurvivalGuideManager {
    private StarterSurvivalGuideManager() {}

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Any of these exits leaves the flag unset, so a player who joined while the switch was
        // off still gets the guide on a later login once it is enabled.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !CommonConfig.ENABLE_STARTER_SURVIVAL_LOG.get()
                || hasGrantedStarterLog(player)) {
            return;
        }

        // A player who already carries the guide gets no second copy and no message, but still
        // falls through to the flag being set.
        if (!hasSurvivalLog(player)) {
            ItemStack manual = new ItemStack(ModItems.WEAPON_RESEARCH_GUIDE.get());
            // When m_36054_ returns false, the same stack is passed to m_36176_ instead, so the
            // guide is not lost.
            if (!player.m_150109_().m_36054_(manual)) {
                player.m_36176_(manual, false);
            }
            player.m_5661_(Component.m_237115_("message.noches_muertas.starter_survival_log"), false);
        }
        markGranted(player);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Without this copy the new entity's persistent data would lack the flag, and its next
        // login would grant the guide again.
        if (hasGrantedStarterLog(event.getOriginal())) {
            markGranted(event.getEntity());
        }
    }

    private static boolean hasGrantedStarterLog(Player player) {
        return player.getPersistentData().m_128471_("noches_muertas.starter_survival_log_granted");
    }

    private static void markGranted(Player player) {
        player.getPersistentData().m_128379_("noches_muertas.starter_survival_log_granted", true);
    }

    /**
     * Only these two inventory lists are scanned, and the loop returns at the first match.
     */
    private static boolean hasSurvivalLog(ServerPlayer player) {
        Inventory inventory = player.m_150109_();
        for (ItemStack stack : inventory.f_35974_) {
            if (isSurvivalLog(stack)) {
                return true;
            }
        }
        for (ItemStack stack : inventory.f_35976_) {
            if (isSurvivalLog(stack)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSurvivalLog(ItemStack stack) {
        return !stack.m_41619_() && stack.m_150930_(ModItems.WEAPON_RESEARCH_GUIDE.get());
    }
}
