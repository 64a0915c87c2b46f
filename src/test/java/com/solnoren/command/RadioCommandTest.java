/*
 * Checks /radio and /walkie against RadioManager with two players, Dev and Ana. text renders a
 * translation key with its arguments to the string a player sees, so expected replies follow the
 * language file. giveWalkie returns the stack RadioManager would choose, so the test can read that
 * stack's channel directly. The first test sets both radios to channel 3 and sends a message. The
 * second covers the reply with no radio, a refused channel, a different channel, and range.
 */
package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.RadioManager;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** /radio and /walkie send a message to the players carrying a walkie_talkie on the same channel within 384 blocks. */
class RadioCommandTest {
    private static String text(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }

    /**
     * orElseThrow fails the test at once if RadioManager finds no radio after the item is given.
     */
    private static ItemStack giveWalkie(ServerPlayer player) {
        player.m_150109_().m_36054_(new ItemStack(ModItems.WALKIE_TALKIE.get()));
        return RadioManager.findPreferredRadio(player).orElseThrow();
    }

    @Test
    void aMessageReachesAPlayerOnTheSameChannel() {
        TestGame game = TestGame.start();
        ServerPlayer ana = game.join("Ana");
        ItemStack devWalkie = giveWalkie(game.player());
        giveWalkie(ana);

        // Both /walkie canal and /radio canal set the channel on the stack that findPreferredRadio
        // picks.
        assertEquals(List.of(text("message.noches_muertas.walkie.channel_set", 3)), game.say("/walkie canal 3"));
        assertEquals(3, RadioManager.getChannel(devWalkie));
        game.sayAs(ana, "/radio canal 3");
        // The status shows channel 3 and the range of 384 blocks.
        assertEquals(List.of(text("message.noches_muertas.radio.status", 3, 384)), game.say("/radio estado"));

        // The sent message takes the channel, the number of listeners reached and the text; the 1
        // is Ana.
        assertEquals(List.of(text("message.noches_muertas.radio.sent", 3, 1, "hola equipo")), game.say("/radio hola equipo"));
        assertTrue(ana.receivedMessages.contains(text("message.noches_muertas.radio.incoming", 3, "Dev", "hola equipo")));
        game.stop();
    }

    @Test
    void noWalkieOtherChannelOrTooFarReachesNobody() {
        TestGame game = TestGame.start();
        ServerPlayer ana = game.join("Ana");
        String noRadio = text("message.noches_muertas.radio.no_radio");
        assertEquals(List.of(noRadio), game.say("/radio hola"));
        // Every subcommand, including a channel change and bare /walkie, answers no_radio when no
        // radio is carried.
        assertEquals(List.of(noRadio), game.say("/radio canal 2"));
        assertEquals(List.of(noRadio), game.say("/walkie"));

        ItemStack devWalkie = giveWalkie(game.player());
        ItemStack anaWalkie = giveWalkie(ana);
        // Channel 9 is not accepted: the radio stays on channel 1.
        game.say("/radio canal 9");
        assertEquals(1, RadioManager.getChannel(devWalkie));

        int heardBefore = ana.receivedMessages.size();
        // With Ana on channel 2, the message on channel 1 reaches 0 listeners.
        RadioManager.setHeldOrFirstRadioChannel(ana, 2);
        assertEquals(List.of(text("message.noches_muertas.radio.sent", 1, 0, "uno")), game.say("/radio uno"));
        RadioManager.setHeldOrFirstRadioChannel(ana, 1);
        // Ana is back on channel 1 but at x 400, beyond the 384-block range, so again no one is
        // reached.
        ana.m_6021_(400.0D, 64.0D, 0.0D);
        assertEquals(List.of(text("message.noches_muertas.radio.sent", 1, 0, "dos")), game.say("/radio dos"));
        // At x 380 Ana is within range and is reached.
        ana.m_6021_(380.0D, 64.0D, 0.0D);
        assertEquals(List.of(text("message.noches_muertas.radio.sent", 1, 1, "tres")), game.say("/radio tres"));
        // Ana received only one message after heardBefore, the one sent within range, so the two
        // missed sends left her nothing.
        assertEquals(List.of(text("message.noches_muertas.radio.incoming", 1, "Dev", "tres")),
                ana.receivedMessages.subList(heardBefore, ana.receivedMessages.size()));
        assertEquals(1, RadioManager.getChannel(anaWalkie));
        game.stop();
    }
}
