// Stand-in for Minecraft's ContainerSynchronizer: where a server menu sends its slot and data changes.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    // sendSlotChange
    void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack);

    // sendCarriedChange
    void m_142529_(AbstractContainerMenu menu, ItemStack stack);

    // sendDataChange
    void m_142145_(AbstractContainerMenu menu, int id, int value);
}
