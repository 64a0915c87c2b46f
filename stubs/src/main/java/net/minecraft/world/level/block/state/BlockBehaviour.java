// Stand-in for Minecraft's BlockBehaviour: block properties and the overridable per-state behaviour; BlockStateBase forwards to it.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties f_60439_; // properties
    protected final boolean f_60443_;                    // hasCollision
    protected final float f_60444_;                      // explosionResistance
    protected final boolean f_60445_;                    // isRandomlyTicking
    protected final SoundType f_60446_;                  // soundType
    protected final float f_60447_;                      // friction
    protected final float f_60448_;                      // speedFactor
    protected final float f_60449_;                      // jumpFactor
    @Nullable protected ResourceLocation f_60440_;       // drops (loot table id), resolved lazily

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60439_ = properties;
        this.f_60443_ = properties.hasCollision;
        this.f_60444_ = properties.explosionResistance;
        this.f_60445_ = properties.isRandomlyTicking;
        this.f_60446_ = properties.soundType;
        this.f_60447_ = properties.friction;
        this.f_60448_ = properties.speedFactor;
        this.f_60449_ = properties.jumpFactor;
        this.f_60440_ = properties.drops;
    }

    protected abstract Block m_7374_(); // asBlock

    // updateShape
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    // onPlace
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    // onRemove: a block entity goes away with its block
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    // use
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    // entityInside
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    // getShape
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    // getCollisionShape
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.f_60443_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_();
    }

    // getRenderShape
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    // getSignal
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    // isSignalSource
    public boolean m_7899_(BlockState state) {
        return false;
    }

    // getFluidState
    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    // rotate
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    // mirror
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    // canSurvive
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    // canBeReplaced(state, context): replaceable blocks, unless the player holds this very block
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return state.m_247087_() && (context.m_43722_().m_41619_() || !context.m_43722_().m_150930_(this.m_7374_().m_5456_()));
    }

    // tick (scheduled)
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    // randomTick
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        this.m_213897_(state, level, pos, random);
    }

    // getMenuProvider: a block entity that is a menu provider
    @Nullable
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // Vanilla's BlockBehaviour returns null here, and only BaseEntityBlock looks up the block
        // entity. In this stub, any block whose block entity is a MenuProvider gets a menu.
        return level.m_7702_(pos) instanceof MenuProvider provider ? provider : null;
    }

    // spawnAfterBreak
    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
    }

    // getLootTable: blocks/<id> unless set
    public final ResourceLocation m_60589_() {
        if (this.f_60440_ == null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this.m_7374_());
            // Vanilla's block registry is defaulted, so an unregistered block would resolve to
            // blocks/air. This stub gives it minecraft:empty, and it drops nothing.
            this.f_60440_ = id == null ? new ResourceLocation("minecraft", "empty")
                    : new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
        }
        return this.f_60440_;
    }

    // getDrops: rolls the block's loot table
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        ResourceLocation id = this.m_60589_();
        // This check matches any id whose path is "empty", in any namespace. Vanilla skips only
        // minecraft:empty itself.
        if (id.m_135815_().equals("empty")) return List.of();
        LootParams params = builder.m_287286_(LootContextParams.f_81461_, state).m_287235_(LootContextParamSets.f_81421_);
        ServerLevel level = params.m_287258_();
        LootTable table = level.m_7654_().m_278653_().m_278676_(id);
        return table.m_287195_(params);
    }

    // isRandomlyTicking
    public boolean m_6724_(BlockState state) {
        return this.f_60445_;
    }

    /**
     * Holds only a subset of vanilla's block properties. There is no map colour, push reaction,
     * instrument, offset function or required feature flags.
     */
    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        float destroyTime;
        float explosionResistance;
        boolean isRandomlyTicking;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean requiresCorrectToolForDrops;
        boolean isAir;
        boolean replaceable;
        boolean liquid;
        boolean dynamicShape;
        float friction = 0.6F;
        float speedFactor = 1.0F;
        float jumpFactor = 1.0F;
        @Nullable ResourceLocation drops;

        private Properties() {}

        // of
        public static Properties m_284310_() { return new Properties(); }

        // copy: every property of another block
        public static Properties m_60926_(BlockBehaviour block) {
            Properties src = block.f_60439_;
            Properties p = new Properties();
            p.hasCollision = src.hasCollision;
            p.canOcclude = src.canOcclude;
            p.destroyTime = src.destroyTime;
            p.explosionResistance = src.explosionResistance;
            p.isRandomlyTicking = src.isRandomlyTicking;
            p.soundType = src.soundType;
            p.lightEmission = src.lightEmission;
            p.requiresCorrectToolForDrops = src.requiresCorrectToolForDrops;
            p.isAir = src.isAir;
            p.replaceable = src.replaceable;
            p.liquid = src.liquid;
            p.dynamicShape = src.dynamicShape;
            p.friction = src.friction;
            p.speedFactor = src.speedFactor;
            p.jumpFactor = src.jumpFactor;
            return p;
        }

        // noCollission
        public Properties m_60910_() { this.hasCollision = false; this.canOcclude = false; return this; }
        // noOcclusion
        public Properties m_60955_() { this.canOcclude = false; return this; }
        // sound
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }
        // lightLevel
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }
        // strength(destroyTime, explosionResistance)
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }
        // instabreak
        public Properties m_60966_() { return this.m_60978_(0.0F); }
        // strength(both)
        public Properties m_60978_(float strength) { return this.m_60913_(strength, strength); }
        // randomTicks
        public Properties m_60977_() { this.isRandomlyTicking = true; return this; }
        // noLootTable
        public Properties m_222994_() { this.drops = new ResourceLocation("minecraft", "empty"); return this; }
        // air
        public Properties m_60996_() { this.isAir = true; return this; }
        // requiresCorrectToolForDrops
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; }
        // replaceable
        public Properties m_278183_() { this.replaceable = true; return this; }
        // liquid
        public Properties m_278788_() { this.liquid = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState m_7160_(); // asState

        // getBlock
        public Block m_60734_() { return this.f_61112_; }
        // is(Block)
        public boolean m_60713_(Block block) { return this.f_61112_ == block; }
        public boolean is(Block block) { return m_60713_(block); } // readable twin some callers use
        // is(TagKey)
        public boolean m_204336_(TagKey<Block> tag) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this.f_61112_);
            return id != null && tag.contains(id);
        }
        // isAir
        public boolean m_60795_() { return this.f_61112_.f_60439_.isAir; }
        // canBeReplaced()
        public boolean m_247087_() { return this.f_61112_.f_60439_.replaceable; }
        // canOcclude
        public boolean m_60815_() { return this.f_61112_.f_60439_.canOcclude; }
        // getLightEmission
        public int m_60791_() { return this.f_61112_.f_60439_.lightEmission.applyAsInt(this.m_7160_()); }
        // getDestroySpeed
        public float m_60800_(BlockGetter level, BlockPos pos) { return this.f_61112_.f_60439_.destroyTime; }
        // requiresCorrectToolForDrops
        public boolean m_60834_() { return this.f_61112_.f_60439_.requiresCorrectToolForDrops; }
        // isRandomlyTicking
        public boolean m_60823_() { return this.f_61112_.m_6724_(this.m_7160_()); }
        // hasBlockEntity
        public boolean m_155947_() { return this.f_61112_ instanceof net.minecraft.world.level.block.EntityBlock; }
        // getFluidState
        public FluidState m_60819_() { return this.f_61112_.m_5888_(this.m_7160_()); }
        // rotate
        public BlockState m_60717_(Rotation rotation) { return this.f_61112_.m_6843_(this.m_7160_(), rotation); }
        // getShape
        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return this.m_60651_(level, pos, CollisionContext.m_82749_()); }
        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return this.f_61112_.m_5940_(this.m_7160_(), level, pos, context);
        }
        // getCollisionShape
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return this.m_60742_(level, pos, CollisionContext.m_82749_()); }
        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return this.f_61112_.m_5939_(this.m_7160_(), level, pos, context);
        }
        // isSolidRender
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return this.m_60815_() && Block.m_49916_(this.m_60808_(level, pos)); }
        // isFaceSturdy
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
            return Block.m_49918_(this.m_60812_(level, pos), direction);
        }
        // getSignal
        public int m_60746_(BlockGetter level, BlockPos pos, Direction direction) { return this.f_61112_.m_6378_(this.m_7160_(), level, pos, direction); }
        // canSurvive
        public boolean m_60710_(LevelReader level, BlockPos pos) { return this.f_61112_.m_7898_(this.m_7160_(), level, pos); }
        // canBeReplaced(context)
        public boolean m_60629_(BlockPlaceContext context) { return this.f_61112_.m_6864_(this.m_7160_(), context); }
        // use
        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return this.f_61112_.m_6227_(this.m_7160_(), level, hit.m_82425_(), player, hand, hit);
        }
        // entityInside
        public void m_60682_(Level level, BlockPos pos, Entity entity) { this.f_61112_.m_7892_(this.m_7160_(), level, pos, entity); }
        // getMenuProvider
        @Nullable
        public MenuProvider m_60750_(Level level, BlockPos pos) { return this.f_61112_.m_7246_(this.m_7160_(), level, pos); }
        // getDrops
        public List<ItemStack> m_287290_(LootParams.Builder builder) { return this.f_61112_.m_49635_(this.m_7160_(), builder); }
        // spawnAfterBreak
        public void m_222967_(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
            this.f_61112_.m_213646_(this.m_7160_(), level, pos, tool, dropExperience);
        }
    }
}
