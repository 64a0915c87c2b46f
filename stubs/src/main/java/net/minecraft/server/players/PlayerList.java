// Stand-in for Minecraft's PlayerList: the players on the server, their login, respawn and saved data.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new LinkedHashMap<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private final File playerDataDir;

    public PlayerList(MinecraftServer server) {
        this.server = server;
        this.playerDataDir = new File(server.getWorldDir(), "playerdata");
    }

    // getPlayers
    public List<ServerPlayer> m_11314_() { return players; }

    // getPlayer(UUID)
    @Nullable
    public ServerPlayer m_11259_(UUID id) { return playersByUUID.get(id); }

    // getPlayerByName
    @Nullable
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    // getPlayerAdvancements
    public PlayerAdvancements m_11296_(ServerPlayer player) {
        PlayerAdvancements adv = advancements.computeIfAbsent(player.m_20148_(),
                id -> new PlayerAdvancements(player, new File(new File(server.getWorldDir(), "advancements"), id + ".json")));
        adv.m_135979_(player);
        return adv;
    }

    // Stand-in: the dimension a player was saved in, so the launcher can build the player in that level
    @Nullable
    public ResourceKey<Level> savedDimension(UUID id) {
        CompoundTag tag = readPlayerData(id);
        if (tag == null || !tag.m_128441_("Dimension")) return null;
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("Dimension")));
    }

    // placeNewPlayer: loads saved data (or puts the player at spawn), adds it to its level, posts PlayerLoggedInEvent
    public void placeNewPlayer(ServerPlayer player) {
        CompoundTag saved = readPlayerData(player.m_20148_());
        if (saved != null) {
            ResourceKey<Level> dim = savedDimension(player.m_20148_());
            ServerLevel savedLevel = dim == null ? null : server.m_129880_(dim);
            if (savedLevel != null && savedLevel != player.m_284548_()) player.m_284127_(savedLevel);
            player.m_20258_(saved);
        } else {
            // A player with no saved data stands at the block centre of the world spawn, while the
            // game spreads first joins across the spawn radius.
            BlockPos spawn = server.m_129783_().m_220360_();
            player.m_7678_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D, 0.0F, 0.0F);
        }
        players.add(player);
        playersByUUID.put(player.m_20148_(), player);
        player.m_284548_().m_8834_(player);
        player.m_284548_().prepareChunks();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // remove: the player logs out (saved, then taken out of its level)
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.m_284548_().m_143261_(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
        playersByUUID.remove(player.m_20148_());
    }

    // respawn: a new ServerPlayer in the overworld at spawn, restored from the old one; posts Clone then PlayerRespawnEvent
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepEverything) {
        players.remove(player);
        player.m_284548_().m_143261_(player, Entity.RemovalReason.DISCARDED);
        // The stub always respawns in the overworld at the world spawn, while the game uses the
        // player's bed or respawn anchor position and dimension when one is set.
        ServerLevel level = server.m_129783_();
        ServerPlayer fresh = new ServerPlayer(server, level, player.m_36316_());
        fresh.m_9015_(player, keepEverything);
        fresh.m_20234_(player.m_19879_());
        BlockPos spawn = level.m_220360_();
        fresh.m_7678_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, player, !keepEverything));
        level.m_8845_(fresh);
        players.add(fresh);
        playersByUUID.put(fresh.m_20148_(), fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, keepEverything));
        return fresh;
    }

    // broadcastSystemMessage(message, overlay)
    public void m_240416_(Component message, boolean overlay) {
        // Only the players get the message here, while the game's broadcast also sends it to the
        // server console.
        for (ServerPlayer p : new ArrayList<>(players)) p.m_5661_(message, overlay);
    }

    // saveAll
    public void m_11302_() { for (ServerPlayer p : players) save(p); }

    // removeAll: saves and takes every player out (server stop)
    public void m_11313_() { for (ServerPlayer p : new ArrayList<>(players)) m_11286_(p); }

    // save: <world>/playerdata/<uuid>.dat
    protected void save(ServerPlayer player) {
        CompoundTag tag = player.m_20240_(new CompoundTag());
        tag.m_128359_("Dimension", player.m_284548_().m_46472_().m_135782_().toString());
        try {
            playerDataDir.mkdirs();
            NbtIo.m_128944_(tag, new File(playerDataDir, player.m_20149_() + ".dat"));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        PlayerAdvancements adv = advancements.get(player.m_20148_());
        if (adv != null) adv.save();
    }

    @Nullable
    private CompoundTag readPlayerData(UUID id) {
        File file = new File(playerDataDir, id + ".dat");
        if (!file.exists()) return null;
        try {
            return NbtIo.m_128937_(file);
        } catch (IOException e) {
            return null;
        }
    }
}
