/*
 * Opens a container screen for a backpack held in either hand. On the server, use builds a
 * provider for BackpackMenu named after the stack and sends the hand index and a copy of the stack
 * to the client as extra screen data. Stacks are limited to a single item.
 */
package com.solnoren.item;

import com.solnoren.menu.BackpackMenu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class BackpackItem extends Item {
  private final int slotCount;

  public BackpackItem(int slotCount, Properties properties) {
    // A maximum stack size of 1 keeps each held stack to one backpack.
    super(properties.m_41487_(1));
    this.slotCount = slotCount;
  }

  public int getSlotCount() {
    return this.slotCount;
  }

  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
    ItemStack stack = player.m_21120_(hand);
    if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
      // 0 stands for the main hand and 1 for the off hand, and the same value goes to the menu and
      // to the client.
      int handIndex = hand == InteractionHand.OFF_HAND ? 1 : 0;
      MenuProvider provider = new SimpleMenuProvider(
          (containerId, inventory, menuPlayer) -> new BackpackMenu(containerId, inventory, handIndex),
          stack.m_41786_());
      NetworkHooks.openScreen(serverPlayer, provider,
          buffer -> {
            // Written in this order: the hand index first, then a copy of the stack.
            buffer.m_130130_(handIndex);
            buffer.m_130055_(stack.m_41777_());
          });
    }

    // The result type depends on whether this runs on the client; the stack itself is returned
    // unchanged.
    return InteractionResultHolder.m_19092_(stack, level.m_5776_());
  }

  @Override
  public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    tooltip.add(Component.m_237110_("tooltip.noches_muertas.backpack_slots", this.slotCount)
        .m_130940_(ChatFormatting.GRAY));
    tooltip.add(Component.m_237115_("tooltip.noches_muertas.backpack_no_nesting")
        .m_130940_(ChatFormatting.DARK_GRAY));
    tooltip.add(Component.m_237115_("tooltip.noches_muertas.backpack_equippable")
        .m_130940_(ChatFormatting.DARK_GRAY));
  }
}
