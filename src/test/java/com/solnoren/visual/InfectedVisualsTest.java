/*
 * Checks two visual behaviours of the infected in a started test game: fresh blood puddles left
 * where a player kills one, and the animation the visual controller shows when a target is spotted
 * or a block is pressed on. The helpers place a mob at height 64, kill it with 1000 damage
 * credited to the player, and count puddle blocks in a small box around a column. The puddle
 * chance is set to 1 after the game starts, so each puddle check does not hang on a roll.
 */
package com.solnoren.visual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animation.RawAnimation;

/** Blood puddles and state animations of the infected. */
class InfectedVisualsTest {
    /**
     * Creates the mob in the overworld at y 64 and adds it to the level so it ticks with the game;
     * an x or z of 4.5 puts it in the middle of block 4.
     */
    private static <T extends Mob> T add(TestGame game, EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(game.overworld());
        mob.m_6034_(x, 64, z);
        game.overworld().m_7967_(mob);
        return mob;
    }

    private static void killByPlayer(TestGame game, Mob mob) {
        mob.m_6469_(game.player().m_269291_().m_269075_(game.player()), 1000.0F);
    }

    /**
     * Counts puddle blocks from cx-2 to cx+2, y 63 to 65, and cz-2 to cz+2, which is 5 by 3 by 5
     * or 75 positions, so a puddle one block above or below the death spot still counts.
     */
    private static int puddles(ServerLevel level, int cx, int cz) {
        int found = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(cx - 2, 63, cz - 2), new BlockPos(cx + 2, 65, cz + 2))) {
            if (level.m_8055_(pos).m_60713_(ModBlocks.FRESH_BLOOD_PUDDLE.get())) found++;
        }
        return found;
    }

    @Test
    void aKilledInfectedLeavesFreshBloodButAVanillaMobDoesNot() {
        TestGame game = TestGame.start();
        CommonConfig.FRESH_BLOOD_PUDDLE_CHANCE.set(1.0D);
        killByPlayer(game, add(game, ModEntities.EVOLVED_INFECTED.get(), 4.5, 4.5));
        assertTrue(puddles(game.overworld(), 4, 4) >= 1);

        // The creeper at x -4.5 stands in block -5, which is why its puddles are counted around
        // column -5 and not -4.
        killByPlayer(game, add(game, EntityType.f_20558_, -4.5, 4.5)); // a creeper is not infected
        assertEquals(0, puddles(game.overworld(), -5, 4));
        game.stop();
    }

    @Test
    void aChunkFullOfBloodTakesNoMore() {
        TestGame game = TestGame.start();
        CommonConfig.FRESH_BLOOD_PUDDLE_CHANCE.set(1.0D);
        CommonConfig.ENABLE_WORLD_GORE_REMAINS.set(false);
        // Six puddles at x 0 to 5, z 12 lie in the same chunk as the mob at 4.5, 4.5, since chunk
        // 0 spans blocks 0 to 15 on both axes; the test expects this to fill the chunk, so the
        // kill adds none.
        for (int x = 0; x < 6; x++) game.overworld().m_46597_(new BlockPos(x, 64, 12), ModBlocks.FRESH_BLOOD_PUDDLE.get().m_49966_());
        killByPlayer(game, add(game, ModEntities.EVOLVED_INFECTED.get(), 4.5, 4.5));
        assertEquals(0, puddles(game.overworld(), 4, 4));
        game.stop();
    }

    /**
     * Reads the raw animation held by the controller named evolved_infected_visual_controller,
     * from the animation manager looked up by the mob's id.
     */
    private static RawAnimation shownAnimation(EvolvedInfectedEntity mob) {
        return mob.getAnimatableInstanceCache().getManagerForId(mob.m_19879_()).getAnimationControllers()
                .get("evolved_infected_visual_controller").getCurrentRawAnimation();
    }

    @Test
    void anInfectedThatSpotsThePlayerStrikesTheDetectPose() {
        TestGame game = TestGame.start();
        EvolvedInfectedEntity mob = add(game, ModEntities.EVOLVED_INFECTED.get(), 6.5, 0.5);
        mob.m_6710_(game.player());
        game.tick(2);
        // Two ticks after the target is set, the mob's persistent data holds the player's id under
        // the last-target key.
        assertEquals(game.player().m_19879_(), mob.getPersistentData().m_128451_("noches_muertas.state_animation_last_target"));
        // The client renders the detect pose, which reuses the hurt animation.
        assertEquals(mob.getVisualProfile().getHurtAnimation(mob.getEvolutionStage()), shownAnimation(mob));
        game.stop();
    }

    @Test
    void pressureOnABlockShowsTheDefensePoseAndLosingTheTargetForgetsIt() {
        TestGame game = TestGame.start();
        // The infected may press on blocks now, and a wall at x 5 hides the player from it.
        CommonConfig.ZOMBIE_BLOCK_PRESSURE_ONLY_AT_NIGHT.set(false);
        for (int y = 64; y < 66; y++) game.overworld().m_46597_(new BlockPos(5, y, 0), Blocks.f_50493_.m_49966_());
        EvolvedInfectedEntity mob = add(game, ModEntities.EVOLVED_INFECTED.get(), 6.5, 0.5);
        // Raises the mob's stored level to the configured minimum for breaking blocks and points
        // its pressure target at the wall's lower block, packed into a long.
        mob.getPersistentData().m_128405_("noches_muertas.level", CommonConfig.ZOMBIE_BLOCK_BREAK_MIN_LEVEL.get());
        mob.getPersistentData().m_128356_("noches_muertas.block_pressure_target", new BlockPos(5, 64, 0).m_121878_());
        mob.m_6710_(game.player());
        game.tick(2);
        RawAnimation shown = shownAnimation(mob);
        // Either of the two slam variants for the current stage passes, and the failure message
        // prints the animation that was shown.
        assertTrue(shown.equals(mob.getVisualProfile().getSlamAnimation(mob.getEvolutionStage(), 0))
                || shown.equals(mob.getVisualProfile().getSlamAnimation(mob.getEvolutionStage(), 1)), shown.toString());

        // Clearing the target and ticking once removes the last-target key entirely, not just its
        // value.
        mob.m_6710_(null);
        game.tick(1);
        assertFalse(mob.getPersistentData().m_128441_("noches_muertas.state_animation_last_target"));
        game.stop();
    }
}
