package com.solnoren.apocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;

import net.minecraft.locale.Language;

import org.junit.jupiter.api.Test;

/** Each ten days of the outbreak is announced once, and the world's decay level reaches the client. */
class ApocalypseMilestoneTest {
    static long shown(TestGame game, String key) {
        String text = Language.m_128107_().m_6834_(key);
        return game.player().receivedMessages.stream().filter(text::equals).count();
    }

    @Test
    void eachDecadeIsAnnouncedOnceAndTheDecayReachesTheClient() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_HORDES.set(false);
        game.tick(1);
        game.say("/nm dias fijar 20");
        game.tick(100);
        assertEquals(1, shown(game, "message.noches_muertas.apocalypse.day20"));
        assertEquals(0, shown(game, "message.noches_muertas.apocalypse.day10"));
        assertEquals(2, ClientEventVisualState.getVisualWorldDecayLevel());

        // A jump past several decades announces only the one reached.
        game.say("/nm dias fijar 35");
        game.tick(100);
        assertEquals(1, shown(game, "message.noches_muertas.apocalypse.day30"));
        assertEquals(3, ClientEventVisualState.getVisualWorldDecayLevel());

        // Going back and forth never announces a decade twice.
        game.say("/nm dias fijar 21");
        game.tick(100);
        game.say("/nm dias fijar 36");
        game.tick(100);
        assertEquals(1, shown(game, "message.noches_muertas.apocalypse.day20"));
        assertEquals(1, shown(game, "message.noches_muertas.apocalypse.day30"));
        assertEquals(30, ApocalypseProgressionSavedData.get(game.overworld()).getHighestMilestoneDayShown());
        game.stop();
    }
}
