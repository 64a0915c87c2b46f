package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientPlayerBackpackState;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survival.PlayerBackpackData;
import com.solnoren.survival.PlayerKit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Players start and stop tracking entities as they come near and go away: E2's boss bar, S9's backpack seen on others. */
class TrackingTest {
    /** The players shown Patient Zero's boss bar (the mod keeps its ServerBossEvent private). */
    private static List<ServerPlayer> bossBar(PatientZeroEntity boss) throws ReflectiveOperationException {
        var field = PatientZeroEntity.class.getDeclaredField("bossEvent");
        field.setAccessible(true);
        return new ArrayList<>(((ServerBossEvent) field.get(boss)).m_8324_());
    }

    @Test
    void patientZerosBossBarShowsToThePlayersNearIt() throws Exception {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        player.m_150110_().f_35934_ = true;
        PatientZeroEntity boss = game.spawn(ModEntities.PATIENT_ZERO.get(), 10, 0, 0);
        assertEquals(List.of(player), bossBar(boss));

        ServerPlayer ana = game.join("Ana"); // at spawn, near the boss
        assertEquals(List.of(player, ana), bossBar(boss));
        ana.m_6021_(ana.m_20185_() + 300, 64, ana.m_20189_()); // past its tracking reach (we stay, so it does not despawn)
        game.tick(1);
        assertEquals(List.of(player), bossBar(boss));
        ana.m_6021_(boss.m_20185_() + 20, 64, boss.m_20189_());
        game.tick(1);
        assertEquals(List.of(player, ana), bossBar(boss));
        game.game.server.m_6846_().m_11286_(ana); // logs out
        assertEquals(List.of(player), bossBar(boss));

        boss.m_6074_();
        game.tick(25);
        assertTrue(boss.m_213877_());
        assertTrue(bossBar(boss).isEmpty());

        // With the bar switched off in the config, a player coming near is not added.
        CommonConfig.PATIENT_ZERO_ENABLE_BOSS_BAR.set(false);
        PatientZeroEntity quiet = game.spawn(ModEntities.PATIENT_ZERO.get(), 10, 0, 0);
        game.tick(1);
        assertTrue(bossBar(quiet).isEmpty());
        CommonConfig.PATIENT_ZERO_ENABLE_BOSS_BAR.set(true);
        game.stop();
    }

    @Test
    void aPlayerComingNearIsSeenWithTheBackpackOnTheirBack() {
        TestGame game = TestGame.start();
        ServerPlayer ana = game.join("Ana");
        ana.m_6021_(400, 64, 0);
        game.tick(1);
        // Ana equips a backpack far from us: nothing about it reaches our client.
        PlayerBackpackData.openBackpackSlotScreen(ana);
        PlayerKit.shiftIn(ana, new ItemStack(ModItems.SMALL_SURVIVAL_BACKPACK.get()), 2);
        assertEquals(ModItems.SMALL_SURVIVAL_BACKPACK.get(), PlayerBackpackData.getBackpack(ana).m_41720_());
        assertTrue(ClientPlayerBackpackState.get(ana.m_20148_()).m_41619_());

        // She walks up to us: we start tracking her and the mod sends us her backpack.
        ana.m_6021_(game.player().m_20185_() + 8, 64, game.player().m_20189_());
        game.tick(1);
        assertEquals(ModItems.SMALL_SURVIVAL_BACKPACK.get(), ClientPlayerBackpackState.get(ana.m_20148_()).m_41720_());
        assertFalse(ClientPlayerBackpackState.get(game.player().m_20148_()).m_41720_() == ModItems.SMALL_SURVIVAL_BACKPACK.get());
        game.stop();
    }
}
