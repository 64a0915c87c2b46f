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

/**
 * Guia de investigacion de armas; al usarla envia al jugador el estado de la guia.
 */
public class WeaponResearchGuideItem extends Item {
    /**
     * Duration handed to the per-player cooldown in m_7203_, counted in game ticks; 40 ticks is two
     * seconds at the normal 20 ticks per second.
     */
    private static final int USE_COOLDOWN_TICKS = 40;

    public WeaponResearchGuideItem(Properties properties) {
        super(properties);
    }

    /**
     * Only a ServerPlayer gets the sound and the state packet. Any other Player reaching past the
     * level check falls through to the final return.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // Checked before the cooldown is set below, so a repeat use inside the window returns
            // early with no sound and no packet.
            if (serverPlayer.m_36335_().m_41519_(this)) {
                return InteractionResultHolder.m_19100_(stack);
            }

            serverPlayer.m_36335_().m_41524_(this, USE_COOLDOWN_TICKS);
            level.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.65f, 0.85f);
            ModNetwork.sendResearchGuideState(serverPlayer);
            return InteractionResultHolder.m_19096_(stack);
        }

        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.weapon_research_guide").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.weapon_research_guide.use").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
