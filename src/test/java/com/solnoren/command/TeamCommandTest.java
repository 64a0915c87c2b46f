package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.survival.PlayerTeamManager;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** /nmequipo and /nmteam (open to every player) create, join, show and leave a team. */
class TeamCommandTest {
    private static String text(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }

    @Test
    void playersCreateJoinShowAndLeaveATeam() {
        TestGame game = TestGame.start();
        ServerPlayer dev = game.player();
        ServerPlayer ana = game.join("Ana");
        assertEquals(List.of(text("message.noches_muertas.team.help")), game.say("/nmequipo"));

        assertEquals(List.of(text("message.noches_muertas.team.created", "Lobos")), game.say("/nmequipo crear Lobos"));
        // Ana is no operator: the team root asks for none.
        assertEquals(List.of(text("message.noches_muertas.team.joined", "Lobos")), game.sayAs(ana, "/nmteam unirse Dev"));
        assertEquals(Optional.of("lobos"), PlayerTeamManager.getTeamId(ana));
        assertTrue(dev.receivedMessages.contains(text("message.noches_muertas.team.player_joined", "Ana", "Lobos")));
        assertEquals(List.of(text("message.noches_muertas.team.header", "Lobos", 2), "- Ana", "- Dev"), game.say("/nmequipo ver"));
        assertEquals(List.of(ana), PlayerTeamManager.onlineTeammates(dev));

        assertEquals(List.of(text("message.noches_muertas.team.left", "Lobos")), game.sayAs(ana, "/nmequipo salir"));
        assertFalse(PlayerTeamManager.hasTeam(ana));
        assertEquals(List.of(text("message.noches_muertas.team.header", "Lobos", 1), "- Dev"), game.say("/nmteam ver"));
        game.stop();
    }

    @Test
    void teamCommandsWithoutATeamOrWithABadNameChangeNothing() {
        TestGame game = TestGame.start();
        ServerPlayer ana = game.join("Ana");
        assertEquals(List.of(text("message.noches_muertas.team.none")), game.say("/nmequipo ver"));
        // Joining a player who has no team.
        assertEquals(List.of(text("message.noches_muertas.team.target_without_team", "Dev")), game.sayAs(ana, "/nmequipo unirse Dev"));
        assertFalse(PlayerTeamManager.hasTeam(ana));
        // A name with no letter or digit left after cleaning, and a name with a space (the parser takes one word).
        assertEquals(List.of(text("message.noches_muertas.team.invalid")), game.say("/nmequipo crear +.+"));
        game.say("/nmequipo crear Los Lobos");
        assertFalse(PlayerTeamManager.hasTeam(game.player()));
        // Leaving with no team says so with "?".
        assertEquals(List.of(text("message.noches_muertas.team.left", "?")), game.say("/nmequipo salir"));
        // The name is cleaned and cut to 18 characters; the id is its lower case.
        game.say("/nmequipo crear Los_Lobos-de-la-Sierra");
        assertEquals(Optional.of("Los_Lobos-de-la-Si"), PlayerTeamManager.getTeamName(game.player()));
        assertEquals(Optional.of("los_lobos-de-la-si"), PlayerTeamManager.getTeamId(game.player()));
        game.stop();
    }
}
