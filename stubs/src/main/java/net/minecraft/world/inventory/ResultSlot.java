// Stand-in for Minecraft's ResultSlot: the crafting output; taking it uses up one of each grid item.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return false; }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        stack.m_41678_(player.m_9236_(), player, stack.m_41613_());
        for (int i = 0; i < this.craftSlots.m_6643_(); i++) {
            ItemStack here = this.craftSlots.m_8020_(i);
            if (here.m_41619_()) continue;
            // Remainders come from each grid item, not from the recipe's remaining items as in
            // Minecraft, and are never merged into a matching grid stack.
            ItemStack remainder = here.getCraftingRemainingItem();
            this.craftSlots.m_7407_(i, 1);
            if (!remainder.m_41619_()) {
                if (this.craftSlots.m_8020_(i).m_41619_()) this.craftSlots.m_6836_(i, remainder);
                else if (!player.m_150109_().m_36054_(remainder)) player.m_36176_(remainder, false);
            }
        }
    }
}
