/*
 * Item that, used on the server, puts itself on a 40-tick cooldown for the player, plays a sound
 * at the player and sends the charred nether guide state through ModNetwork. A use during the
 * cooldown fails without doing anything.
 */
package com.solnoren.item;

import com.solnoren.network.ModNetwork;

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

public class CharredNetherGuideItem extends Item {
    private static final int USE_COOLDOWN_TICKS = 40;

    public CharredNetherGuideItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The client only reports success; the work happens on the server.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // The cooldown is kept per item for this player, so repeats within 40 ticks, two
            // seconds at twenty ticks per second, fail.
            if (serverPlayer.m_36335_().m_41519_(this)) {
                return InteractionResultHolder.m_19100_(stack);
            }

            serverPlayer.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);
            // The sound plays at the player's block position with volume 0.62 and pitch 0.58; a
            // null player means nobody is left out of hearing it.
            level.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.62f, 0.58f);
            ModNetwork.sendCharredNetherGuideState(serverPlayer);
            return InteractionResultHolder.m_19096_(stack);
        }

        // A server-side player that is not a server player gets a failed result.
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.charred_nether_guide")
                .m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.charred_nether_guide.use")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
