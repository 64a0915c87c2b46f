/*
 * A radio whose use cycles a channel through RadioManager on the stack: forward normally, backward
 * while m_6144_ is true. Each change sets a short cooldown, sends a confirmation and plays a click
 * whose pitch rises with the channel. The tooltip reads the channel and RadioManager.RANGE_BLOCKS
 * each time it is built.
 */
package com.solnoren.item;

import com.solnoren.survival.RadioManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class WalkieTalkieItem extends Item {
    /**
     * Set after each successful channel change.
     */
    private static final int USE_COOLDOWN_TICKS = 8;

    public WalkieTalkieItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Silent refusal while cooling down, so the channel is not moved.
        if (serverPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        int delta = serverPlayer.m_6144_() ? -1 : 1;
        // The returned channel feeds both the message and the pitch, so they always match the
        // stored value.
        int channel = RadioManager.cycleChannel(stack, delta);
        serverPlayer.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);
        serverPlayer.m_5661_(Component.m_237110_("message.noches_muertas.walkie.channel_set", channel).m_130940_(ChatFormatting.GREEN), true);
        // Pitch is 0.8 + 0.06 × channel; channel 5 gives 1.1.
        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.55F, 0.8F + channel * 0.06F);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Read from the stack each time the tooltip is built, so it shows the current channel.
        tooltipComponents.add(Component.m_237110_("tooltip.noches_muertas.walkie_talkie.channel", RadioManager.getChannel(stack)).m_130940_(ChatFormatting.GREEN));
        // The range shown here is the radio manager's transmission range.
        tooltipComponents.add(Component.m_237110_("tooltip.noches_muertas.walkie_talkie.range", RadioManager.RANGE_BLOCKS).m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.walkie_talkie.use").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
