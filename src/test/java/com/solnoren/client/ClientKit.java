package com.solnoren.client;

import com.solnoren.TestGame;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/** What the client-side tests do as a player at the keyboard and mouse. */
final class ClientKit {
    static final Minecraft MC = Minecraft.m_91087_();

    private ClientKit() {
    }

    /** A fresh world, one tick in (the client has seen its new level). */
    static TestGame start() {
        TestGame game = TestGame.start();
        game.tick(1);
        return game;
    }

    /** Presses the key as the player does and returns what the next frame drew. */
    static List<String> press(TestGame game, int key) {
        MC.pressKey(key);
        game.tick(1);
        return MC.lastFrame.drawnStrings;
    }

    static void clickWidget(Screen screen, String label) {
        AbstractWidget widget = screen.m_6702_().stream()
                .filter(w -> w instanceof AbstractWidget a && a.m_6035_().getString().equals(label))
                .map(w -> (AbstractWidget) w).findFirst().orElseThrow(() -> new AssertionError("no widget " + label));
        MC.clickMouse(widget.m_252754_() + 1, widget.m_252907_() + 1, 0);
    }
}
