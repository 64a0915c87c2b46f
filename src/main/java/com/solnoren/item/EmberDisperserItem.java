/*
 * Lets a player in the Nether suppress nearby spore nests. A server-side use finds live, not yet
 * suppressed nests in a box around the player and suppresses each for a configured number of
 * ticks, with particles and a sound. It then starts the item cooldown and uses up one item. The
 * checks run in a fixed order: config switch, Nether dimension, then cooldown, and a refusal at
 * any of them starts no cooldown and uses no item. A use that finds no nests costs no item but
 * still starts a shorter cooldown.
 */
package com.solnoren.item;

import com.solnoren.config.CommonConfig;
import com.solnoren.entity.SporeNestEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class EmberDisperserItem extends Item {
    public EmberDisperserItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!CommonConfig.ENABLE_NETHER_DEFENSIVE_STRUCTURES.get()) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.ember_disperser.disabled"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        if (serverLevel.m_46472_() != Level.f_46429_) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.ember_disperser.nether_only"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        if (serverPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        int radius = CommonConfig.NETHER_EMBER_DISPERSER_RADIUS.get();
        // The box grows the player's bounding box by the configured radius on X and Z but only 4
        // blocks up and down; with radius 10, a nest 9 blocks away at the same height is found,
        // one 8 blocks above is not.
        AABB scanArea = serverPlayer.m_20191_().m_82377_(radius, 4.0D, radius);
        List<SporeNestEntity> nests = serverLevel.m_6443_(
                SporeNestEntity.class,
                scanArea,
                nest -> nest.m_6084_() && !nest.isSuppressed()
        );

        if (nests.isEmpty()) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.ember_disperser.no_nests"), true);
            serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.65F, 0.85F);
            // A miss uses half the configured cooldown but never less than 20 ticks: 200 becomes
            // 100, while 30 becomes 15 and is raised to 20.
            serverPlayer.m_36335_().m_41524_(this, Math.max(20, CommonConfig.NETHER_EMBER_DISPERSER_COOLDOWN_TICKS.get() / 2));
            return InteractionResultHolder.m_19096_(stack);
        }

        int suppressTicks = CommonConfig.NETHER_EMBER_DISPERSER_SUPPRESS_TICKS.get();
        // Every found nest gets the same suppression length and two particle bursts at slightly
        // different heights above it.
        for (SporeNestEntity nest : nests) {
            nest.suppressForTicks(suppressTicks);
            serverLevel.m_8767_(ParticleTypes.f_123777_, nest.m_20185_(), nest.m_20186_() + 0.45D, nest.m_20189_(), 18, 0.65D, 0.25D, 0.65D, 0.02D);
            serverLevel.m_8767_(ParticleTypes.f_123783_, nest.m_20185_(), nest.m_20186_() + 0.35D, nest.m_20189_(), 22, 0.55D, 0.18D, 0.55D, 0.015D);
        }

        serverLevel.m_8767_(ParticleTypes.f_123744_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0D, serverPlayer.m_20189_(), 28, 0.9D, 0.45D, 0.9D, 0.03D);
        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.9F, 0.72F);
        // The message reports how many nests were suppressed.
        serverPlayer.m_5661_(Component.m_237110_("message.noches_muertas.ember_disperser.suppressed", nests.size()), true);
        serverPlayer.m_36335_().m_41524_(this, CommonConfig.NETHER_EMBER_DISPERSER_COOLDOWN_TICKS.get());

        // One item is used up only after at least one nest was hit, and never for players with the
        // instant-build ability.
        if (!serverPlayer.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.ember_disperser").m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.ember_disperser.use").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
