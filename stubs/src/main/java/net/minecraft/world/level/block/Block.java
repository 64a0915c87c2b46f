// Stand-in for Minecraft's Block: a block type with its properties, state definition, default state and placement/break hooks.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();            // BLOCK_STATE_REGISTRY by number
    private static final Map<BlockState, Integer> STATE_NUMBERS = new IdentityHashMap<>();

    protected final StateDefinition<Block, BlockState> f_49792_; // stateDefinition
    private BlockState f_49786_;                                  // defaultBlockState
    @Nullable private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.m_61101_(Block::m_49966_, BlockState::new);
        synchronized (STATE_IDS) {
            // Each state gets its id here, when its block is constructed, in construction order
            // and whether or not the block is ever registered; Minecraft fills its state id map
            // from the registered blocks instead.
            for (BlockState state : this.f_49792_.m_61056_()) { STATE_NUMBERS.put(state, STATE_IDS.size()); STATE_IDS.add(state); }
        }
        this.m_49959_(this.f_49792_.m_61090_());
    }

    @Override protected Block m_7374_() { return this; }

    // createBlockStateDefinition
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    // registerDefaultState
    protected final void m_49959_(BlockState state) { this.f_49786_ = state; }

    // defaultBlockState
    public final BlockState m_49966_() { return this.f_49786_; }

    // getStateDefinition
    public StateDefinition<Block, BlockState> m_49965_() { return this.f_49792_; }

    // getStateForPlacement
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) { return this.m_49966_(); }

    // setPlacedBy
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    // playerWillDestroy
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    // destroy (after removal by a player)
    public void m_6786_(LevelAccessor level, BlockPos pos, BlockState state) {
    }

    // playerDestroy: the break by a player who may harvest drops the block's loot
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // Minecraft also counts the block in the player's mined statistic here; this stub only
        // adds the exhaustion and drops the loot.
        player.m_36399_(0.005F);
        m_49881_(state, level, pos, blockEntity, player, tool);
    }

    // stepOn
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    // animateTick (client visuals)
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    // asItem: the block item registered for this block (air when there is none)
    public Item m_5456_() { return Item.m_41439_(this); }

    // getDescriptionId
    public String m_7705_() {
        if (this.descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
            this.descriptionId = id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return this.descriptionId;
    }

    // builtInRegistryHolder
    public Holder.Reference<Block> m_204297_() {
        return BuiltInRegistries.BLOCK.m_246971_(BuiltInRegistries.BLOCK.m_7854_(this)
                .orElseThrow(() -> new IllegalStateException("Unregistered block " + this)));
    }

    // box: a shape in sixteenths of a block
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    // getId
    public static int m_49956_(@Nullable BlockState state) {
        if (state == null) return 0;
        synchronized (STATE_IDS) { return STATE_NUMBERS.getOrDefault(state, 0); }
    }

    // isShapeFullBlock: one box of the shape fills the whole cube
    public static boolean m_49916_(VoxelShape shape) {
        // Minecraft compares the whole shape with the unit cube, but here one box must cover it:
        // two half-block boxes give false here, and a box larger than the cube gives true.
        for (AABB box : shape.m_83299_()) {
            if (box.f_82288_ <= 0 && box.f_82289_ <= 0 && box.f_82290_ <= 0 && box.f_82291_ >= 1 && box.f_82292_ >= 1 && box.f_82293_ >= 1) return true;
        }
        return false;
    }

    // isFaceFull: one box of the shape touches that face and covers all of it
    public static boolean m_49918_(VoxelShape shape, Direction face) {
        // Minecraft tests whether the shape's projection onto the face covers the face, so boxes
        // that fill a face only together count there but give false here.
        for (AABB b : shape.m_83299_()) {
            boolean touches = switch (face) {
                case DOWN -> b.f_82289_ <= 0; case UP -> b.f_82292_ >= 1;
                case NORTH -> b.f_82290_ <= 0; case SOUTH -> b.f_82293_ >= 1;
                case WEST -> b.f_82288_ <= 0; case EAST -> b.f_82291_ >= 1;
            };
            boolean covers = switch (face.m_122434_()) {
                case Y -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1;
                case X -> b.f_82289_ <= 0 && b.f_82292_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1;
                case Z -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82289_ <= 0 && b.f_82292_ >= 1;
            };
            if (touches && covers) return true;
        }
        return false;
    }

    // getDrops(state, level, pos, blockEntity)
    public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        return m_49874_(state, level, pos, blockEntity, null, ItemStack.f_41583_);
    }

    // getDrops(state, level, pos, blockEntity, entity, tool)
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        LootParams.Builder builder = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287286_(LootContextParams.f_81463_, tool)
                .m_287289_(LootContextParams.f_81455_, entity)
                .m_287289_(LootContextParams.f_81462_, blockEntity);
        return state.m_287290_(builder);
    }

    // dropResources(state, level, pos)
    public static void m_49950_(BlockState state, Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            m_49869_(state, serverLevel, pos, null).forEach(stack -> m_49840_(level, pos, stack));
            state.m_222967_(serverLevel, pos, ItemStack.f_41583_, true);
        }
    }

    // dropResources(state, level, pos, blockEntity, entity, tool)
    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel serverLevel) {
            m_49874_(state, serverLevel, pos, blockEntity, entity, tool).forEach(stack -> m_49840_(level, pos, stack));
            state.m_222967_(serverLevel, pos, tool, true);
        }
    }

    // popResource: an item entity near the block's centre
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Minecraft also skips the drop when the block-drops game rule is off; this stub never
        // reads game rules.
        if (level.f_46443_ || stack.m_41619_()) return;
        RandomSource random = level.f_46441_;
        double x = pos.m_123341_() + 0.5D + (random.m_188500_() - 0.5D) * 0.5D;
        double y = pos.m_123342_() + 0.5D + (random.m_188500_() - 0.5D) * 0.5D - 0.125D;
        double z = pos.m_123343_() + 0.5D + (random.m_188500_() - 0.5D) * 0.5D;
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        entity.m_32060_();
        level.m_7967_(entity);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id.toString()) + "}";
    }
}
