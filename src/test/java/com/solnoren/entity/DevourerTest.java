/*
 * Drives the Devourer through natural spawning and through a direct spawn. The first test forces
 * the spawn config to chance 1 and interval 1 and waits for one to appear. It checks the spawn's
 * distance, emerging pose, health for day 1 and the chat message, then moves the player 20 blocks
 * from it and waits for the effects. The second test spawns one 6 blocks away, lets its emergence
 * pass, and then watches for the leap effect and the bite heal. Both tests call Quiet.night first.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

/** The Devourer spawns at night from its minimum day, emerges, then leaps, roars and bites. */
class DevourerTest {
    @Test
    void spawnsAtNightEmergesAndHuntsThePlayer() {
        TestGame game = TestGame.start();
        var player = game.player();
        Quiet.night(game);
        CommonConfig.DEVOURER_MIN_DAY.set(1);
        CommonConfig.DEVOURER_BASE_SPAWN_CHANCE.set(1.0D);
        CommonConfig.DEVOURER_MAX_SPAWN_CHANCE.set(1.0D);
        CommonConfig.DEVOURER_CHECK_INTERVAL_TICKS.set(1);
        // The loop stops as soon as a Devourer exists and gives up after 100 ticks. If none
        // spawned, get(0) then fails with an index error.
        for (int i = 0; i < 100 && game.entities(DevourerEntity.class).isEmpty(); i++) {
            game.tick(1);
        }

        DevourerEntity devourer = game.entities(DevourerEntity.class).get(0);
        assertTrue(devourer.m_20270_(player) >= 24.0F);
        assertTrue(devourer.isSpawnPoseActive());
        // The expected health is base plus one day's increment, capped at max. It is read from the
        // config rather than fixed numbers, so the test follows config changes.
        assertEquals((float) Math.min(CommonConfig.DEVOURER_MAX_HEALTH.get(),
                CommonConfig.DEVOURER_BASE_HEALTH.get() + CommonConfig.DEVOURER_HEALTH_PER_DAY.get()), devourer.m_21233_(), "day 1");
        assertTrue(player.receivedMessages.contains(Component.m_237115_("message.noches_muertas.devourer_spawn").getString()));
        // Raising the interval after the first spawn stops further Devourers from appearing during
        // the chase.
        CommonConfig.DEVOURER_CHECK_INTERVAL_TICKS.set(100000);

        // The player walks up to 20 blocks of it: it comes at him, leaps in range and roars within 7 blocks.
        var toward = player.m_20182_().m_82546_(devourer.m_20182_()).m_82541_().m_82490_(20.0D).m_82549_(devourer.m_20182_());
        player.m_6021_(toward.f_82479_, 64.0D, toward.f_82481_);
        // The loop waits on f_19612_ alone, for at most 1200 ticks, so f_19597_ must already be
        // present by then for the next assertion to pass.
        for (int i = 0; i < 1200 && !player.m_21023_(MobEffects.f_19612_); i++) {
            game.tick(1);
        }
        assertTrue(player.m_21023_(MobEffects.f_19597_) && player.m_21023_(MobEffects.f_19612_), "devourer at " + devourer.m_20270_(player));
        // The limit of 7.5 leaves half a block of slack over the 7-block roar range named above.
        assertTrue(devourer.m_20270_(player) < 7.5F);
        game.stop();
    }

    @Test
    void leapImpactSlowsHardAndTheBiteHealsTheDevourer() {
        TestGame game = TestGame.start();
        var player = game.player();
        Quiet.night(game);
        DevourerEntity devourer = game.spawn(ModEntities.DEVOURER.get(), 6.0D, 0.0D, 0.0D);
        game.tick(3);
        assertTrue(devourer.isSpawnPoseActive(), "a devourer added to the level emerges first");
        // Together with the 3 ticks before, this covers 48 ticks in which the player must stay at
        // full health while the Devourer emerges.
        game.tick(45);
        assertEquals(player.m_21233_(), player.m_21223_(), "no ability while emerging");

        // Setting health to a known 100 lets the bite heal be checked as exactly 103 below. The
        // day is not set in this test.
        devourer.m_21153_(100.0F);
        for (int i = 0; i < 60 && player.m_21223_() >= player.m_21233_(); i++) {
            game.tick(1);
        }
        // The leap lands first: slowness II.
        assertEquals(1, player.m_21124_(MobEffects.f_19597_).m_19564_());
        for (int i = 0; i < 60 && devourer.m_21223_() <= 100.0F; i++) {
            game.tick(1);
        }
        // A landed bite heals 3 before day 40.
        assertEquals(103.0F, devourer.m_21223_(), 0.01F);
        game.stop();
    }
}
