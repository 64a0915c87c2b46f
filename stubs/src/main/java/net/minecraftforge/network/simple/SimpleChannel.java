// Stand-in for Forge's SimpleChannel: messages encoded to bytes, decoded and handled on the other side in the same process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelLink;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private int delivered;

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Attempted to register duplicate index " + index + " on channel " + name);
        if (byType.containsKey(messageType)) throw new IllegalArgumentException("Attempted to register message type " + messageType.getName() + " twice on channel " + name);
        Codec<MSG> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, codec);
        byType.put(messageType, codec);
    }

    /** The message's bytes on the wire: its index, then what its encoder wrote. */
    @SuppressWarnings("unchecked")
    public <MSG> ByteBuf encodeMessage(MSG message) {
        Codec<MSG> codec = (Codec<MSG>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Received invalid message " + message.getClass().getName() + " on channel " + name);
        ByteBuf raw = Unpooled.buffer();
        raw.writeByte(codec.index() & 0xff);
        codec.encoder().accept(message, new FriendlyByteBuf(raw));
        return raw;
    }

    /** Decodes the bytes and runs the handler as the receiving side would, with a Context for that direction. */
    @SuppressWarnings("unchecked")
    private <MSG> void deliver(ByteBuf bytes, NetworkDirection direction, ServerPlayer sender) {
        // The predicates are tested against this channel's own version on every delivery, whereas
        // Forge tests them once, against the remote side's version, when the connection is made.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
            System.err.println("[network] channel " + name + " refused protocol version " + version);
            return;
        }
        ByteBuf in = bytes.copy();
        int index = in.readUnsignedByte();
        Codec<MSG> codec = (Codec<MSG>) byIndex.get(index);
        if (codec == null) {
            System.err.println("[network] unknown message index " + index + " on channel " + name);
            return;
        }
        if (codec.direction().isPresent() && codec.direction().get() != direction) {
            System.err.println("[network] message " + codec.type().getSimpleName() + " received in wrong direction " + direction);
            return;
        }
        MSG message = codec.decoder().apply(new FriendlyByteBuf(in));
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        delivered++;
        codec.consumer().accept(message, () -> context);
    }

    /** To clients: each target player whose client is this process (the player it joined as) receives it. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        ByteBuf bytes = encodeMessage(message);
        UUID client = ChannelLink.clientPlayerId();
        if (client == null) return;
        // Only target players whose UUID matches the in-process client get the message, handled
        // with a null sender; Forge writes it to every target player's network connection.
        for (ServerPlayer player : target.players()) {
            if (player != null && client.equals(player.m_20148_())) deliver(bytes, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** To the server: the sender is the server's player with the local client's UUID. */
    public <MSG> void sendToServer(MSG message) {
        ByteBuf bytes = encodeMessage(message);
        UUID client = ChannelLink.clientPlayerId();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The message is dropped when there is no in-process client player or no running server in
        // this process, whereas Forge writes it to the client's connection to its server.
        if (client == null || server == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(client);
        if (sender != null) deliver(bytes, NetworkDirection.PLAY_TO_SERVER, sender);
    }
}
