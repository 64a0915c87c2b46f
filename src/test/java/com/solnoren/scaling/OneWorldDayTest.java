package com.solnoren.scaling;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.network.ClientEventVisualState;
import com.solnoren.network.ClientInfectionDayState;
import com.solnoren.night.NightEventType;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** The infection day is the world's one day, and the periodic syncs reach players in every dimension. */
class OneWorldDayTest {
    @Test
    void playersAndZombiesInTheNetherGoByTheWorldsDay() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_DIMENSION_LOCK.set(false);
        game.tick(1);
        game.say("/nm dias fijar 30");
        ServerLevel nether = game.game.server.m_129880_(Level.f_46429_);
        game.player().m_5489_(nether);
        game.say("/nm eventos activar luna_sangrienta");
        // The client starts over in its new level; the periodic syncs refill it there.
        game.tick(101);
        assertEquals(30, ClientInfectionDayState.getSyncedInfectionDay());
        assertEquals(NightEventType.BLOOD_MOON, ClientEventVisualState.getActiveNightEvent());

        // A zombie added in the nether is scaled by the world's day.
        Zombie zombie = EntityType.f_20501_.m_20615_(nether);
        zombie.m_7678_(40.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        nether.m_7967_(zombie);
        List<Zombie> joined = nether.m_6443_(Zombie.class, new AABB(39, 63, -1, 42, 66, 2), z -> true);
        assertEquals(1, joined.size());
        assertEquals(30, joined.get(0).getPersistentData().m_128451_("noches_muertas.level"));
        game.stop();
    }
}
