// Stand-in for Minecraft's CampfireBlockEntity: the four items lying on a campfire (no cooking here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);

    public CampfireBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.f_58911_, pos, state); }

    /**
     * Vanilla also loads and saves the CookingTimes and CookingTotalTimes arrays. This stub keeps
     * only the four items.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.items.clear();
        ContainerHelper.m_18980_(tag, this.items);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18976_(tag, this.items, true);
    }
}
