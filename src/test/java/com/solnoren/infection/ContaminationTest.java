/*
 * Checks how a player's contamination changes. Each infected hit adds 5 but counts only once per
 * cooldown, a total of 20 moves the player to the mild stage with a warning message, and
 * respawning halves the total. An infectious bloater's death leaves a cloud that contaminates the
 * player standing in it, while a common zombie's death leaves none. Both tests set their exposure
 * chance to 1.0 so every eligible exposure counts.
 */
package com.solnoren.infection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;
import com.solnoren.survival.PlayerKit;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** Player contamination and death clouds. */
class ContaminationTest {
    @Test
    void infectedHitsContaminateOncePerCooldownAndDeathHalvesIt() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        CommonConfig.COMMON_EXPOSURE_CHANCE.set(1.0D);
        // Six hundred ticks pass before the first hit, the same spacing the test keeps between
        // every hit it expects to count.
        game.tick(600);
        // The zombie is created but never added to the level; calling its attack directly is
        // enough to expose the player.
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld());
        zombie.m_7327_(player);
        assertEquals(5, PlayerContaminationData.getContamination(player));
        game.tick(20);
        zombie.m_7327_(player);
        // A hit 20 ticks after the first stays at 5 because the cooldown is still running.
        assertEquals(5, PlayerContaminationData.getContamination(player));

        // Four more exposures, one per cooldown, reach the mild stage (20) and warn once.
        for (int i = 0; i < 3; i++) {
            game.tick(600);
            // Health is restored to 20 before each hit so the player survives the whole run.
            player.m_21153_(20.0F);
            zombie.m_7327_(player);
        }
        // Worked total: the first hit gives 5, the blocked one nothing, and three more give 5 + 3
        // × 5 = 20.
        assertEquals(20, PlayerContaminationData.getContamination(player));
        assertEquals(InfectionStage.MILD, PlayerContaminationData.getStage(player));
        assertTrue(PlayerKit.saw(player, "message.noches_muertas.contamination_stage_1"));

        // Respawning through the player list returns a new player object, whose contamination is
        // 10, half of 20.
        ServerPlayer respawned = game.game.server.m_6846_().m_11236_(player, false);
        assertEquals(10, PlayerContaminationData.getContamination(respawned));
        game.stop();
    }

    @Test
    void bloaterDeathLeavesACloudThatContaminatesWhoStandsInIt() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        CommonConfig.CONTAMINATION_CLOUD_EXPOSURE_CHANCE.set(1.0D);
        game.overworld().m_8615_(6000L);
        game.tick(600);
        Zombie bloater = game.spawn(ModEntities.INFECTIOUS_BLOATER.get(), 3, 0, 0);
        // Ten thousand damage from the player kills the bloater, 3 blocks away, in one call.
        bloater.m_6469_(player.m_269291_().m_269075_(player), 10000.0F);
        assertFalse(game.entities(AreaEffectCloud.class).isEmpty());
        game.tick(6);
        // Six ticks inside the cloud give the player 5 contamination, the same as one hit.
        assertEquals(5, PlayerContaminationData.getContamination(player));
        // A common zombie's death leaves no cloud.
        game.entities(AreaEffectCloud.class).forEach(cloud -> cloud.m_146870_());
        // Clouds are discarded and a tick passes first, so the next emptiness check sees only what
        // the zombie's death leaves.
        game.tick(1);
        game.spawn(EntityType.f_20501_, 3, 0, 0).m_6469_(player.m_269291_().m_269075_(player), 10000.0F);
        assertTrue(game.entities(AreaEffectCloud.class).isEmpty());
        game.stop();
    }
}
