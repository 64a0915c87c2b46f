/*
 * Turns a server-side use into one cellular skill point for the player, consuming one item unless
 * the player has the instant-build ability. Use is refused while the feature is off in config,
 * while the item is on cooldown, or once the player's cellular tree is already full. After a point
 * is gained, a configured cooldown starts, a sound plays and the action bar shows the counts.
 */
package com.solnoren.item;

import com.solnoren.config.CommonConfig;
import com.solnoren.progression.PlayerCellularSkillData;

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

public class DisinfectedCellsItem extends Item {
    public DisinfectedCellsItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (!(player instanceof ServerPlayer serverPlayer) || !CommonConfig.ENABLE_CELLULAR_SKILLS.get()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (serverPlayer.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // The full-tree check comes before adding a point, so a complete tree gets a message
        // instead of a silent refusal.
        if (PlayerCellularSkillData.hasReachedMax(serverPlayer)) {
            serverPlayer.m_5661_(Component.m_237115_("message.noches_muertas.cellular_tree_complete"), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        int before = PlayerCellularSkillData.getCellPoints(serverPlayer);
        int after = PlayerCellularSkillData.addCellPoint(serverPlayer);
        // Comparing before and after catches an add that did not raise the count; then no item is
        // used and no cooldown starts.
        if (after <= before) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The cooldown starts only after a point was really gained; a negative config value is
        // clamped to 0.
        serverPlayer.m_36335_().m_41524_(this, Math.max(0, CommonConfig.DISINFECTED_CELLS_COOLDOWN_TICKS.get()));
        if (!serverPlayer.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        level.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11772_, SoundSource.PLAYERS, 0.75F, 1.45F);
        // The message shows the points still unspent followed by the new total.
        serverPlayer.m_5661_(Component.m_237110_(
                "message.noches_muertas.cellular_point_absorbed",
                PlayerCellularSkillData.getAvailableCellPoints(serverPlayer),
                after
        ), true);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237115_("tooltip.noches_muertas.disinfected_cells").m_130940_(ChatFormatting.AQUA));
    }
}
