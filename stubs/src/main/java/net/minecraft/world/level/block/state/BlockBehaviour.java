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

    // neighborChanged
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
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

    // attack
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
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

    // getDirectSignal
    public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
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
        return level.m_7702_(pos) instanceof MenuProvider provider ? provider : null;
    }

    // getDestroyProgress: share of the block broken per tick
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = state.m_60800_(level, pos);
        if (hardness < 0.0F) return 0.0F;
        if (hardness == 0.0F) return 1.0F;
        boolean canHarvest = !state.m_60834_() || player.m_36298_(state);
        return player.m_36281_(state) / hardness / (canHarvest ? 30.0F : 100.0F);
    }

    // spawnAfterBreak
    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
    }

    // getLootTable: blocks/<id> unless set
    public final ResourceLocation m_60589_() {
        if (this.f_60440_ == null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this.m_7374_());
            this.f_60440_ = id == null ? new ResourceLocation("minecraft", "empty")
                    : new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
        }
        return this.f_60440_;
    }

    // getDrops: rolls the block's loot table
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        ResourceLocation id = this.m_60589_();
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

    // getExplosionResistance
    public float m_7325_() {
        return this.f_60444_;
    }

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
        // friction
        public Properties m_60911_(float f) { this.friction = f; return this; }
        // speedFactor
        public Properties m_60956_(float f) { this.speedFactor = f; return this; }
        // jumpFactor
        public Properties m_60967_(float f) { this.jumpFactor = f; return this; }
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
        // dynamicShape
        public Properties m_60988_() { this.dynamicShape = true; return this; }
        // noLootTable
        public Properties m_222994_() { this.drops = new ResourceLocation("minecraft", "empty"); return this; }
        // dropsLike
        public Properties m_60916_(Block block) { this.drops = block.m_60589_(); return this; }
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
        // liquid
        public boolean m_278721_() { return this.f_61112_.f_60439_.liquid; }
        // canOcclude
        public boolean m_60815_() { return this.f_61112_.f_60439_.canOcclude; }
        // getLightEmission
        public int m_60791_() { return this.f_61112_.f_60439_.lightEmission.applyAsInt(this.m_7160_()); }
        // getDestroySpeed
        public float m_60800_(BlockGetter level, BlockPos pos) { return this.f_61112_.f_60439_.destroyTime; }
        // requiresCorrectToolForDrops
        public boolean m_60834_() { return this.f_61112_.f_60439_.requiresCorrectToolForDrops; }
        // getSoundType
        public SoundType m_60827_() { return this.f_61112_.f_60446_; }
        // isRandomlyTicking
        public boolean m_60823_() { return this.f_61112_.m_6724_(this.m_7160_()); }
        // hasBlockEntity
        public boolean m_155947_() { return this.f_61112_ instanceof net.minecraft.world.level.block.EntityBlock; }
        // getRenderShape
        public RenderShape m_60799_() { return this.f_61112_.m_7514_(this.m_7160_()); }
        // getFluidState
        public FluidState m_60819_() { return this.f_61112_.m_5888_(this.m_7160_()); }
        // rotate
        public BlockState m_60717_(Rotation rotation) { return this.f_61112_.m_6843_(this.m_7160_(), rotation); }
        // mirror
        public BlockState m_60715_(Mirror mirror) { return this.f_61112_.m_6943_(this.m_7160_(), mirror); }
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
        // isCollisionShapeFullBlock
        public boolean m_60838_(BlockGetter level, BlockPos pos) { return Block.m_49916_(this.m_60812_(level, pos)); }
        // blocksMotion
        public boolean m_280296_() { return this.f_61112_.f_60443_ && !this.m_60795_(); }
        // isSolid
        public boolean m_280555_() { return this.m_280296_() && !this.m_278721_(); }
        // isSolidRender
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return this.m_60815_() && Block.m_49916_(this.m_60808_(level, pos)); }
        // isRedstoneConductor
        public boolean m_60796_(BlockGetter level, BlockPos pos) { return this.m_60804_(level, pos) && !this.m_60803_(); }
        // isFaceSturdy
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
            return Block.m_49918_(this.m_60812_(level, pos), direction);
        }
        // isSignalSource
        public boolean m_60803_() { return this.f_61112_.m_7899_(this.m_7160_()); }
        // getSignal
        public int m_60746_(BlockGetter level, BlockPos pos, Direction direction) { return this.f_61112_.m_6378_(this.m_7160_(), level, pos, direction); }
        // getDirectSignal
        public int m_60775_(BlockGetter level, BlockPos pos, Direction direction) { return this.f_61112_.m_6376_(this.m_7160_(), level, pos, direction); }
        // canSurvive
        public boolean m_60710_(LevelReader level, BlockPos pos) { return this.f_61112_.m_7898_(this.m_7160_(), level, pos); }
        // canBeReplaced(context)
        public boolean m_60629_(BlockPlaceContext context) { return this.f_61112_.m_6864_(this.m_7160_(), context); }
        // updateShape
        public BlockState m_60705_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return this.f_61112_.m_7417_(this.m_7160_(), direction, neighborState, level, pos, neighborPos);
        }
        // neighborChanged
        public void m_60690_(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
            this.f_61112_.m_6861_(this.m_7160_(), level, pos, neighborBlock, neighborPos, movedByPiston);
        }
        // onPlace
        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            this.f_61112_.m_6807_(this.m_7160_(), level, pos, oldState, movedByPiston);
        }
        // onRemove
        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
            this.f_61112_.m_6810_(this.m_7160_(), level, pos, newState, movedByPiston);
        }
        // use
        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return this.f_61112_.m_6227_(this.m_7160_(), level, hit.m_82425_(), player, hand, hit);
        }
        // attack
        public void m_60686_(Level level, BlockPos pos, Player player) { this.f_61112_.m_6256_(this.m_7160_(), level, pos, player); }
        // entityInside
        public void m_60682_(Level level, BlockPos pos, Entity entity) { this.f_61112_.m_7892_(this.m_7160_(), level, pos, entity); }
        // tick
        public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { this.f_61112_.m_213897_(this.m_7160_(), level, pos, random); }
        // randomTick
        public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) { this.f_61112_.m_213898_(this.m_7160_(), level, pos, random); }
        // getMenuProvider
        @Nullable
        public MenuProvider m_60750_(Level level, BlockPos pos) { return this.f_61112_.m_7246_(this.m_7160_(), level, pos); }
        // getDestroyProgress
        public float m_60625_(Player player, BlockGetter level, BlockPos pos) { return this.f_61112_.m_5880_(this.m_7160_(), player, level, pos); }
        // getDrops
        public List<ItemStack> m_287290_(LootParams.Builder builder) { return this.f_61112_.m_49635_(this.m_7160_(), builder); }
        // spawnAfterBreak
        public void m_222967_(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
            this.f_61112_.m_213646_(this.m_7160_(), level, pos, tool, dropExperience);
        }

        // Forge: getExplosionResistance(level, pos, explosion)
        public float getExplosionResistance(BlockGetter level, BlockPos pos, net.minecraft.world.level.Explosion explosion) {
            return this.f_61112_.getExplosionResistance(this.m_7160_(), level, pos, explosion);
        }
        // Forge: onDestroyedByPlayer
        public boolean onDestroyedByPlayer(Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
            return this.f_61112_.onDestroyedByPlayer(this.m_7160_(), level, pos, player, willHarvest, fluid);
        }
        // Forge: canHarvestBlock
        public boolean canHarvestBlock(BlockGetter level, BlockPos pos, Player player) {
            return this.f_61112_.canHarvestBlock(this.m_7160_(), level, pos, player);
        }
        // Forge: getLightEmission(level, pos)
        public int getLightEmission(BlockGetter level, BlockPos pos) { return this.m_60791_(); }
    }
}
