package com.solnoren;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Starts the stand-in game in a fresh run folder, as the launcher does, and ticks it by hand.
 */
public final class TestGame {
    public final Main game;
    public final Path runDir;

    private TestGame(Main game, Path runDir) {
        this.game = game;
        this.runDir = runDir;
    }

    public static TestGame start() {
        try {
            return start(Files.createTempDirectory("noches-muertas-test"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static TestGame start(Path runDir) {
        try {
            return new TestGame(Main.start(runDir, "Dev"), runDir);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public ServerPlayer player() {
        return game.player;
    }

    public ServerLevel overworld() {
        return game.server.m_129783_();
    }

    /** Types a chat line (a command when it starts with "/") and returns what the player was shown. */
    public List<String> say(String line) {
        int before = game.player.receivedMessages.size();
        game.chat(line);
        return new ArrayList<>(game.player.receivedMessages.subList(before, game.player.receivedMessages.size()));
    }

    public String sayJoined(String line) {
        return String.join("\n", say(line));
    }

    /** Logs a second player (not an operator) into the overworld through the player list, as a joining client would. */
    public ServerPlayer join(String name) {
        ServerPlayer other = new ServerPlayer(game.server, overworld(), new com.mojang.authlib.GameProfile(
                java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name));
        game.server.m_6846_().placeNewPlayer(other);
        return other;
    }

    /** Runs a command typed by the given player and returns what that player was shown. */
    public List<String> sayAs(ServerPlayer who, String command) {
        int before = who.receivedMessages.size();
        game.server.m_129892_().performPrefixedCommand(who.m_20203_(), command);
        return new ArrayList<>(who.receivedMessages.subList(before, who.receivedMessages.size()));
    }

    /** Creates an entity of the type and adds it to the overworld at the player's position plus the offset. */
    public <T extends net.minecraft.world.entity.Entity> T spawn(net.minecraft.world.entity.EntityType<T> type, double dx, double dy, double dz) {
        T entity = type.m_20615_(overworld());
        entity.m_7678_(player().m_20185_() + dx, player().m_20186_() + dy, player().m_20189_() + dz, 0.0F, 0.0F);
        overworld().m_7967_(entity);
        return entity;
    }

    /** The overworld's live entities of a class. */
    public <T> List<T> entities(Class<T> type) {
        return overworld().allEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Health the player loses to a 10-point attack by the mob (after waiting out the last hit's invulnerability). */
    public float hitBy(net.minecraft.world.entity.LivingEntity attacker) {
        tick(20);
        player().m_21153_(20.0F);
        player().m_6469_(player().m_269291_().m_269333_(attacker), 10.0F);
        return 20.0F - player().m_21223_();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.tick();
        }
    }

    public void stop() {
        game.stop();
    }
}
