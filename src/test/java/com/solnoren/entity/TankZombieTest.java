package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** The Tank slams the ground around it and charges a target at middle range. */
class TankZombieTest {
    @Test
    void slamsANearPlayerThenChargesHimAtMiddleRange() {
        TestGame game = TestGame.start();
        var player = game.player();
        Quiet.night(game);
        TankZombieEntity tank = game.spawn(ModEntities.TANK_ZOMBIE.get(), 3.0D, 0.0D, 0.0D);
        for (int i = 0; i < 100 && !player.m_21023_(MobEffects.f_19597_); i++) {
            game.tick(1);
        }
        // Ground slam: slowness II for 5 s and a push away from the tank.
        assertEquals(1, player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(player.m_20184_().f_82479_ < 0.0D);
        float afterSlam = player.m_21223_();
        assertTrue(afterSlam < 20.0F);

        // Pushed out of slam range, the player is charged: the tank rushes him and hits once.
        game.tick(10);
        double tankX = tank.m_20185_();
        game.tick(1);
        assertEquals(-0.28D, tank.m_20185_() - tankX, 0.02D, "charge speed before day 40");
        game.tick(30);
        assertTrue(player.m_21223_() < afterSlam);
        game.stop();
    }

    @Test
    void slamSparesOtherZombiesAndGrowsWithTheDay() {
        TestGame game = TestGame.start();
        var player = game.player();
        game.say("/nm dias fijar 80");
        Quiet.night(game);
        Zombie bystander = game.spawn(ModEntities.EVOLVED_INFECTED.get(), -1.0D, 0.0D, 2.0D);
        bystander.m_21557_(true);
        game.spawn(ModEntities.TANK_ZOMBIE.get(), 2.0D, 0.0D, 0.0D);
        for (int i = 0; i < 100 && !player.m_21023_(MobEffects.f_19597_); i++) {
            game.tick(1);
        }
        // From day 80 the slam also weakens.
        assertTrue(player.m_21023_(MobEffects.f_19613_));
        assertFalse(bystander.m_21023_(MobEffects.f_19597_));
        assertEquals(bystander.m_21233_(), bystander.m_21223_());
        game.stop();
    }
}
