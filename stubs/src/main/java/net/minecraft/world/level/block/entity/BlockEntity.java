// Stand-in for Minecraft's BlockEntity: data attached to a block position, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class BlockEntity extends CapabilityProvider<BlockEntity> {
    private final BlockEntityType<?> type;
    @Nullable protected Level f_58857_;   // level
    protected final BlockPos f_58858_;    // worldPosition
    protected boolean f_58859_;           // remove
    private BlockState blockState;
    @Nullable private CompoundTag customPersistentData;
    private boolean unsaved;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(BlockEntity.class);
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    // getLevel / setLevel / hasLevel
    @Nullable public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { this.f_58857_ = level; }

    // getBlockPos
    public BlockPos m_58899_() { return f_58858_; }

    // getBlockState: kept in step with the level when the block there is still this entity's block
    public BlockState m_58900_() {
        if (f_58857_ != null) {
            BlockState current = f_58857_.m_8055_(f_58858_);
            if (current.m_60734_() == blockState.m_60734_()) blockState = current;
        }
        return blockState;
    }

    // setBlockState
    public void m_155250_(BlockState state) { this.blockState = state; }

    // getType
    public BlockEntityType<?> m_58903_() { return type; }

    // isRemoved / setRemoved / clearRemoved
    public boolean m_58901_() { return f_58859_; }
    public void m_7651_() { this.f_58859_ = true; this.invalidateCaps(); }
    public void m_6339_() { this.f_58859_ = false; }

    // load
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128425_("ForgeData", 10)) this.customPersistentData = tag.m_128469_("ForgeData");
    }

    // saveAdditional
    protected void m_183515_(CompoundTag tag) {
        if (this.customPersistentData != null) tag.m_128365_("ForgeData", this.customPersistentData.m_6426_());
    }

    // setChanged
    public void m_6596_() {
        if (this.f_58857_ != null) m_155232_(this.f_58857_, this.f_58858_, this.blockState);
        this.unsaved = true;
    }

    // setChanged(level, pos, state): the chunk holding it needs saving (chunks are not saved here)
    protected static void m_155232_(Level level, BlockPos pos, BlockState state) {
        BlockEntity entity = level.m_7702_(pos);
        if (entity != null) entity.unsaved = true;
    }

    // Forge: data other mods attach, saved under "ForgeData"
    public CompoundTag getPersistentData() {
        if (this.customPersistentData == null) this.customPersistentData = new CompoundTag();
        return this.customPersistentData;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "@" + f_58858_; }
}
