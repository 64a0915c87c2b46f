/*
 * Stores a channel from 1 to 8 in a walkie-talkie stack's tag and relays chat text to nearby
 * players tuned to the same channel. findPreferredRadio picks the stack that counts as a player's
 * radio. getChannel, cycleChannel and setHeldOrFirstRadioChannel read and write the channel on
 * that stack. transmit filters online players by dimension, range and channel, then sends each
 * receiver the message and a sound.
 */
package com.solnoren.survival;

import com.solnoren.registry.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public final class RadioManager {
    public static final int MIN_CHANNEL = 1;
    public static final int MAX_CHANNEL = 8;
    /**
     * Range limit in blocks. It is squared before comparing with the squared distance, so no root
     * is taken.
     */
    public static final int RANGE_BLOCKS = 384;
    private static final String NBT_CHANNEL = "SolnoRenRadioChannel";

    private RadioManager() {
    }

    /**
     * Stacks that aren't radios report MIN_CHANNEL and are left untouched. On a radio, a stored
     * value outside 1..8 is reset to 1 and written back, so a read can change the tag.
     */
    public static int getChannel(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_150930_(ModItems.WALKIE_TALKIE.get())) {
            return MIN_CHANNEL;
        }
        CompoundTag tag = stack.m_41784_();
        int channel = tag.m_128451_(NBT_CHANNEL);
        if (channel < MIN_CHANNEL || channel > MAX_CHANNEL) {
            channel = MIN_CHANNEL;
            tag.m_128405_(NBT_CHANNEL, channel);
        }
        return channel;
    }

    public static int cycleChannel(ItemStack stack, int step) {
        int channel = getChannel(stack);
        // The channel wraps within 1..8. From 8 with step 1, floorMod(8, 8) + 1 = 1; from 1 with
        // step -1, floorMod(-1, 8) + 1 = 8.
        int next = Math.floorMod(channel - MIN_CHANNEL + step, MAX_CHANNEL) + MIN_CHANNEL;
        stack.m_41784_().m_128405_(NBT_CHANNEL, next);
        return next;
    }

    public static boolean setHeldOrFirstRadioChannel(ServerPlayer player, int channel) {
        Optional<ItemStack> radio = findPreferredRadio(player);
        if (radio.isEmpty()) {
            return false;
        }
        // Out-of-range requests are clamped; for example, 12 becomes 8 and 0 becomes 1.
        radio.get().m_41784_().m_128405_(NBT_CHANNEL, clampChannel(channel));
        return true;
    }

    public static int transmit(ServerPlayer sender, String message) {
        String trimmed = message == null ? "" : message.trim();
        if (trimmed.isBlank()) {
            sender.m_5661_(Component.m_237115_("message.noches_muertas.radio.empty")
                    .m_130940_(ChatFormatting.RED), false);
            return 0;
        }

        Optional<ItemStack> senderRadio = findPreferredRadio(sender);
        if (senderRadio.isEmpty()) {
            sender.m_5661_(Component.m_237115_("message.noches_muertas.radio.no_radio")
                    .m_130940_(ChatFormatting.RED), false);
            return 0;
        }

        int channel = getChannel(senderRadio.get());
        // Receivers exclude the sender and must share its dimension, be within RANGE_BLOCKS and
        // have a preferred radio on the same channel. Players without a radio map to -1, which
        // never matches.
        List<ServerPlayer> receivers = sender.f_8924_.m_6846_().m_11314_().stream()
                .filter(player -> !player.m_20148_().equals(sender.m_20148_()))
                .filter(player -> player.m_9236_().m_46472_().equals(sender.m_9236_().m_46472_()))
                .filter(player -> player.m_20280_(sender) <= (double) RANGE_BLOCKS * RANGE_BLOCKS)
                .filter(player -> findPreferredRadio(player)
                        .map(RadioManager::getChannel)
                        .orElse(-1) == channel)
                .toList();

        Component outgoing = Component.m_237110_("message.noches_muertas.radio.sent", channel, receivers.size(), trimmed)
                .m_130940_(ChatFormatting.DARK_AQUA);
        sender.m_5661_(outgoing, false);

        Component incoming = Component.m_237110_("message.noches_muertas.radio.incoming", channel, sender.m_36316_().getName(), trimmed)
                .m_130940_(ChatFormatting.AQUA);
        for (ServerPlayer receiver : receivers) {
            receiver.m_5661_(incoming, false);
            // Pitch rises by 0.04 per channel: receivers hear 0.94 on channel 1 and 1.22 on
            // channel 8, and the sender hears 0.79 to 1.07.
            receiver.m_9236_().m_5594_(null, receiver.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS,
                    0.35F, 0.9F + channel * 0.04F);
        }
        sender.m_9236_().m_5594_(null, sender.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS,
                0.45F, 0.75F + channel * 0.04F);
        return receivers.size();
    }

    /**
     * Preference order is main hand, off hand, the stacks of f_35974_, then those of f_35976_. The
     * first match wins, so a held radio decides the channel.
     */
    public static Optional<ItemStack> findPreferredRadio(ServerPlayer player) {
        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_150930_(ModItems.WALKIE_TALKIE.get())) {
            return Optional.of(mainHand);
        }
        ItemStack offHand = player.m_21206_();
        if (offHand.m_150930_(ModItems.WALKIE_TALKIE.get())) {
            return Optional.of(offHand);
        }
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.WALKIE_TALKIE.get())) {
                return Optional.of(stack);
            }
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(ModItems.WALKIE_TALKIE.get())) {
                return Optional.of(stack);
            }
        }
        return Optional.empty();
    }

    /**
     * Clamps to 1..8 without writing anything, unlike getChannel, which resets bad values to 1.
     */
    private static int clampChannel(int channel) {
        return Math.max(MIN_CHANNEL, Math.min(MAX_CHANNEL, channel));
    }
}
