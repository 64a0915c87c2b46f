// Stand-in for Forge's PacketDistributor: picks which players receive a message.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    /** Server view distance in chunks: a player tracks entities and chunks within it. */
    public static final int VIEW_DISTANCE_CHUNKS = 10;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> List.of(sup.get()));
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER, (sup, server) -> List.of());
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> server == null ? List.of() : List.copyOf(server.m_6846_().m_11314_()));
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> {
                ServerLevel level = server == null ? null : server.m_129880_(sup.get());
                return level == null ? List.of() : List.copyOf(level.m_6907_());
            });
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> {
                TargetPoint tp = sup.get();
                ServerLevel level = server == null ? null : server.m_129880_(tp.dim);
                List<ServerPlayer> out = new ArrayList<>();
                if (level == null) return out;
                for (ServerPlayer p : level.m_6907_()) {
                    if (p != tp.excluded && p.m_20275_(tp.x, tp.y, tp.z) < tp.r2 * tp.r2) out.add(p);
                }
                return out;
            });
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> trackers(sup.get(), false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> trackers(sup.get(), true));
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> {
                LevelChunk chunk = sup.get();
                List<ServerPlayer> out = new ArrayList<>();
                if (!(chunk.m_62953_() instanceof ServerLevel level)) return out;
                for (ServerPlayer p : level.m_6907_()) {
                    if (withinView(p.m_146902_(), chunk.m_7697_())) out.add(p);
                }
                return out;
            });

    private final NetworkDirection direction;
    private final BiFunction<Supplier<T>, MinecraftServer, Collection<ServerPlayer>> targets;

    public PacketDistributor(NetworkDirection direction, BiFunction<Supplier<T>, MinecraftServer, Collection<ServerPlayer>> targets) {
        this.direction = direction;
        this.targets = targets;
    }

    private static boolean withinView(ChunkPos a, ChunkPos b) {
        return Math.abs(a.f_45578_ - b.f_45578_) <= VIEW_DISTANCE_CHUNKS && Math.abs(a.f_45579_ - b.f_45579_) <= VIEW_DISTANCE_CHUNKS;
    }

    /** The players tracking the entity in its level (plus the entity itself when asked), as the game's ChunkMap broadcast. */
    private static List<ServerPlayer> trackers(Entity entity, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        if (self && entity instanceof ServerPlayer sp) out.add(sp);
        if (entity.m_9236_() instanceof ServerLevel level) out.addAll(level.trackingPlayers(entity));
        return out;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> targets.apply(input, ServerLifecycleHooks.getCurrentServer()));
    }

    public PacketTarget noArg() { return with(() -> null); }

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x;
        private final double y;
        private final double z;
        private final double r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) { this(null, x, y, z, r2, dim); }

        public static Supplier<TargetPoint> p(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            TargetPoint tp = new TargetPoint(x, y, z, r2, dim);
            return () -> tp;
        }
    }

    /** A resolved destination: its direction and the players it reaches at send time. */
    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<Collection<ServerPlayer>> players;

        public PacketTarget(NetworkDirection direction, Supplier<Collection<ServerPlayer>> players) {
            this.direction = direction;
            this.players = players;
        }

        public NetworkDirection getDirection() { return direction; }

        /** Stand-in API: the receiving players (empty for the server target). */
        public Collection<ServerPlayer> players() { return players.get(); }
    }
}
