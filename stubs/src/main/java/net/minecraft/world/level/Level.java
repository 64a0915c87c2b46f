// Stand-in for Minecraft's Level: blocks in a map over a flat floor, block entities, entities, time, weather and rules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    public static final ResourceKey<Level> OVERWORLD = f_46428_;
    public static final ResourceKey<Level> NETHER = f_46429_;
    public static final int FLOOR_TOP = 63;

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public final RandomSource f_46441_;
    public final RandomSource random;
    public final boolean f_46443_;
    protected final Store store;
    private DamageSources damageSources;

    // The state of one dimension; a client-side Level may view the same Store as its ServerLevel.
    protected static final class Store {
        final ResourceKey<Level> dimension;
        final DimensionType type;
        final PrimaryLevelData data;
        final RandomSource random;
        final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
        final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
        final Map<Long, BlockEntityTicker<?>> tickers = new LinkedHashMap<>();
        final Map<Long, Integer> lightSources = new HashMap<>();
        final Set<Long> randomTicking = new HashSet<>();
        final Map<Integer, Entity> entities = new LinkedHashMap<>();
        final Map<UUID, Entity> byUuid = new HashMap<>();
        final Map<Long, LevelChunk> loadedChunks = new LinkedHashMap<>();
        final Set<Long> generatedChunks = new HashSet<>();
        final List<ScheduledTick> scheduledTicks = new ArrayList<>();
        final Map<Long, ResourceKey<Biome>> biomes = new HashMap<>();
        final WorldBorder border = new WorldBorder();
        ResourceKey<Biome> defaultBiome;
        net.minecraft.world.item.crafting.RecipeManager recipes = new net.minecraft.world.item.crafting.RecipeManager();

        Store(ResourceKey<Level> dimension, PrimaryLevelData data) {
            this.dimension = dimension;
            this.data = data;
            this.type = dimension == f_46429_ ? DimensionType.NETHER : dimension == f_46430_ ? DimensionType.END : DimensionType.OVERWORLD;
            this.random = RandomSource.m_216335_(data.seed ^ dimension.m_135782_().hashCode());
            this.defaultBiome = dimension == f_46429_ ? Biomes.f_48209_ : dimension == f_46430_ ? Biomes.f_48210_ : Biomes.f_48202_;
        }
    }

    protected record ScheduledTick(BlockPos pos, @Nullable Block block, @Nullable Fluid fluid, long due) {}

    protected Level(ResourceKey<Level> dimension, PrimaryLevelData data, boolean clientSide) {
        this(new Store(dimension, data), clientSide);
    }

    // A view sharing the blocks, entities and clock of another level (the client level over the server level).
    protected Level(Level source, boolean clientSide) {
        this(source.store, clientSide);
    }

    private Level(Store store, boolean clientSide) {
        this.store = store;
        this.f_46443_ = clientSide;
        this.f_46441_ = store.random;
        this.random = store.random;
    }

    // ---- identity, clock, weather ----

    // isClientSide
    @Override public boolean m_5776_() { return f_46443_; }

    // dimension
    public ResourceKey<Level> m_46472_() { return store.dimension; }
    public ResourceKey<Level> dimension() { return m_46472_(); }

    @Override public DimensionType m_6042_() { return store.type; }
    @Override public LevelData m_6106_() { return store.data; }
    @Override public RandomSource m_213780_() { return f_46441_; }
    @Nullable @Override public MinecraftServer m_7654_() { return null; }

    @Override public int m_141928_() { return store.type.m_156733_(); }
    @Override public int m_141937_() { return store.type.m_156732_(); }

    // getGameTime
    public long m_46467_() { return store.data.gameTime; }
    // getDayTime
    public long m_46468_() { return store.data.dayTime; }
    // getGameRules
    public GameRules m_46469_() { return store.data.gameRules; }

    // getTimeOfDay
    public float m_46942_(float partialTick) { return store.type.m_63904_(m_46468_()); }
    // getMoonPhase
    public int m_46941_() { return store.type.m_63936_(m_46468_()); }
    // getMoonBrightness
    public float m_46940_() { return DimensionType.f_63844_[m_46941_()]; }

    // getSkyDarken: vanilla's darkness 0..11 from the sun angle, rain and thunder
    @Override public int m_7445_() {
        double sun = 1.0D - (Math.cos(m_46942_(1.0F) * Math.PI * 2.0D) * 2.0D + 0.5D);
        sun = Math.max(0.0D, Math.min(1.0D, sun));
        double light = 1.0D - sun;
        light *= 1.0D - m_46722_(1.0F) * 5.0F / 16.0D;
        light *= 1.0D - m_46661_(1.0F) * 5.0F / 16.0D;
        return (int) ((1.0D - light) * 11.0D);
    }

    // isDay / isNight
    public boolean m_46461_() { return !store.type.m_63967_() && m_7445_() < 4; }

    // getRainLevel / getThunderLevel: weather reaches levels with a sky only
    public float m_46722_(float partialTick) { return store.type.m_63935_() && store.data.raining ? 1.0F : 0.0F; }
    /**
     * Rain and thunder levels jump straight to 1 or 0 from the weather flags, and partialTick is
     * ignored; vanilla fades them in and out over several ticks and blends them by partialTick.
     */
    public float m_46661_(float partialTick) { return store.type.m_63935_() && store.data.thundering ? m_46722_(partialTick) : 0.0F; }
    // isRaining / isThundering
    public boolean m_46471_() { return m_46722_(1.0F) > 0.2F; }

    // isRainingAt
    public boolean m_46758_(BlockPos pos) {
        if (!m_46471_() || !m_45527_(pos)) return false;
        if (m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) > pos.m_123342_()) return false;
        return m_204166_(pos).m_203334_().m_264600_(pos) == Biome.Precipitation.RAIN;
    }

    // getCurrentDifficultyAt
    @Override public DifficultyInstance m_6436_(BlockPos pos) {
        // Inhabited time is always 0 here; vanilla passes the inhabited time of the chunk at pos
        // when that chunk is loaded, which raises local difficulty over time.
        return new DifficultyInstance(m_46791_(), m_46468_(), 0L, m_46940_());
    }
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return m_6436_(pos); }

    // damageSources
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(m_9598_());
        return damageSources;
    }
    public DamageSources damageSources() { return m_269111_(); }

    // getRecipeManager: the server's recipes (a client view shares them)
    public net.minecraft.world.item.crafting.RecipeManager m_7465_() { return store.recipes; }
    protected void useRecipes(net.minecraft.world.item.crafting.RecipeManager recipes) { store.recipes = recipes; }

    @Override public WorldBorder m_6857_() { return store.border; }

    // getSeaLevel
    public int getSeaLevel() { return m_5736_(); }

    // ---- blocks ----

    private static long column(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

    // The flat floor: y <= 63 solid (bedrock at the bottom), air above.
    protected BlockState floorAt(int y) {
        if (y > FLOOR_TOP || y < m_141937_()) return Blocks.f_50016_.m_49966_();
        if (store.dimension == f_46429_) return y == m_141937_() ? Blocks.f_50752_.m_49966_() : Blocks.f_50134_.m_49966_();
        if (store.dimension == f_46430_) return Blocks.f_50259_.m_49966_();
        if (y == m_141937_()) return Blocks.f_50752_.m_49966_();
        return y == FLOOR_TOP ? Blocks.f_50440_.m_49966_() : Blocks.f_50493_.m_49966_();
    }

    @Override public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (m_151562_(y)) return Blocks.f_50016_.m_49966_();
        TreeMap<Integer, BlockState> col = store.columns.get(column(pos.m_123341_(), pos.m_123343_()));
        BlockState placed = col == null ? null : col.get(y);
        return placed != null ? placed : floorAt(y);
    }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    @Override public FluidState m_6425_(BlockPos pos) {
        return m_151570_(pos) ? net.minecraft.world.level.material.Fluids.f_76191_.m_76145_() : m_8055_(pos).m_60819_();
    }

    // setBlockAndUpdate
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6933_(pos, state, flags, 512); }

    // setBlock: stores the state, runs onRemove/onPlace, keeps the block entity in step, updates neighbour shapes
    @Override public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151570_(pos)) return false;
        BlockPos p = pos.m_7949_();
        BlockState old = m_8055_(p);
        if (old == state) return false;
        long key = p.m_121878_();
        TreeMap<Integer, BlockState> col = store.columns.computeIfAbsent(column(p.m_123341_(), p.m_123343_()), k -> new TreeMap<>());
        if (state == floorAt(p.m_123342_())) col.remove(p.m_123342_()); else col.put(p.m_123342_(), state);
        int light = state.m_60791_();
        if (light > 0) store.lightSources.put(key, light); else store.lightSources.remove(key);
        if (state.m_60823_()) store.randomTicking.add(key); else store.randomTicking.remove(key);

        boolean moved = (flags & 64) != 0;
        if (!f_46443_) old.m_60734_().m_6810_(old, this, p, state, moved);
        BlockEntity existing = store.blockEntities.get(key);
        if (existing != null && !state.m_60713_(old.m_60734_())) {
            m_46747_(p);
            existing = null;
        }
        if (!f_46443_) state.m_60734_().m_6807_(state, this, p, old, moved);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity be = store.blockEntities.get(key);
            if (be == null) {
                be = entityBlock.m_142194_(p, state);
                if (be != null) m_151523_(be);
            } else {
                be.m_155250_(state);
            }
            if (be != null) updateTicker(key, entityBlock, state, be);
        }
        // Bit 1 (notify neighbours) and bit 2 (send to clients) of flags have no effect in this
        // stub; vanilla runs neighbour updates and client syncing from them.
        if ((flags & 16) == 0 && recursionLeft > 0) updateNeighbourShapes(p, state, flags & -34, recursionLeft - 1);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateTicker(long key, EntityBlock block, BlockState state, BlockEntity be) {
        BlockEntityTicker ticker = block.m_142354_(this, state, (BlockEntityType) be.m_58903_());
        if (ticker != null) store.tickers.put(key, ticker); else store.tickers.remove(key);
    }

    // Each neighbour re-checks its shape against the new state (doors, double plants...).
    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        Direction[] dirs = Direction.values();
        // Neighbours are visited in Direction declaration order: down, up, north, south, west,
        // east. Vanilla uses west, east, north, south, down, up. On a client-side level, a
        // neighbour whose shape turns to air is still destroyed here, whereas vanilla leaves it in
        // place.
        for (Direction dir : dirs) {
            BlockPos np = pos.m_121945_(dir);
            BlockState neighbour = m_8055_(np);
            if (neighbour.m_60795_()) continue;
            Direction towardUs = dirs[dir.ordinal() ^ 1];
            BlockState updated = neighbour.m_60734_().m_7417_(neighbour, towardUs, state, this, np, pos);
            if (updated != neighbour) {
                if (updated.m_60795_()) m_7740_(np, true, null, recursionLeft);
                else m_6933_(np, updated, flags & -33, recursionLeft);
            }
        }
    }

    @Override public boolean m_7471_(BlockPos pos, boolean moved) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moved ? 64 : 0));
    }

    @Override public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity entity, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        FluidState fluid = m_6425_(pos);
        if (drop && !f_46443_) {
            BlockEntity be = state.m_155947_() ? m_7702_(pos) : null;
            Block.m_49881_(state, this, pos, be, entity, ItemStack.f_41583_);
        }
        return m_6933_(pos, fluid.m_76188_(), 3, recursionLeft);
    }

    // ---- block entities ----

    @Nullable @Override public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity be = store.blockEntities.get(pos.m_121878_());
        return be == null || be.m_58901_() ? null : be;
    }

    // setBlockEntity
    public void m_151523_(BlockEntity be) {
        long key = be.m_58899_().m_121878_();
        // There is no check that the block at the entity's position has a block entity; vanilla
        // leaves the entity out when it does not.
        BlockEntity old = store.blockEntities.put(key, be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
        be.m_6339_();
    }

    // removeBlockEntity
    public void m_46747_(BlockPos pos) {
        long key = pos.m_121878_();
        BlockEntity be = store.blockEntities.remove(key);
        store.tickers.remove(key);
        if (be != null) be.m_7651_();
    }

    // Stand-in: every block entity of this level
    public List<BlockEntity> blockEntities() { return new ArrayList<>(store.blockEntities.values()); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        // Every ticker runs whether or not its chunk is loaded; vanilla ticks a block entity only
        // while its chunk is ticking.
        for (Map.Entry<Long, BlockEntityTicker<?>> e : new ArrayList<>(store.tickers.entrySet())) {
            BlockEntity be = store.blockEntities.get(e.getKey());
            if (be == null || be.m_58901_()) continue;
            ((BlockEntityTicker) e.getValue()).m_155252_(this, be.m_58899_(), be.m_58900_(), be);
        }
    }

    // ---- ticks ----

    @Override public void m_186460_(BlockPos pos, Block block, int delay) {
        // Each request adds a tick, on a client-side level too; vanilla keeps at most one pending
        // tick per position and block or fluid, and drops ticks scheduled on the client.
        store.scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, null, m_46467_() + delay));
    }

    @Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        store.scheduledTicks.add(new ScheduledTick(pos.m_7949_(), null, fluid, m_46467_() + delay));
    }

    // Scheduled ticks that are due and still matching, in the order they were asked.
    protected List<ScheduledTick> takeDueTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        store.scheduledTicks.removeIf(t -> {
            // Due ticks come back in request order; vanilla orders them by due time, then
            // priority, then scheduling order.
            if (t.due() > m_46467_()) return false;
            due.add(t);
            return true;
        });
        return due;
    }

    protected Set<Long> randomTickingBlocks() { return store.randomTicking; }

    // ---- light and heights ----

    @Override public int m_45517_(LightLayer layer, BlockPos pos) {
        // Sky light is 15 wherever the sky is visible and 0 elsewhere. Block light is the
        // brightest source minus its Manhattan distance, and walls do not block it. Vanilla
        // spreads both kinds of light block by block, so solid blocks stop it.
        if (layer == LightLayer.SKY) return store.type.m_63935_() && m_45527_(pos) ? 15 : 0;
        int best = m_8055_(pos).m_60791_();
        for (Map.Entry<Long, Integer> e : store.lightSources.entrySet()) {
            BlockPos src = BlockPos.m_122022_(e.getKey());
            best = Math.max(best, e.getValue() - src.m_123333_(pos));
        }
        return Math.max(0, Math.min(15, best));
    }

    @Override public int m_6924_(Heightmap.Types type, int x, int z) {
        Predicate<BlockState> counts = type.m_64299_();
        TreeMap<Integer, BlockState> col = store.columns.get(column(x, z));
        int floorTop = Math.min(FLOOR_TOP, m_151558_() - 1);
        if (col != null) {
            for (Map.Entry<Integer, BlockState> e : col.descendingMap().entrySet()) {
                if (e.getKey() <= floorTop) break;
                if (counts.test(e.getValue())) return e.getKey() + 1;
            }
        }
        for (int y = floorTop; y >= m_141937_(); y--) {
            BlockState placed = col == null ? null : col.get(y);
            if (counts.test(placed != null ? placed : floorAt(y))) return y + 1;
        }
        return m_141937_();
    }

    // ---- biomes ----

    @Override public Holder<Biome> m_204166_(BlockPos pos) {
        // Biomes are looked up per 16x16 chunk column here; vanilla stores them per 4x4x4 cell.
        ResourceKey<Biome> key = store.biomes.getOrDefault(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4), store.defaultBiome);
        return BuiltInRegistries.byKey(Registries.f_256952_).m_246971_(key);
    }
    public Holder<Biome> getBiome(BlockPos pos) { return m_204166_(pos); }

    // ---- chunks ----

    @Override public boolean m_7232_(int chunkX, int chunkZ) { return isChunkLoaded(chunkX, chunkZ); }
    public boolean hasChunkAt(BlockPos pos) { return m_46805_(pos); }

    // isLoaded
    public boolean m_46749_(BlockPos pos) { return !m_151570_(pos) && m_46805_(pos); }

    // Stand-in rule: a chunk is loaded when it was loaded around a player (see ServerLevel) or is a spawn chunk.
    protected boolean isChunkLoaded(int chunkX, int chunkZ) {
        return store.loadedChunks.containsKey(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    protected LevelChunk loadChunk(int chunkX, int chunkZ, boolean ticket) {
        long key = ChunkPos.m_45589_(chunkX, chunkZ);
        LevelChunk chunk = store.loadedChunks.get(key);
        if (chunk != null) return chunk;
        chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
        store.loadedChunks.put(key, chunk);
        boolean fresh = store.generatedChunks.add(key);
        if (!f_46443_) net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ChunkEvent.Load(chunk, fresh));
        return chunk;
    }

    @Nullable
    protected LevelChunk unloadChunk(long key) { return store.loadedChunks.remove(key); }
    protected Set<Long> loadedChunkKeys() { return store.loadedChunks.keySet(); }
    protected Set<Long> generatedChunkKeys() { return store.generatedChunks; }

    // ---- entities ----

    @Override public boolean m_7967_(Entity entity) {
        if (store.byUuid.containsKey(entity.m_20148_()) || entity.m_213877_()) return false;
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityJoinLevelEvent(entity, this))) return false;
        store.entities.put(entity.m_19879_(), entity);
        store.byUuid.put(entity.m_20148_(), entity);
        return true;
    }
    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    // Stand-in: takes an entity out of the lookups at once (players leaving, changing dimension)
    protected void removeEntityNow(Entity entity) {
        store.entities.remove(entity.m_19879_());
        store.byUuid.remove(entity.m_20148_());
    }

    // Drops entities that were removed or moved to another level.
    protected void dropGoneEntities() {
        store.entities.values().removeIf(e -> {
            if (belongsHere(e)) return false;
            store.byUuid.remove(e.m_20148_(), e);
            return true;
        });
    }

    protected boolean belongsHere(Entity e) {
        return !e.m_213877_() && (e.m_9236_() == null || e.m_9236_().store == store);
    }

    // Stand-in: every entity of this level, in the order they joined
    public List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : store.entities.values()) if (belongsHere(e)) out.add(e);
        return out;
    }

    // getEntity(id)
    @Nullable
    public Entity m_6815_(int id) {
        Entity e = store.entities.get(id);
        return e != null && belongsHere(e) ? e : null;
    }

    @Nullable
    protected Entity entityByUuid(UUID id) {
        Entity e = store.byUuid.get(id);
        return e != null && belongsHere(e) ? e : null;
    }

    @Override public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e != except && e.m_20191_().m_82381_(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) { return m_6443_(type, box, predicate); }

    @Override public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    // noCollision(entity, box): no block with a collision box overlaps it
    @Override public boolean m_45756_(@Nullable Entity entity, AABB box) {
        int x0 = (int) Math.floor(box.f_82288_), x1 = (int) Math.ceil(box.f_82291_) - 1;
        int y0 = (int) Math.floor(box.f_82289_), y1 = (int) Math.ceil(box.f_82292_) - 1;
        int z0 = (int) Math.floor(box.f_82290_), z1 = (int) Math.ceil(box.f_82293_) - 1;
        // Only block collision shapes are checked; vanilla also counts entities that act as
        // colliders and the world border.
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            if (state.m_60795_()) continue;
            var shape = state.m_60812_(this, pos);
            if (!shape.m_83281_() && shape.m_83215_().m_82338_(pos).m_82381_(box)) return false;
        }
        return true;
    }

    // broadcastEntityEvent: goes to watching clients; the stand-in has no separate client copy of entities
    public void m_7605_(Entity entity, byte event) {}

    // ---- effects with no output here: sound (a server level sends it to the players in range), particles, level events ----

    // playSound(player, pos, ...): at the block's centre
    @Override public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }
    // playSound(player, x, y, z, ...)
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    // playLocalSound(x, y, z, ...)
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}
    @Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    @Override public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {}
    // destroyBlockProgress
    public void m_6801_(int breakerId, BlockPos pos, int progress) {}
    // sendBlockUpdated
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    // updateNeighborsAt: no block the mod uses reacts to neighbour changes
    public void m_46672_(BlockPos pos, Block block) {}
    // updateNeighbourForOutputSignal
    public void m_46717_(BlockPos pos, Block block) {}

    // ---- explosions ----

    // explode(source, x, y, z, radius, interaction)
    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    // explode(source, x, y, z, radius, fire, interaction)
    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion.BlockInteraction blocks = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            // BLOCK and TNT always destroy with every block dropped, and MOB does so whenever
            // mobGriefing is on. Vanilla picks a drop-decay mode from the blockExplosionDropDecay,
            // tntExplosionDropDecay and mobExplosionDropDecay rules, and Forge asks a mob-griefing
            // event for MOB.
            case MOB -> m_46469_().m_46207_(GameRules.f_46132_) ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.KEEP;
            case BLOCK, TNT -> Explosion.BlockInteraction.DESTROY;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, blocks);
        if (!f_46443_) {
            explosion.m_46061_();
            explosion.m_46075_(true);
        }
        return explosion;
    }

    @Override public void close() {}
}
