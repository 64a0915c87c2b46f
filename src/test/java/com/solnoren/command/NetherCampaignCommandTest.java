/*
 * Runs the Nether campaign command as the operator Dev and checks each player's state through
 * NetherCampaignManager.snapshot, which returns the current act and every objective's progress and
 * completion. Objectives are kept per player, so changes aimed at Ana leave Dev's objectives
 * untouched. The first test needs Brote Total activated and finished before the act leaves LOCKED;
 * the second never does this, so its act stays LOCKED. Invalid names and a reset without confirmar
 * change nothing.
 */
package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.nether.campaign.NetherCampaignAct;
import com.solnoren.nether.campaign.NetherCampaignManager;
import com.solnoren.nether.campaign.NetherCampaignObjectiveSnapshot;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** /nm nethercampana shows, advances, completes, forces and resets a player's Nether campaign. */
class NetherCampaignCommandTest {
    /**
     * orElseThrow makes an unknown id fail the test here instead of returning null.
     */
    private static NetherCampaignObjectiveSnapshot objective(ServerPlayer player, String id) {
        return NetherCampaignManager.snapshot(player).objectives().stream().filter(o -> o.id().equals(id)).findFirst().orElseThrow();
    }

    @Test
    void operatorAdvancesCompletesForcesAndResetsAPlayersCampaign() {
        TestGame game = TestGame.start();
        ServerPlayer dev = game.player();
        ServerPlayer ana = game.join("Ana");
        // A completed Brote Total unlocks the Nether, so the campaign's act follows its objectives.
        game.say("/nm eventos activar brote_total");
        game.say("/nm eventos finalizar");
        assertEquals(NetherCampaignAct.BRIDGEHEAD, NetherCampaignManager.snapshot(dev).currentAct());
        // Progress goes only to the named player: Ana now has 5 and Dev still has 0.
        game.say("/nm nethercampana objetivo dar Ana adaptation.collect_hot_fragments 5");
        assertEquals(5, objective(ana, "adaptation.collect_hot_fragments").progress());
        assertEquals(0, objective(dev, "adaptation.collect_hot_fragments").progress());

        game.say("/nm nethercampana objetivo completar Dev bridgehead.enter_nether");
        assertTrue(objective(dev, "bridgehead.enter_nether").completed());
        List<String> shown = game.say("/nm nethercampana ver");
        // The listing marks done objectives with [OK] and open ones with [--], each with progress
        // over target. Dev's fragments read 0/12 because the 5 went to Ana.
        assertTrue(shown.contains("[OK] bridgehead.enter_nether 1/1"), shown.toString());
        assertTrue(shown.contains("[--] adaptation.collect_hot_fragments 0/12"));

        // Forcing the act to custodian marks earlier objectives such as
        // triangulation.find_reinforced_breach complete, but leaves custodian's own objective
        // open.
        game.say("/nm nethercampana acto Dev custodian");
        assertEquals(NetherCampaignAct.CUSTODIAN, NetherCampaignManager.snapshot(dev).currentAct());
        assertTrue(objective(dev, "triangulation.find_reinforced_breach").completed());
        assertFalse(objective(dev, "custodian.defeat_provisional").completed());
        assertTrue(game.say("/nm nethercampana ver Dev").get(0).startsWith("Campana Nether de Dev: datos v1, acto=custodian, completa=false"));

        // With confirmar, the reset puts Dev back in BRIDGEHEAD here and clears completed
        // objectives.
        game.say("/nm nethercampana reset Dev confirmar");
        assertEquals(NetherCampaignAct.BRIDGEHEAD, NetherCampaignManager.snapshot(dev).currentAct());
        assertFalse(objective(dev, "bridgehead.enter_nether").completed());
        // Running migrate on data that is already migrated only syncs the state and reports that.
        assertEquals(List.of("Campana Nether de Dev ya estaba migrada; estado sincronizado."), game.say("/nm nethercampana migrar"));
        game.stop();
    }

    @Test
    void unknownObjectivesOrActsAndAnUnconfirmedResetChangeNothing() {
        TestGame game = TestGame.start();
        ServerPlayer dev = game.player();
        // This valid give sets progress to 2, and the checks below expect it to survive the failed
        // commands.
        game.say("/nm nethercampana objetivo dar Dev adaptation.destroy_nests 2");
        assertEquals(List.of("Objetivo Nether desconocido: adaptation.nests"), game.say("/nm nethercampana objetivo dar Dev adaptation.nests 2"));
        assertEquals(List.of("Objetivo Nether desconocido: nada"), game.say("/nm nethercampana objetivo completar Dev nada"));
        // Act names are matched case by case: Custodian with a capital is unknown, while custodian
        // works in the other test.
        assertTrue(game.sayJoined("/nm nethercampana acto Dev Custodian").startsWith("Acto Nether desconocido: Custodian."));
        // Without confirmar, the reset leaves the progress of 2 and the act as they were.
        game.say("/nm nethercampana reset Dev");
        assertEquals(2, objective(dev, "adaptation.destroy_nests").progress());
        // With no finished Brote Total in this game, the act stays LOCKED even though an objective
        // has progress.
        assertEquals(NetherCampaignAct.LOCKED, NetherCampaignManager.snapshot(dev).currentAct());
        game.stop();
    }
}
