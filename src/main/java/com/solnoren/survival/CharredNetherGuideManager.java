/*
 * Gives a player the charred Nether guide and a one-time Nether intro after arrival in the Nether,
 * once the Nether has been unlocked in the overworld. Every such arrival first migrates campaign
 * data and completes the ENTER_NETHER objective. Two persistent-data flags then decide whether the
 * guide item and the intro are still owed. The clone handler copies those flags from the original
 * player entity to its replacement so they carry over. The guide state is sent to the client
 * whenever either flag was still unset.
 */
package com.solnoren.survival;

import com.solnoren.nether.campaign.NetherCampaignContext;
import com.solnoren.nether.campaign.NetherCampaignManager;
import com.solnoren.nether.campaign.NetherCampaignMigration;
import com.solnoren.nether.campaign.NetherCampaignObjectiveId;
import com.solnoren.network.ModNetwork;
import com.solnoren.registry.ModItems;
import com.solnoren.world.DimensionLockManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CharredNetherGuideManager {
    private CharredNetherGuideManager() {
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only a server player arriving in the Nether goes further.
        if (event.getTo() != Level.f_46429_ || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
        // The unlock state is read from the overworld even though the player is now in the Nether;
        // a missing overworld also ends the handler.
        if (overworld == null || !DimensionLockManager.isNetherUnlocked(overworld)) {
            return;
        }

        // Migration comes first so that the ENTER_NETHER completion lands in migrated campaign
        // data; this runs on every qualifying arrival, before the flags are checked.
        NetherCampaignMigration.ensureMigrated(player);
        NetherCampaignManager.complete(
                player,
                NetherCampaignObjectiveId.ENTER_NETHER.serializedId(),
                NetherCampaignContext.gameplay(player.m_20182_())
        );

        boolean shouldGrantLog = !hasGrantedCharredLog(player);
        boolean shouldShowIntro = !hasShownNetherIntro(player);
        // Once both flags are set, later arrivals stop here and no guide state is sent.
        if (!shouldGrantLog && !shouldShowIntro) {
            return;
        }

        // A player who already carries a guide gets no copy, but the granted flag is still set
        // below, so no guide is handed out on later arrivals.
        if (shouldGrantLog && !hasCharredLog(player)) {
            ItemStack stack = new ItemStack(ModItems.CHARRED_NETHER_GUIDE.get());
            // If the inventory can't take the stack, it is dropped at the player instead of being
            // lost.
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }

            player.m_5661_(Component.m_237115_("message.noches_muertas.charred_nether_log"), false);
        }

        if (shouldGrantLog) {
            markGranted(player);
        }
        if (shouldShowIntro) {
            showNetherIntro(player);
            markNetherIntroShown(player);
        }
        ModNetwork.sendCharredNetherGuideState(player);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (hasGrantedCharredLog(event.getOriginal())) {
            markGranted(event.getEntity());
        }
        if (hasShownNetherIntro(event.getOriginal())) {
            markNetherIntroShown(event.getEntity());
        }
    }

    /**
     * Both flags are booleans in the player's persistent data; a missing key reads as false, so a
     * new player owes both the guide and the intro.
     */
    private static boolean hasGrantedCharredLog(Player player) {
        return player.getPersistentData().m_128471_("noches_muertas.charred_nether_log_granted");
    }

    private static void markGranted(Player player) {
        player.getPersistentData().m_128379_("noches_muertas.charred_nether_log_granted", true);
    }

    private static boolean hasShownNetherIntro(Player player) {
        return player.getPersistentData().m_128471_("noches_muertas.charred_nether_intro_shown");
    }

    private static void markNetherIntroShown(Player player) {
        player.getPersistentData().m_128379_("noches_muertas.charred_nether_intro_shown", true);
    }

    private static void showNetherIntro(ServerPlayer player) {
        player.m_5661_(Component.m_237115_("message.noches_muertas.nether_phase_opened")
                .m_130944_(new ChatFormatting[]{ChatFormatting.DARK_RED, ChatFormatting.BOLD}), false);
        player.m_5661_(Component.m_237115_("message.noches_muertas.nether_phase_objectives").m_130940_(ChatFormatting.GOLD), false);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12287_, SoundSource.AMBIENT, 0.7F, 0.55F);
    }

    /**
     * Returns true on the first guide found in either of the two inventory stack lists searched.
     */
    private static boolean hasCharredLog(ServerPlayer player) {
        Inventory inventory = player.m_150109_();
        for (ItemStack stack : inventory.f_35974_) {
            if (isCharredLog(stack)) {
                return true;
            }
        }
        for (ItemStack stack : inventory.f_35976_) {
            if (isCharredLog(stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty stacks never count as a guide.
     */
    private static boolean isCharredLog(ItemStack stack) {
        return !stack.m_41619_() && stack.m_150930_(ModItems.CHARRED_NETHER_GUIDE.get());
    }
}
