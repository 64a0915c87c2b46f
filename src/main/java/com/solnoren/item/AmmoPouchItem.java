/*
 * Backpack variant for ammunition: accepts reports whether a stack holds one of six listed
 * ammunition or fuel items, and the tooltip shows pouch-specific lines in place of the backpack's.
 * Slot count and opening behaviour come from BackpackItem.
 */
package com.solnoren.item;

import com.solnoren.registry.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class AmmoPouchItem extends BackpackItem {
    public AmmoPouchItem(int slotCount, Properties properties) {
        super(slotCount, properties);
    }

    public static boolean accepts(ItemStack stack) {
        // Empty stacks are refused before their item is compared.
        if (stack.m_41619_()) {
            return false;
        }

        Item item = stack.m_41720_();
        return item == ModItems.SCRAP_ROUNDS.get()
                || item == ModItems.IMPROVISED_SHELLS.get()
                || item == ModItems.HEAVY_ROUNDS.get()
                || item == ModItems.BREACHER_SHELLS.get()
                || item == ModItems.LAUNCHER_GRENADE.get()
                || item == ModItems.FUEL_TANK.get();
    }

    /**
     * The backpack tooltip is not called, so only these three lines appear, the first one carrying
     * the slot count.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("tooltip.noches_muertas.ammo_pouch_slots", getSlotCount())
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.ammo_pouch_accepts")
                .m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("tooltip.noches_muertas.ammo_pouch_auto_use")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
