// Stand-in for Minecraft's BlockEntityType: a factory of block entities, valid for a set of blocks.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Only three types exist here. Vanilla registers a type for every block-entity kind, shulker
     * box and banner included.
     */
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = m_58956_("chest", Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_)); // CHEST
    public static final BlockEntityType<BarrelBlockEntity> f_58942_ = m_58956_("barrel", Builder.m_155273_(BarrelBlockEntity::new, Blocks.f_50618_)); // BARREL
    public static final BlockEntityType<CampfireBlockEntity> f_58911_ = m_58956_("campfire", Builder.m_155273_(CampfireBlockEntity::new, Blocks.f_50683_)); // CAMPFIRE

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    // dataType is the (absent) datafixer type; callers pass null
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable Object dataType) {
        this.factory = factory;
        this.validBlocks = Set.copyOf(validBlocks);
    }

    // register
    private static <T extends BlockEntity> BlockEntityType<T> m_58956_(String id, Builder<T> builder) {
        // Vanilla fetches a datafixer choice type for the id at this point. This stub passes null,
        // and the constructor ignores the value.
        BlockEntityType<T> type = builder.m_58966_(null);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    // getKey
    @Nullable
    public static ResourceLocation m_58954_(BlockEntityType<?> type) { return BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type); }

    // create
    @Nullable
    public T m_155264_(BlockPos pos, BlockState state) { return this.factory.m_155267_(pos, state); }

    @Override
    public String toString() {
        ResourceLocation id = m_58954_(this);
        return "BlockEntityType{" + (id == null ? "unregistered" : id) + "}";
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        // of
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory, Set.of(blocks));
        }

        // build(dataType)
        public BlockEntityType<T> m_58966_(@Nullable Object dataType) {
            return new BlockEntityType<>(this.factory, this.validBlocks, dataType);
        }
    }
}
