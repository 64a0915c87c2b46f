/*
 * Checks that at day 100 the omen shows bubbles over water near the player and ash above them and
 * plays ambient sounds for both, read from the particle requests and sounds the client recorded.
 */
package com.solnoren.world;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Late in the outbreak, water near the player bubbles and the open sky sheds ash, with sounds to match. */
class WaterSkyOmenTest {
    @Test
    void onDay100ThePlayerSeesWaterBubbleAndAshFallAndHearsThem() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 100");
        // Turns the block under the player into water, so the omen has water near the player.
        BlockPos water = game.player().m_20183_().m_7495_();
        game.overworld().m_46597_(water, Blocks.f_49990_.m_49966_());
        // Twenty pulses in 2400 ticks means one pulse every 120 ticks.
        game.tick(2400); // 20 omen pulses

        List<ParticleEngine.Requested> seen = Minecraft.m_91087_().f_91061_.requested;
        // Bubbles count when they are within one block of the water block's y plus 0.12.
        assertTrue(seen.stream().anyMatch(p -> p.options() == ParticleTypes.f_123795_
                && Math.abs(p.y() - (water.m_123342_() + 0.12D)) < 1.0D), "bubbles over the water");
        // Ash counts only when it appears more than three blocks above the player.
        assertTrue(seen.stream().anyMatch(p -> p.options() == ParticleTypes.f_123783_
                && p.y() > game.player().m_20186_() + 3.0D), "ash falling from above");

        List<SoundManager.Heard> heard = Minecraft.m_91087_().m_91106_().heard;
        // The gurgle plays at the centre of the water block, its x and y plus 0.5.
        assertTrue(heard.stream().anyMatch(s -> s.source() == SoundSource.AMBIENT && s.sound().m_135815_().equals("entity.drowned.ambient")
                && s.x() == water.m_123341_() + 0.5D && s.y() == water.m_123342_() + 0.5D), "the water gurgles");
        assertTrue(heard.stream().anyMatch(s -> s.source() == SoundSource.AMBIENT && s.sound().m_135815_().startsWith("entity.ravager.")),
                "the sky rumbles");
        game.stop();
    }
}
