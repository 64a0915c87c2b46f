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

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.tick();
        }
    }

    public void stop() {
        game.stop();
    }
}
