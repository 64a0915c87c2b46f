// Stand-in for Minecraft's BaseContainerBlockEntity: a block entity that is a named, optionally locked container with a menu.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    private String lockKey = "";
    @Nullable private Component name;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.lockKey = tag.m_128461_("Lock");
        this.name = tag.m_128425_("CustomName", 8) ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!this.lockKey.isEmpty()) tag.m_128359_("Lock", this.lockKey);
        if (this.name != null) tag.m_128359_("CustomName", this.name.getString());
    }

    // getName
    public Component m_7755_() { return this.name != null ? this.name : this.m_6820_(); }
    // getDisplayName
    @Override public Component m_5446_() { return this.m_7755_(); }
    // getDefaultName
    protected abstract Component m_6820_();

    // canOpen: a locked container opens only for a held item named like the lock
    public boolean m_7525_(Player player) {
        // In vanilla, spectators always pass a lock, and a refused player gets a "locked" message
        // and a sound. This stub checks only the held item's name and returns false silently.
        if (this.lockKey.isEmpty()) return true;
        ItemStack held = player.m_21205_();
        return !held.m_41619_() && held.m_41788_() && this.lockKey.equals(held.m_41786_().getString());
    }

    // createMenu(id, inventory, player)
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return this.m_7525_(player) ? this.m_6555_(containerId, inventory) : null;
    }

    // createMenu(id, inventory)
    protected abstract AbstractContainerMenu m_6555_(int containerId, Inventory inventory);
}
