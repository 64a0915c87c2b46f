/*
 * Places each mod block with Hands at y 64, spawns infected around it with spawnAt, then ticks and
 * checks ammo, effects, redstone output or block state. Every test waits 5 ticks before placing
 * anything. place asserts that the block actually landed, spawnAt centres a mob on the given block
 * column, and slowness reads one effect's level. Most blocks are checked both against a mob they
 * should affect and against a kind they should leave alone.
 */
package com.solnoren.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.block.entity.AntiHarpyTowerBlockEntity;
import com.solnoren.item.Hands;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

/** Anti-harpy tower, area-control blocks, siren decoy, motion and excavation sensors. */
class AreaControlTest {
    /**
     * Adds 0.5 to x and z so the mob stands in the middle of the block column, not on its corner.
     */
    static <T extends Mob> T spawnAt(TestGame game, EntityType<T> type, double x, double y, double z) {
        T mob = type.m_20615_(game.overworld());
        mob.m_7678_(x + 0.5D, y, z + 0.5D, 0.0F, 0.0F);
        game.overworld().m_7967_(mob);
        return mob;
    }

    /**
     * Fails at once if placement was refused, so later checks never run against an empty spot.
     */
    private static BlockPos place(TestGame game, Block block, int x, int z) {
        BlockPos pos = new BlockPos(x, 64, z);
        Hands.place(game, block, pos);
        assertTrue(game.overworld().m_8055_(pos).m_60713_(block));
        return pos;
    }

    /**
     * Returns -1 when the mob lacks the effect, so "absent" stays apart from every level, 0
     * included.
     */
    private static int slowness(Mob mob) {
        return mob.m_21023_(MobEffects.f_19597_) ? mob.m_21124_(MobEffects.f_19597_).m_19564_() : -1;
    }

    @Test
    void towerLoadedWithHeavyRoundsShootsHarpiesInRange() {
        TestGame game = TestGame.start();
        game.tick(5);
        BlockPos pos = place(game, ModBlocks.ANTI_HARPY_TOWER.get(), 5, 0);
        AntiHarpyTowerBlockEntity tower = (AntiHarpyTowerBlockEntity) game.overworld().m_7702_(pos);
        // Scrap rounds are tried first to show the tower refuses them; ammo stays at 0.
        Hands.hold(game, ModItems.SCRAP_ROUNDS.get(), 4);
        Hands.useOn(game, pos, Direction.UP);
        assertEquals(0, tower.getAmmo(), "only heavy rounds load");
        Hands.hold(game, ModItems.HEAVY_ROUNDS.get(), 4);
        Hands.useOn(game, pos, Direction.UP);
        // All 4 heavy rounds are loaded, and the held stack is used up.
        assertEquals(4, tower.getAmmo());
        assertTrue(game.player().m_21205_().m_41619_());

        // The harpy is 3 blocks along z and 6 blocks up from the tower, while the walker is 3
        // blocks along x at ground level and is a kind the tower ignores.
        Mob harpy = spawnAt(game, ModEntities.INFECTED_HARPY.get(), 5, 70, 8);
        Mob walker = spawnAt(game, ModEntities.EVOLVED_INFECTED.get(), 8, 64, 0);
        float health = harpy.m_21223_();
        // Within 8 ticks the tower spends one round (4 to 3), and the harpy must be hurt and
        // marked, or already dead.
        game.tick(8);
        assertEquals(3, tower.getAmmo());
        assertTrue(harpy.m_21223_() < health || !harpy.m_6084_());
        assertTrue(harpy.m_21023_(MobEffects.f_19619_) || !harpy.m_6084_(), "marked glowing");
        assertFalse(walker.m_21023_(MobEffects.f_19619_), "walkers are not its targets");
        game.stop();
    }

    @Test
    void areaBlocksHitOnlyTheirOwnKindOfInfected() {
        TestGame game = TestGame.start();
        game.tick(5);
        // The blocks are spaced at least 30 apart, each with its test mob 2 to 4 blocks away.
        place(game, ModBlocks.CLIMBER_CUTTER.get(), -30, 0);
        Mob spider = spawnAt(game, ModEntities.INFECTED_SPIDER.get(), -30, 64, 2);
        Mob walkerAtCutter = spawnAt(game, ModEntities.EVOLVED_INFECTED.get(), -30, 64, -2);
        place(game, ModBlocks.SEISMIC_TRAP.get(), 0, 30);
        Mob miner = spawnAt(game, ModEntities.INFECTED_MINER.get(), 0, 64, 33);
        place(game, ModBlocks.SKY_NET.get(), 30, 0);
        Mob harpy = spawnAt(game, ModEntities.INFECTED_HARPY.get(), 30, 67, 0);
        place(game, ModBlocks.QUARANTINE_REFLECTOR.get(), 0, -30);
        Mob walkerAtReflector = spawnAt(game, ModEntities.EVOLVED_INFECTED.get(), 0, 64, -26);
        place(game, ModBlocks.CONSTRUCTION_INHIBITOR.get(), 60, 60);
        Mob builder = spawnAt(game, ModEntities.EVOLVED_INFECTED.get(), 60, 64, 56);
        // One tick is enough for the inhibitor to stamp the nearby builder.
        game.tick(1);
        // Held at least until the next pulse, 480 ticks on, so an infected that stays never builds.
        assertTrue(builder.getPersistentData().m_128454_("noches_muertas.construction_inhibited_until") > game.overworld().m_46467_() + 480);

        // After 10 ticks in total: the spider reads 2, the miner 4 plus a second effect, the harpy
        // 3, and the walker at the cutter has none.
        game.tick(9);
        assertEquals(2, slowness(spider));
        assertEquals(-1, slowness(walkerAtCutter));
        assertEquals(4, slowness(miner));
        assertTrue(miner.m_21023_(MobEffects.f_19613_));
        assertEquals(3, slowness(harpy));
        // The reflector's walker shows level 1 only after 10 more ticks.
        game.tick(10);
        assertEquals(1, slowness(walkerAtReflector));
        game.stop();
    }

    @Test
    void sirenPullsTheInfectedToItUntilSwitchedOffOrRunOut() {
        TestGame game = TestGame.start();
        game.tick(5);
        BlockPos siren = place(game, ModBlocks.SIREN_DECOY.get(), 0, 10);
        Mob walker = spawnAt(game, ModEntities.EVOLVED_INFECTED.get(), 20, 64, 10);
        // The walker first targets the player, so the siren's pull shows up as that target being
        // cleared.
        walker.m_6710_(game.player());
        game.player().m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        Hands.useOn(game, siren, Direction.UP);
        assertTrue(game.overworld().m_8055_(siren).m_61143_(SirenDecoyBlock.ACTIVE));
        assertNull(walker.m_5448_());
        // The position the walker is now heading for equals the siren's position.
        assertEquals(siren, walker.m_21573_().m_26567_());
        // A second use switches the siren off.
        Hands.useOn(game, siren, Direction.UP);
        assertFalse(game.overworld().m_8055_(siren).m_61143_(SirenDecoyBlock.ACTIVE));

        // Switched on again and left alone, it stays active through 639 ticks and turns off on the
        // 640th.
        Hands.useOn(game, siren, Direction.UP);
        game.tick(639);
        assertTrue(game.overworld().m_8055_(siren).m_61143_(SirenDecoyBlock.ACTIVE));
        game.tick(1);
        assertFalse(game.overworld().m_8055_(siren).m_61143_(SirenDecoyBlock.ACTIVE));
        game.stop();
    }

    @Test
    void sensorsPowerUpWhenTheirKindOfInfectedComesNear() {
        TestGame game = TestGame.start();
        game.tick(5);
        BlockPos motion = place(game, ModBlocks.INFECTED_MOTION_SENSOR.get(), 0, -10);
        BlockPos excavation = place(game, ModBlocks.EXCAVATION_SENSOR.get(), 60, 0);
        // With no infected nearby for 20 ticks, the motion sensor's output is 0.
        game.tick(20);
        assertEquals(0, game.overworld().m_8055_(motion).m_60746_(game.overworld(), motion, Direction.UP));
        spawnAt(game, ModEntities.EVOLVED_INFECTED.get(), 0, 64, -20);
        // A walker 10 blocks from the motion sensor powers it to 15, while the one 5 blocks from
        // the excavation sensor leaves it off.
        spawnAt(game, ModEntities.EVOLVED_INFECTED.get(), 60, 64, 5);
        game.tick(20);
        assertEquals(15, game.overworld().m_8055_(motion).m_60746_(game.overworld(), motion, Direction.UP));
        assertFalse(game.overworld().m_8055_(excavation).m_61143_(ExcavationSensorBlock.ACTIVE), "walkers are not diggers");
        // A miner 4 blocks lower and 10 blocks along z turns the excavation sensor on.
        spawnAt(game, ModEntities.INFECTED_MINER.get(), 60, 60, 10);
        game.tick(20);
        assertTrue(game.overworld().m_8055_(excavation).m_61143_(ExcavationSensorBlock.ACTIVE));
        game.stop();
    }
}
