/*
 * Cancels a server player's travel into one of two gated dimensions until that dimension is
 * unlocked, and tells the player why. onEntityTravelToDimension checks the master switch and then
 * asks shouldBlock, which applies a separate rule for each gated target. The Nether rule depends
 * on the current day and, optionally, on a saved day-100 event being completed. The End rule needs
 * a day threshold plus this player's own seal progress. The public unlock checks accept either a
 * player, which resolves the overworld first, or an overworld level directly, and blocked-travel
 * messages are throttled by a tick stamp kept in the player's persistent data.
 */
package com.solnoren.world;

import com.solnoren.SolnoRenMod;
import com.solnoren.apocalypse.ApocalypseProgressionSavedData;
import com.solnoren.config.CommonConfig;
import com.solnoren.nether.campaign.NetherCampaignManager;
import com.solnoren.scaling.DayScalingManager;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DimensionLockManager {
    /**
     * Key in the player's persistent data that holds the game time of the last blocked-travel
     * message.
     */
    private static final String LAST_MESSAGE_TICK_TAG = "SolnoRenDimensionLockLastMessage";
    /**
     * Minimum gap between messages: 60 ticks, which is three seconds at the standard 20 ticks per
     * second.
     */
    private static final long MESSAGE_COOLDOWN_TICKS = 60L;

    private DimensionLockManager() {
    }

    @SubscribeEvent
    public static void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
        if (!CommonConfig.ENABLE_DIMENSION_LOCK.get()) return;
        // Only server players are gated, so every other entity travels freely.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ResourceKey<Level> targetDimension = event.getDimension();
        if (!shouldBlock(player, targetDimension)) return;

        // The travel is cancelled before the message is sent, so the block holds even when the
        // message is throttled away.
        event.setCanceled(true);
        sendBlockedMessage(player, targetDimension);

        if (CommonConfig.DIMENSION_LOCK_DEBUG_LOGS.get()) {
            SolnoRenMod.LOGGER.info("Viaje dimensional bloqueado para {} hacia {}", player.m_36316_().getName(), targetDimension.m_135782_());
        }
    }

    private static boolean shouldBlock(ServerPlayer player, ResourceKey<Level> targetDimension) {
        // Identity comparison works because ResourceKey instances are interned, so every key for
        // the same dimension is the same object.
        if (targetDimension == Level.f_46429_) {
            return CommonConfig.BLOCK_NETHER_TRAVEL.get() && !isNetherUnlocked(player);
        }

        if (targetDimension == Level.f_46430_) {
            return CommonConfig.BLOCK_END_TRAVEL.get() && !isEndUnlocked(player);
        }

        // Every other destination is never blocked here, including the overworld.
        return false;
    }

    public static boolean isNetherUnlocked(ServerPlayer player) {
        // If the outbreak unlock is disabled, every path returns false, so the Nether stays locked
        // for good rather than open.
        if (!CommonConfig.ENABLE_NETHER_TOTAL_OUTBREAK_UNLOCK.get()) return false;

        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        // An overworld that can't be found counts as locked.
        if (overworld == null) return false;

        return isNetherUnlocked(overworld);
    }

    public static boolean isNetherUnlocked(ServerLevel overworld) {
        if (!CommonConfig.ENABLE_NETHER_TOTAL_OUTBREAK_UNLOCK.get()) return false;

        long currentDay = DayScalingManager.getCurrentDay(overworld);
        // When completion is required, reaching the event day is not enough on its own: the saved
        // progression must also record the event as completed.
        if (CommonConfig.NETHER_UNLOCK_REQUIRES_DAY100_COMPLETED.get() && CommonConfig.ENABLE_DAY100_EVENT.get()) {
            if (currentDay < CommonConfig.DAY100_EVENT_DAY.get()) return false;
            return ApocalypseProgressionSavedData.get(overworld).isDay100EventCompleted();
        }

        return currentDay >= getEffectiveNetherUnlockDay();
    }

    public static boolean isEndUnlocked(ServerPlayer player) {
        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        if (overworld == null) return false;

        // The End needs both the world-wide day threshold and this player's own seal progress.
        return isEndUnlocked(overworld) && hasBrokenEndSeal(player);
    }

    public static boolean isEndUnlocked(ServerLevel overworld) {
        return DayScalingManager.getCurrentDay(overworld) >= CommonConfig.END_UNLOCK_DAY.get();
    }

    public static boolean hasBrokenEndSeal(ServerPlayer player) {
        // With the gatekeeper requirement off, every player counts as having broken the seal.
        if (!CommonConfig.END_REQUIRES_NETHER_GATEKEEPER.get()) return true;

        if (CommonConfig.ENABLE_NETHER_CAMPAIGN_CORE.get()) {
            return NetherCampaignManager.isEndPreparationReady(player);
        }

        // Without the campaign core, progress is read from a flag stored under this key in the
        // player's persistent data.
        return player.getPersistentData().m_128471_("noches_muertas.charred_nether_end_preparation_ready");
    }

    public static long getEffectiveNetherUnlockDay() {
        // Mirrors the branch in isNetherUnlocked, so the reported day matches the day the check
        // actually uses.
        if (CommonConfig.NETHER_UNLOCK_REQUIRES_DAY100_COMPLETED.get() && CommonConfig.ENABLE_DAY100_EVENT.get()) {
            return CommonConfig.DAY100_EVENT_DAY.get();
        }

        // The sum is widened to long so large config values can't overflow int; for example, event
        // day 100 plus a delay of 5 gives 105, and with an unlock day of 90 the result is max(90,
        // 105) = 105.
        long postOutbreakDay = (long) CommonConfig.DAY100_EVENT_DAY.get() + CommonConfig.NETHER_POST_OUTBREAK_DELAY_DAYS.get();
        return Math.max(CommonConfig.NETHER_UNLOCK_DAY.get(), postOutbreakDay);
    }

    private static void sendBlockedMessage(ServerPlayer player, ResourceKey<Level> targetDimension) {
        long now = player.m_284548_().m_46467_();
        CompoundTag data = player.getPersistentData();
        long lastMessageTick = data.m_128454_(LAST_MESSAGE_TICK_TAG);
        // Inside the cooldown only the message is skipped; the travel is still cancelled.
        if (now - lastMessageTick < MESSAGE_COOLDOWN_TICKS) return;
        // The stamp is written before the text is chosen, so a block toward either target resets
        // the one shared cooldown.
        data.m_128356_(LAST_MESSAGE_TICK_TAG, now);

        String key;
        if (targetDimension == Level.f_46430_) {
            ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
            // If the End day threshold is already met, the block came from the seal, so the text
            // names the missing requirement; otherwise the text says the day hasn't come yet.
            if (overworld != null && isEndUnlocked(overworld)) {
                key = CommonConfig.ENABLE_NETHER_CAMPAIGN_CORE.get()
                    ? NetherCampaignManager.missingEndRequirementKey(player)
                    : "message.noches_muertas.dimension_lock.end";
            } else {
                key = "message.noches_muertas.dimension_lock.end.day";
            }
        } else {
            // Every target other than the End gets the Nether text, since shouldBlock only blocks
            // two targets.
            key = "message.noches_muertas.dimension_lock.nether";
        }

        player.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.DARK_RED), true);
    }
}
