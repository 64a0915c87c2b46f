// Stand-in for Minecraft's ServerLevel: levels here hold blocks in a map over a flat floor.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level implements ServerLevelAccessor {
    // Chunks within this many chunks of a player are loaded; overworld spawn chunks stay loaded.
    public static final int PLAYER_CHUNK_RADIUS = 8;
    public static final int SPAWN_CHUNK_RADIUS = 8;

    private final MinecraftServer server;
    private final PrimaryLevelData data;
    private final DimensionDataStorage dataStorage;
    private final File dimensionDir;
    private final boolean ownsClock;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this(server, dimension, server.getWorldData(), server.getWorldDir());
    }

    // Stand-in: a level over the given world data, saving under worldDir/<dimension>/
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, PrimaryLevelData data, File worldDir) {
        super(dimension, data, false);
        this.server = server;
        this.data = data;
        this.ownsClock = dimension == f_46428_;
        this.dimensionDir = new File(worldDir, dimension.m_135782_().m_135815_());
        this.dataStorage = new DimensionDataStorage(new File(dimensionDir, "data"));
        useRecipes(server.m_129894_());
        readGeneratedChunks();
    }

    // Stand-in (prepareLevels): loads the spawn chunks of the overworld and the chunks around present players
    public void prepareChunks() { updateLoadedChunks(); }

    @Override public MinecraftServer m_7654_() { return server; }

    // getDataStorage
    public DimensionDataStorage m_8895_() { return dataStorage; }

    // getStructureManager
    public StructureTemplateManager m_215082_() { return server.m_236738_(); }

    // getSeed
    public long m_7328_() { return data.seed; }

    // setDayTime
    public void m_8615_(long time) { data.dayTime = time; }

    // getSharedSpawnPos: on top of the floor at 0,0
    public BlockPos m_220360_() {
        return new BlockPos(0, m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
    }

    // ---- players and entities ----

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    // getPlayers(predicate)
    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> predicate) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : m_6907_()) if (predicate.test(p)) out.add(p);
        return out;
    }

    // getEntity(UUID)
    @Nullable
    public Entity m_8791_(UUID id) { return entityByUuid(id); }

    // addNewPlayer / addRespawnedPlayer / addDuringTeleport / addDuringCommandTeleport / addDuringPortalTeleport
    public void m_8834_(ServerPlayer player) { m_7967_(player); }
    public void m_8845_(ServerPlayer player) { m_7967_(player); }
    public void m_8817_(ServerPlayer player) { m_7967_(player); }

    // removePlayerImmediately
    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        player.m_142687_(reason);
        removeEntityNow(player);
        untrack(player);
    }

    // addFreshEntity: as the game's ChunkMap.addEntity, the players in range start tracking it at once
    @Override public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        if (entity instanceof ServerPlayer) updateTracking();
        else updateTracking(entity, m_6907_());
        return true;
    }

    // ---- entity tracking (the game's ChunkMap.TrackedEntity): which players see each entity of this level ----

    // The server's view distance in chunks (server.properties default); tracking never reaches past it.
    public static final int VIEW_DISTANCE = 10;
    private final Map<Entity, Set<ServerPlayer>> seenBy = new LinkedHashMap<>();

    // Stand-in: the players tracking an entity (those the game's broadcasts to trackers reach)
    public Set<ServerPlayer> trackingPlayers(Entity entity) {
        Set<ServerPlayer> seen = seenBy.get(entity);
        return seen == null ? Set.of() : Collections.unmodifiableSet(seen);
    }

    // Each entity here is seen by the other players of this level within its tracking range; entities gone stop being seen.
    private void updateTracking() {
        Set<Entity> present = new HashSet<>(allEntities());
        for (Entity gone : new ArrayList<>(seenBy.keySet())) if (!present.contains(gone)) untrack(gone);
        List<ServerPlayer> players = m_6907_();
        for (Entity entity : allEntities()) updateTracking(entity, players);
    }

    private void updateTracking(Entity entity, List<ServerPlayer> players) {
        if (entity.m_213877_()) return;
        Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity, e -> new LinkedHashSet<>());
        for (ServerPlayer p : new ArrayList<>(seen)) if (!players.contains(p) && seen.remove(p)) stopSeen(entity, p);
        for (ServerPlayer p : players) {
            if (p == entity) continue;
            boolean near = inTrackingRange(entity, p);
            if (near && seen.add(p)) {
                entity.m_6457_(p);
                MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StartTracking(p, entity));
            } else if (!near && seen.remove(p)) {
                stopSeen(entity, p);
            }
        }
    }

    // ChunkMap.TrackedEntity.updatePlayer: horizontal distance within the type's range (chunks x 16), capped by the view distance
    private static boolean inTrackingRange(Entity entity, ServerPlayer player) {
        double range = Math.min(entity.m_6095_().m_20681_() * 16, (VIEW_DISTANCE - 1) * 16);
        double dx = player.m_20185_() - entity.m_20185_(), dz = player.m_20189_() - entity.m_20189_();
        return dx * dx + dz * dz <= range * range;
    }

    // An entity leaving this level: a player stops seeing everything here, then everyone stops seeing it.
    private void untrack(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            for (Map.Entry<Entity, Set<ServerPlayer>> e : new ArrayList<>(seenBy.entrySet())) {
                if (e.getValue().remove(player)) stopSeen(e.getKey(), player);
            }
        }
        Set<ServerPlayer> seen = seenBy.remove(entity);
        if (seen != null) for (ServerPlayer p : seen) stopSeen(entity, p);
    }

    private static void stopSeen(Entity entity, ServerPlayer player) {
        entity.m_6452_(player);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StopTracking(player, entity));
    }

    // ---- particles: sent to the players in range (the in-process client adds them); the count is how many received them ----

    // sendParticles(particle, x, y, z, count, dx, dy, dz, speed)
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int reached = 0;
        for (ServerPlayer p : m_6907_()) {
            if (p.m_20275_(x, y, z) >= 32.0D * 32.0D) continue;
            reached++;
            net.minecraftforge.network.ChannelLink.sendParticles(p, particle, x, y, z, count, dx, dy, dz, speed);
        }
        return reached;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }

    // sendParticles(player, particle, force, x, y, z, count, dx, dy, dz, speed)
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        boolean reached = player.m_9236_() == this && player.m_20275_(x, y, z) < (force ? 512.0D * 512.0D : 32.0D * 32.0D);
        if (reached) net.minecraftforge.network.ChannelLink.sendParticles(player, particle, x, y, z, count, dx, dy, dz, speed);
        return reached;
    }

    // ---- sounds: sent to the players in hearing range but the one who made them (the in-process client hears them) ----

    // playSound(except, x, y, z, ...), as playSeededSound: range from the sound (16, or 16 x volume above 1)
    @Override
    public void m_6263_(@Nullable net.minecraft.world.entity.player.Player except, double x, double y, double z,
                        net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        double range = sound.m_215668_(volume);
        for (ServerPlayer p : m_6907_()) {
            if (p == except || p.m_20275_(x, y, z) >= range * range) continue;
            net.minecraftforge.network.ChannelLink.sendSound(p, sound, source, x, y, z, volume, pitch);
        }
    }

    // ---- the tick ----

    public void tick(BooleanSupplier hasTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, hasTime));
        updateLoadedChunks();
        skipNightWhenAllSleep();
        if (ownsClock) {
            if (m_46469_().m_46207_(GameRules.f_46150_)) advanceWeatherCycle();
            data.gameTime++;
            if (m_46469_().m_46207_(GameRules.f_46140_)) data.dayTime++;
        }
        for (ScheduledTick t : takeDueTicks()) {
            BlockState state = m_8055_(t.pos());
            if (t.block() != null && state.m_60713_(t.block())) t.block().m_213897_(state, this, t.pos(), f_46441_);
        }
        tickRandomBlocks();
        tickBlockEntities();
        for (Entity entity : allEntities()) {
            if (entity.m_213877_()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
        dropGoneEntities();
        updateTracking();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, hasTime));
    }

    // Vanilla's night skip (playersSleepingPercentage 100): once every non-spectator player here has slept 100 ticks,
    // the clock goes to the next morning, everyone wakes and rain stops.
    private void skipNightWhenAllSleep() {
        List<ServerPlayer> active = m_8795_(p -> !p.m_5833_());
        if (active.isEmpty() || !active.stream().allMatch(ServerPlayer::m_36317_)) return;
        if (ownsClock && m_46469_().m_46207_(GameRules.f_46140_)) data.dayTime = (data.dayTime + 24000L) / 24000L * 24000L;
        for (ServerPlayer p : m_6907_()) if (p.m_5803_()) p.m_6145_(false, false);
        if (ownsClock && m_46469_().m_46207_(GameRules.f_46150_) && m_46471_()) {
            data.rainTime = 0;
            data.raining = false;
            data.thunderTime = 0;
            data.thundering = false;
        }
    }

    // Random ticks: each randomly ticking block in a loaded chunk gets randomTickSpeed chances in 4096 a tick.
    private void tickRandomBlocks() {
        int speed = m_46469_().m_46215_(GameRules.f_46143_);
        if (speed <= 0) return;
        for (long key : new ArrayList<>(randomTickingBlocks())) {
            BlockPos pos = BlockPos.m_122022_(key);
            if (!m_46749_(pos) || f_46441_.m_188503_(4096) >= speed) continue;
            BlockState state = m_8055_(pos);
            if (state.m_60823_()) state.m_60734_().m_213898_(state, this, pos, f_46441_);
        }
    }

    // Vanilla's weather cycle: timers count down and flip rain and thunder.
    private void advanceWeatherCycle() {
        if (data.clearWeatherTime > 0) {
            data.clearWeatherTime--;
            data.thunderTime = data.thundering ? 0 : 1;
            data.rainTime = data.raining ? 0 : 1;
            data.thundering = false;
            data.raining = false;
            return;
        }
        if (data.thunderTime > 0) {
            if (--data.thunderTime == 0) data.thundering = !data.thundering;
        } else {
            data.thunderTime = data.thundering ? 3600 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(168000);
        }
        if (data.rainTime > 0) {
            if (--data.rainTime == 0) data.raining = !data.raining;
        } else {
            data.rainTime = data.raining ? 12000 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(168000);
        }
    }

    // Loads the chunks around players (ChunkEvent.Load the first time) and unloads the ones left behind.
    private void updateLoadedChunks() {
        Set<Long> wanted = new HashSet<>();
        if (ownsClock) {
            for (int x = -SPAWN_CHUNK_RADIUS; x <= SPAWN_CHUNK_RADIUS; x++)
                for (int z = -SPAWN_CHUNK_RADIUS; z <= SPAWN_CHUNK_RADIUS; z++) wanted.add(ChunkPos.m_45589_(x, z));
        }
        for (ServerPlayer player : m_6907_()) {
            int cx = ((int) Math.floor(player.m_20185_())) >> 4, cz = ((int) Math.floor(player.m_20189_())) >> 4;
            for (int x = cx - PLAYER_CHUNK_RADIUS; x <= cx + PLAYER_CHUNK_RADIUS; x++)
                for (int z = cz - PLAYER_CHUNK_RADIUS; z <= cz + PLAYER_CHUNK_RADIUS; z++) wanted.add(ChunkPos.m_45589_(x, z));
        }
        for (long key : new ArrayList<>(loadedChunkKeys())) {
            if (!wanted.contains(key)) {
                var chunk = unloadChunk(key);
                if (chunk != null) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
            }
        }
        for (long key : wanted) {
            ChunkPos pos = new ChunkPos(key);
            loadChunk(pos.f_45578_, pos.f_45579_, true);
        }
    }

    // ---- saving ----

    // Stand-in: writes this level's SavedData and the set of chunks already generated
    public void save() {
        dataStorage.m_78151_();
        CompoundTag tag = new CompoundTag();
        long[] keys = generatedChunkKeys().stream().mapToLong(Long::longValue).toArray();
        tag.m_128388_("Generated", keys);
        try {
            dimensionDir.mkdirs();
            NbtIo.m_128944_(tag, new File(dimensionDir, "chunks.dat"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void readGeneratedChunks() {
        File file = new File(dimensionDir, "chunks.dat");
        if (!file.exists()) return;
        try {
            for (long key : NbtIo.m_128937_(file).m_128467_("Generated")) generatedChunkKeys().add(key);
        } catch (java.io.IOException ignored) {
        }
    }

    @Override public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
