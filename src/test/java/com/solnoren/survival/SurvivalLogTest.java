package com.solnoren.survival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.client.SurvivalLogScreen;
import com.solnoren.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Survival log state to the client and starter log on first login. */
class SurvivalLogTest {
    private static final String MISSING_DAY = PlayerKit.text("screen.noches_muertas.survival_log.status.missing_day");

    /** Uses the log in hand, then clicks the research tab of the screen the client opened and returns what it drew. */
    static List<String> openResearchTab(TestGame game) {
        ServerPlayer player = game.player();
        PlayerKit.useHeld(game, player.m_150109_().m_8020_(player.m_150109_().m_36030_(new ItemStack(ModItems.WEAPON_RESEARCH_GUIDE.get()))));
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof SurvivalLogScreen);
        SurvivalLogScreen screen = (SurvivalLogScreen) Minecraft.m_91087_().f_91080_;
        screen.m_6375_((screen.f_96543_ - 382) / 2 + 135, (screen.f_96544_ - 220) / 2 + 30, 0);
        game.tick(1);
        return Minecraft.m_91087_().lastFrame.drawnStrings;
    }

    @Test
    void theLogShowsTheServerDayToTheClient() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 1");
        assertTrue(openResearchTab(game).contains(MISSING_DAY));
        game.say("/nm dias fijar 30");
        game.tick(40);
        List<String> drawn = openResearchTab(game);
        assertFalse(drawn.contains(MISSING_DAY), String.join("|", drawn));
        // Used again inside its two-second cooldown, the log sends nothing new.
        Minecraft.m_91087_().m_91152_(null);
        PlayerKit.useHeld(game, game.player().m_21205_());
        assertEquals(null, Minecraft.m_91087_().f_91080_);
        game.stop();
    }

    @Test
    void starterLogIsGivenOnceOnFirstLogin() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        ItemStack guide = new ItemStack(ModItems.WEAPON_RESEARCH_GUIDE.get());
        assertEquals(1, PlayerKit.count(player, guide.m_41720_()));
        assertTrue(PlayerKit.saw(player, "message.noches_muertas.starter_survival_log"));
        // Neither a respawn nor the next login gives another, even after the first was lost.
        player.m_150109_().m_6211_();
        ServerPlayer respawned = game.game.server.m_6846_().m_11236_(player, false);
        assertEquals(0, PlayerKit.count(respawned, guide.m_41720_()));
        game.stop();
        TestGame again = TestGame.start(game.runDir);
        assertEquals(0, PlayerKit.count(again.player(), guide.m_41720_()));
        again.stop();
    }
}
