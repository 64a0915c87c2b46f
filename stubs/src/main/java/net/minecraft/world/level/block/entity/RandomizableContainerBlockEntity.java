// Stand-in for Minecraft's RandomizableContainerBlockEntity: a container that fills itself from a loot table (with a seed) when first opened or read.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    @Nullable protected ResourceLocation f_59605_; // lootTable
    protected long f_59606_;                       // lootTableSeed

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // setLootTable(table, seed)
    public void m_59626_(ResourceLocation table, long seed) {
        this.f_59605_ = table;
        this.f_59606_ = seed;
    }

    // tryLoadLootTable
    protected boolean m_59631_(CompoundTag tag) {
        if (tag.m_128425_("LootTable", 8)) {
            this.f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
            this.f_59606_ = tag.m_128454_("LootTableSeed");
            return true;
        }
        return false;
    }

    // trySaveLootTable
    protected boolean m_59634_(CompoundTag tag) {
        if (this.f_59605_ == null) return false;
        tag.m_128359_("LootTable", this.f_59605_.toString());
        if (this.f_59606_ != 0L) tag.m_128356_("LootTableSeed", this.f_59606_);
        return true;
    }

    // unpackLootTable: rolls the table into the slots once, then forgets it
    public void m_59640_(@Nullable Player player) {
        if (this.f_59605_ == null || !(this.f_58857_ instanceof ServerLevel level) || level.m_7654_() == null) return;
        // Vanilla also fires the generate-loot advancement trigger here when the player is a
        // server player. This stub does not.
        LootTable table = level.m_7654_().m_278653_().m_278676_(this.f_59605_);
        this.f_59605_ = null;
        LootParams.Builder builder = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(this.f_58858_));
        if (player != null) builder.m_287239_(player.m_36336_()).m_287286_(LootContextParams.f_81455_, player);
        table.m_287188_(this, builder.m_287235_(LootContextParamSets.f_81411_), this.f_59606_);
        this.m_6596_();
    }

    // getItems / setItems
    protected abstract NonNullList<ItemStack> m_7086_();

    @Override
    public boolean m_7983_() {
        this.m_59640_(null);
        return this.m_7086_().stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        this.m_59640_(null);
        return this.m_7086_().get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        this.m_59640_(null);
        ItemStack taken = ContainerHelper.m_18969_(this.m_7086_(), slot, amount);
        if (!taken.m_41619_()) this.m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        this.m_59640_(null);
        return ContainerHelper.m_18966_(this.m_7086_(), slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.m_59640_(null);
        this.m_7086_().set(slot, stack);
        if (stack.m_41613_() > this.m_6893_()) stack.m_41764_(this.m_6893_());
        this.m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) { return Container.m_272074_(this, player); }

    @Override
    public void m_6211_() { this.m_7086_().clear(); }

    /**
     * Vanilla's canOpen also refuses spectators while a loot table is still set, so a spectator
     * never unpacks it. This stub has no such check, so a spectator's open rolls the loot.
     */
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        if (!this.m_7525_(player)) return null;
        this.m_59640_(inventory.f_35978_);
        return this.m_6555_(containerId, inventory);
    }
}
