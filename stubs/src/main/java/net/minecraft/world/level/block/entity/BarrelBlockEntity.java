// Stand-in for Minecraft's BarrelBlockEntity: a 27-slot barrel that shows OPEN while someone has it open.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BarrelBlockEntity extends RandomizableContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
    private int openCount;

    public BarrelBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.f_58942_, pos, state); }

    @Override public int m_6643_() { return 27; }
    @Override protected Component m_6820_() { return Component.m_237115_("container.barrel"); }
    @Override protected NonNullList<ItemStack> m_7086_() { return this.items; }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        if (!this.m_59631_(tag)) ContainerHelper.m_18980_(tag, this.items);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!this.m_59634_(tag)) ContainerHelper.m_18973_(tag, this.items);
    }

    @Override
    public void m_5856_(Player player) { if (!player.m_5833_() && openCount++ == 0) setOpen(true); }

    @Override
    public void m_5785_(Player player) { if (!player.m_5833_() && openCount > 0 && --openCount == 0) setOpen(false); }

    /**
     * Vanilla also plays the barrel's open and close sounds and rechecks who has it open on
     * scheduled ticks. This stub only flips OPEN with update flag 3.
     */
    private void setOpen(boolean open) {
        BlockState state = this.m_58900_();
        if (this.f_58857_ != null && state.m_61138_(BarrelBlock.f_49043_)) this.f_58857_.m_7731_(this.f_58858_, state.m_61124_(BarrelBlock.f_49043_, open), 3);
    }

    @Override
    protected AbstractContainerMenu m_6555_(int containerId, Inventory inventory) { return ChestMenu.m_39237_(containerId, inventory, this); }
}
