// Stand-in for Forge's PacketDistributor: picks which players receive a message.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> List.of(sup.get()));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            (sup, server) -> trackers(sup.get(), true));

    private final NetworkDirection direction;
    private final BiFunction<Supplier<T>, MinecraftServer, Collection<ServerPlayer>> targets;

    public PacketDistributor(NetworkDirection direction, BiFunction<Supplier<T>, MinecraftServer, Collection<ServerPlayer>> targets) {
        this.direction = direction;
        this.targets = targets;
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
