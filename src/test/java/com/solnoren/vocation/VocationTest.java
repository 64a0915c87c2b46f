/*
 * Chooses a vocation through the survival log screen the way a player would, then checks the
 * result on the server, in the player's messages and in the client's copy of the vocation.
 * chooseOnLog clicks at screen coordinates, so it depends on the log's 382 by 220 panel being
 * centred and on ROWS matching the screen's row order. The tests cover the guardian's damage cut,
 * refusal right after combat, the cell cost once the free days are over, and the vocation
 * surviving a respawn.
 */
package com.solnoren.vocation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.client.SurvivalLogScreen;
import com.solnoren.network.ClientPlayerVocationState;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerKit;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Vocations: chosen on the survival log screen (the packet it sends), their perks and change rules. */
class VocationTest {
    /** Rows of the vocations tab, sorted as the screen sorts them (by title key). */
    private static final String[] ROWS = {"engineer", "gatherer", "guardian", "hunter", "marksman", "medic", "shadow"};

    /** Opens the log, goes to the vocations tab, selects the row and clicks its button twice (choose, confirm). */
    private static void chooseOnLog(TestGame game, String vocation) {
        ServerPlayer player = game.player();
        game.tick(40);
        // Finds the slot holding a weapon research guide and uses that stack, which opens the log
        // screen that is then read from the client.
        PlayerKit.useHeld(player, player.m_150109_().m_8020_(player.m_150109_().m_36030_(new ItemStack(ModItems.WEAPON_RESEARCH_GUIDE.get()))));
        SurvivalLogScreen screen = (SurvivalLogScreen) Minecraft.m_91087_().f_91080_;
        // The panel is centred, so a screen 854 wide gives left = (854 - 382) / 2 = 236.
        int left = (screen.f_96543_ - 382) / 2;
        int top = (screen.f_96544_ - 220) / 2;
        screen.m_6375_(left + 255, top + 30, 0);
        // Each row is 20 pixels below the one before it, starting at top + 48; guardian is index
        // 2, so its click lands at top + 88.
        screen.m_6375_(left + 15, top + 48 + 20 * java.util.Arrays.asList(ROWS).indexOf(vocation), 0);
        // The same button is clicked twice, once to choose and once to confirm.
        screen.m_6375_(left + 300, top + 52, 0);
        screen.m_6375_(left + 300, top + 52, 0);
    }

    @Test
    void guardianChosenOnTheLogTakesLessDamage() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        Mob ghast = EntityType.f_20453_.m_20615_(game.overworld());
        float before = game.hitBy(ghast);
        // Waits 200 ticks so the ghast hit no longer counts as recent combat, which would
        // otherwise block the change as in the second test.
        game.tick(200);
        chooseOnLog(game, "guardian");
        assertEquals(Optional.of(SurvivalVocation.GUARDIAN), PlayerVocationData.getActiveVocation(player));
        assertTrue(PlayerKit.saw(player, "message.noches_muertas.vocation_changed"));
        assertEquals(Optional.of("guardian"), ClientPlayerVocationState.get(player.m_20148_()));
        // The guardian takes 96 percent of the earlier damage, so a 5.0 hit becomes 4.8.
        assertEquals(before * 0.96F, game.hitBy(ghast), 0.001F);
        game.stop();
    }

    @Test
    void changesAreRefusedInCombatAndCostCellsAfterTheFreeDays() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        // A zombie hit just before choosing makes the first attempt fail as recent combat.
        game.hitBy(EntityType.f_20501_.m_20615_(game.overworld()));
        chooseOnLog(game, "medic");
        assertTrue(PlayerKit.saw(player, "message.noches_muertas.vocation_blocked_recent_combat"));
        assertTrue(PlayerVocationData.getActiveVocation(player).isEmpty());

        game.tick(200);
        // Day 8 is past the free days, so the next change asks for infected cells.
        game.say("/nm dias fijar 8");
        chooseOnLog(game, "medic");
        assertTrue(PlayerKit.saw(player, "message.noches_muertas.vocation_missing_cost"));
        player.m_150109_().m_36054_(new ItemStack(ModItems.INFECTED_CELLS.get(), 6));
        chooseOnLog(game, "medic");
        assertEquals(Optional.of(SurvivalVocation.MEDIC), PlayerVocationData.getActiveVocation(player));
        // Six cells were given and one is left, so this change cost five.
        assertEquals(1, PlayerKit.count(player, ModItems.INFECTED_CELLS.get()));
        // The vocation stays with the player after a respawn.
        ServerPlayer respawned = game.game.server.m_6846_().m_11236_(player, false);
        assertEquals(Optional.of(SurvivalVocation.MEDIC), PlayerVocationData.getActiveVocation(respawned));
        game.stop();
    }
}
