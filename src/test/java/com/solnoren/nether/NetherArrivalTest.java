/*
 * Drives a TestGame into the nether through the Nether helpers: pin and unlock the day, walk
 * through the portal, tick, and then read back shown messages, inventory, campaign data and the
 * player's persisted heat. Each test starts its own game and stops it, so its state does not leak
 * into the next test. The arrival test also restarts from the same run directory to check what a
 * fresh login does.
 */
package com.solnoren.nether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.client.SurvivalLogScreen;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.entity.MagmaBruteEntity;
import com.solnoren.nether.campaign.NetherCampaignAct;
import com.solnoren.nether.campaign.NetherCampaignObjectiveId;
import com.solnoren.nether.campaign.PlayerNetherCampaignData;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModItems;
import com.solnoren.world.NetherV2CoreManager;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

/** Entry grace and v2 core, portal breach, arrival guide: what walking into the nether does. */
class NetherArrivalTest {
    /**
     * Translation key of the silence event message, counted by text through Nether.shown.
     */
    private static final String SILENCE = "message.noches_muertas.nether_silence";

    @Test
    void arrivalGivesTheCharredLogOpensTheCampaignAndHoldsEventsBackForTheGrace() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        // Silence is made certain and the cinder storm impossible, so the only event that can fire
        // is silence, and it fires as soon as the grace allows.
        CommonConfig.NETHER_SILENCE_CHANCE.set(1.0D);
        CommonConfig.NETHER_CINDER_STORM_CHANCE.set(0.0D);
        player.m_150110_().f_35934_ = true; // the tester cannot die while waiting
        // Day 105 is the first open day under the pinned settings, so this entry counts as the
        // opening of the nether phase.
        Nether.unlock(game, 105);
        Nether.enter(game);

        // The player really is in the nether, so travel was not blocked on the unlock day.
        assertEquals(Level.f_46429_, player.m_9236_().m_46472_());
        assertTrue(player.m_150109_().m_36063_(new ItemStack(ModItems.CHARRED_NETHER_GUIDE.get())));
        // Each message must appear exactly once; Nether.shown matches the full rendered text, so
        // the count would also catch a second send.
        assertEquals(1, Nether.shown(player, "message.noches_muertas.charred_nether_log"));
        assertEquals(1, Nether.shown(player, "message.noches_muertas.nether_phase_opened"));
        // Entering credits the first campaign objective, and the act stays at the bridgehead.
        assertTrue(PlayerNetherCampaignData.isCompleted(player, NetherCampaignObjectiveId.ENTER_NETHER.serializedId()));
        assertEquals(NetherCampaignAct.BRIDGEHEAD, PlayerNetherCampaignData.getCurrentAct(player));
        // The log packet reached the client, which opened the charred nether log.
        SurvivalLogScreen screen = assertInstanceOf(SurvivalLogScreen.class, game.game.minecraft.f_91080_);
        // The screen is compared by its rendered title, which identifies the charred log rather
        // than some other survival log.
        assertEquals(Component.m_237115_("screen.noches_muertas.charred_nether_log.title").getString(), screen.m_96636_().getString());

        // A sure silence still waits out the 200-tick entry grace.
        game.tick(190);
        // 190 ticks is still inside the pinned 200-tick entry grace, so even a certain silence
        // stays quiet.
        assertEquals(0, Nether.shown(player, SILENCE));
        game.tick(20);
        // At 210 ticks the grace has passed, and the silence shows exactly once, so it fired
        // somewhere between tick 200 and tick 210.
        assertEquals(1, Nether.shown(player, SILENCE));
        // The first game must stop before a second one opens the same run directory.
        game.stop();

        // Logging back in while still in the nether starts a new grace.
        TestGame again = TestGame.start(game.runDir);
        ServerPlayer back = again.player();
        // The server's current tick value serves as the reference point for the grace window after
        // the restart.
        long now = again.game.server.m_129921_();
        assertEquals(Level.f_46429_, back.m_9236_().m_46472_());
        // The grace counts from the new login: it is active 199 ticks later and over at 200, so
        // the window is the 200 ticks starting at now.
        assertTrue(NetherV2CoreManager.isDynamicEventEntryGraceActive(back, now + 199));
        assertFalse(NetherV2CoreManager.isDynamicEventEntryGraceActive(back, now + 200));
        again.stop();
    }

    @Test
    void theLogAndIntroComeOnceAndNothingWhileTheNetherIsLocked() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        // Travel is unblocked so that the locked day-1 entry actually reaches the nether, which
        // lets the test prove it grants nothing.
        CommonConfig.BLOCK_NETHER_TRAVEL.set(false);
        // Locked (day 1): the player gets through, but no log, no intro, no credit, no breach.
        Nether.enter(game);
        // No log, no entry credit and no breach message on a locked day.
        assertFalse(player.m_150109_().m_36063_(new ItemStack(ModItems.CHARRED_NETHER_GUIDE.get())));
        assertFalse(PlayerNetherCampaignData.isCompleted(player, NetherCampaignObjectiveId.ENTER_NETHER.serializedId()));
        assertEquals(0, Nether.shown(player, "message.noches_muertas.nether_portal_breach"));
        Nether.leave(game);

        // Only this unlocked entry hands out the log and the phase intro.
        Nether.unlock(game, 105);
        Nether.enter(game);
        Nether.leave(game);
        // The player throws the log away; coming back gives neither a new log nor the intro again.
        List<ItemStack> items = player.m_150109_().f_35974_;
        // Each log stack is replaced by the empty stack in place, which acts as throwing the log
        // away.
        items.replaceAll(stack -> stack.m_150930_(ModItems.CHARRED_NETHER_GUIDE.get()) ? ItemStack.f_41583_ : stack);
        Nether.enter(game);
        assertFalse(player.m_150109_().m_36063_(new ItemStack(ModItems.CHARRED_NETHER_GUIDE.get())));
        // Both counts stay at 1 across two unlocked entries, so the log and the intro are one-time
        // grants and not given on every entry.
        assertEquals(1, Nether.shown(player, "message.noches_muertas.charred_nether_log"));
        assertEquals(1, Nether.shown(player, "message.noches_muertas.nether_phase_opened"));
        game.stop();
    }

    /**
     * Each data point runs in its own game, so the heat measured after one check never carries
     * over between days. Day 128 is the first whole day past the midpoint (127.5) of 105 to 150,
     * where a gain of 10 means intensity 2. Turning the core off at day 150 leaves the heat at 0.
     */
    @Test
    void v2CoreScalesHeatWithTheDaysPastTheUnlock() {
        // Heat gain 5 at intensity 1 (the unlock day), 2 halfway to the end day, 3 at the end day.
        assertEquals(List.of(5, 10, 15, 0), List.of(heatAfterOneCheck(105, true), heatAfterOneCheck(128, true),
                heatAfterOneCheck(150, true), heatAfterOneCheck(150, false)));
    }

    /**
     * Ticks once after entry, so one heat check runs, then reads the integer the heat system
     * stores in the player's persistent data.
     */
    private static int heatAfterOneCheck(int day, boolean core) {
        TestGame game = TestGame.start();
        // The core switch is set before unlocking and entering, so the first check already sees
        // it.
        CommonConfig.ENABLE_NETHER_V2_CORE.set(core);
        Nether.unlock(game, day);
        Nether.enter(game);
        game.tick(1);
        int heat = game.player().getPersistentData().m_128451_("noches_muertas.nether_heat_pressure");
        game.stop();
        return heat;
    }

    /**
     * Checks the portal breach: one on arrival, none inside the cooldown, and a new one where the
     * player lands once the cooldown is over.
     */
    @Test
    void arrivalOpensAPortalBreachOfInfectedPatchesWithACooldown() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        // Reinforced breaches are off, so only the plain breach message is expected and no
        // reinforcements are spawned.
        CommonConfig.NETHER_PORTAL_BREACH_PATCH_ATTEMPTS.set(12);
        CommonConfig.NETHER_PORTAL_BREACH_RADIUS.set(6);
        CommonConfig.ENABLE_NETHER_REINFORCED_BREACH.set(false);
        Nether.unlock(game, 105);
        game.tick(20);
        Nether.enter(game);

        assertEquals(1, Nether.shown(player, "message.noches_muertas.nether_portal_breach"));
        Set<Block> patches = Set.of(ModBlocks.INFECTED_VEINS.get(), ModBlocks.FLESH_PATCH.get(), ModBlocks.SPORE_CRUST.get(),
                ModBlocks.ASH_PILE.get(), ModBlocks.BONE_DEBRIS.get());
        ServerLevel nether = Nether.level(game);
        // Counts patch blocks in the 13×13 layer at the player's feet, with radius 6 matching the
        // breach radius set above.
        assertTrue(Nether.countBlocks(nether, player.m_20183_(), 6, s -> patches.contains(s.m_60734_())) > 0);

        // Back within the 600-tick cooldown: no new breach.
        Nether.leave(game);
        // 300 ticks is inside the pinned 600-tick cooldown, so re-entering must not open a second
        // breach.
        game.tick(300);
        Nether.enter(game);
        assertEquals(1, Nether.shown(player, "message.noches_muertas.nether_portal_breach"));
        // After it, a new breach opens where the player arrives: a teleport far from the first one.
        Nether.leave(game);
        game.tick(300);
        // By now 600 ticks have passed since the first breach. Teleporting into the nether counts
        // as an arrival, so the breach opens at (200, 64, 200), far from the first patches.
        player.m_8999_(nether, 200.5D, 64.0D, 200.5D, 0.0F, 0.0F);
        assertEquals(2, Nether.shown(player, "message.noches_muertas.nether_portal_breach"));
        // Patches at the new spot prove the second breach was placed at the new arrival point and
        // not near the first one.
        assertTrue(Nether.countBlocks(nether, new BlockPos(200, 64, 200), 6, s -> patches.contains(s.m_60734_())) > 0);
        game.stop();
    }

    @Test
    void aReinforcedBreachSendsMagmaBrutesUnlessABasaltBarrierStandsNear() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        // All reinforcement and brute chances are certain, whelps are impossible and the cooldown
        // is 0, so both entries breach and what spawns is fixed.
        CommonConfig.NETHER_REINFORCED_BREACH_CHANCE.set(1.0D);
        CommonConfig.NETHER_PORTAL_BREACH_REINFORCEMENT_CHANCE.set(1.0D);
        CommonConfig.NETHER_REINFORCED_BREACH_WHELP_CHANCE.set(0.0D);
        CommonConfig.NETHER_PORTAL_BREACH_BRUTE_CHANCE.set(1.0D);
        CommonConfig.NETHER_PORTAL_BREACH_COOLDOWN_TICKS.set(0);
        Nether.unlock(game, 105);
        Nether.enter(game);

        // The reinforced breach has its own message, distinct from the plain breach message.
        assertEquals(1, Nether.shown(player, "message.noches_muertas.nether_reinforced_breach"));
        List<MagmaBruteEntity> brutes = Nether.entities(Nether.level(game), MagmaBruteEntity.class);
        // One rolled reinforcement and two sure extra ones.
        assertEquals(3, brutes.size());
        // Every brute targets the arriving player straight away.
        assertTrue(brutes.stream().allMatch(brute -> brute.m_5448_() == player));
        // The breach is only credited once the campaign reaches triangulation.
        assertFalse(PlayerNetherCampaignData.isCompleted(player, NetherCampaignObjectiveId.FIND_REINFORCED_BREACH.serializedId()));

        // A basalt barrier within its radius keeps the reinforcements out.
        brutes.forEach(brute -> brute.m_146870_());
        // The brutes from the first breach were discarded just above. The barrier is now made
        // certain, with a 64-block radius that easily covers (2, 64, 2).
        CommonConfig.NETHER_BASALT_BARRIER_BLOCK_CHANCE.set(1.0D);
        CommonConfig.NETHER_BASALT_BARRIER_RADIUS.set(64);
        Nether.leave(game);
        // The barrier is placed in the nether while the player is away, so it already stands when
        // the next arrival is handled.
        Nether.level(game).m_7731_(new BlockPos(2, 64, 2), ModBlocks.BASALT_BARRIER.get().m_49966_(), 3);
        Nether.enter(game);
        // With the cooldown at 0 the reinforced breach still opens a second time; only its
        // reinforcements are kept out.
        assertEquals(2, Nether.shown(player, "message.noches_muertas.nether_reinforced_breach"));
        assertEquals(List.of(), Nether.entities(Nether.level(game), LavaInfectedEntity.class));
        game.stop();
    }
}
