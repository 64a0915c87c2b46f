package com.solnoren.visual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** Heavy hits and deaths of the infected burst into blood, flesh and bone the player sees. */
class DismembermentTest {
    private static final List<ParticleEngine.Requested> SEEN = Minecraft.m_91087_().f_91061_.requested;

    /** Particles of the type the client was shown within two blocks of the mob. */
    private static long seen(Zombie mob, ParticleOptions type) {
        return SEEN.stream().filter(p -> p.options() == type && mob.m_20275_(p.x(), p.y(), p.z()) < 4.0D).count();
    }

    @Test
    void aHardHitCracksATankAndItsDeathScattersFleshAndBone() {
        TestGame game = TestGame.start();
        Zombie tank = game.spawn(ModEntities.TANK_ZOMBIE.get(), 4, 0, 0);
        SEEN.clear();
        tank.m_6469_(game.player().m_269291_().m_269075_(game.player()), 5.0F);
        assertEquals(0, seen(tank, ParticleTypes.f_123797_), "a light hit shows nothing");
        game.tick(20); // past the hurt cooldown, so the next hit counts whole
        SEEN.clear();
        tank.m_6469_(game.player().m_269291_().m_269075_(game.player()), 13.0F);
        assertEquals(8, seen(tank, ParticleTypes.f_123797_), "a hit of 12 or more shows 8 sparks");

        tank.m_6469_(game.player().m_269291_().m_269075_(game.player()), 1000.0F);
        assertTrue(seen(tank, ModVisualParticles.fleshChunk()) > 0);
        assertTrue(seen(tank, ModVisualParticles.boneSplinter()) > 0);
        game.stop();
    }
}
