/*
 * Item tied to a DefenseWeaponProfile whose use only sends a locked notice to the server-side
 * player and hands back the held stack. Its tooltip shows the profile's tooltip line in dark
 * purple followed by a fixed locked line in gray, but only when firearm tooltips are enabled in
 * config.
 */
package com.solnoren.defense;

import com.solnoren.config.CommonConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class LockedDefenseItem extends Item {
    private final DefenseWeaponProfile profile;

    public LockedDefenseItem(DefenseWeaponProfile profile, Item.Properties properties) {
        super(properties);
        this.profile = profile;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The ServerPlayer pattern match also binds the variable used to send the message; on the
        // client side nothing is sent.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.noches_muertas.heavy_turret_locked"), true);
        }
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<net.minecraft.network.chat.Component> tooltip, TooltipFlag flag) {
        // With the option off, the item adds no tooltip lines at all.
        if (!CommonConfig.ENABLE_FIREARM_TOOLTIPS.get()) {
            return;
        }
        tooltip.add(net.minecraft.network.chat.Component.m_237115_(profile.getTooltipKey()).m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("tooltip.noches_muertas.heavy_turret_locked").m_130940_(ChatFormatting.GRAY));
    }
}
