/*
 * Tests for the nether's world mechanics: infection patches and spore nests, nests calling lava
 * infected, vanilla nether mobs removed or replaced as they are added, infected structures with
 * chest and guards, natural lava-infected spawns up to a cap, and hostile-lineage spawns in open
 * wastes and on fortress floors. Each test starts from quietNether, then sets its own CommonConfig
 * values and ticks the game or uses Nether.tickUntil. It reads results through Nether.entities,
 * Nether.countBlocks and the local helpers add, distance and chestsAround.
 */
package com.solnoren.nether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.AshStalkerEntity;
import com.solnoren.entity.InfectedQuarantineGuardEntity;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.infection.PlayerContaminationData;
import com.solnoren.loot.LootContextHelper;
import com.solnoren.loot.ZombieSpawnSource;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;

/** Infection spread, vanilla mob cleanup, infected structures, lava-infected and hostile-lineage spawns. */
class NetherWorldTest {
    /**
     * Nether.quiet runs before unlock and entry. Each test then enables its mechanic after the
     * player is already in the nether.
     */
    private static TestGame quietNether() {
        TestGame game = TestGame.start();
        Nether.quiet();
        Nether.unlock(game, 105);
        Nether.enter(game);
        game.game.player.m_150110_().f_35934_ = true; // the tester watches; the mobs cannot kill him
        return game;
    }

    /**
     * Returns the square root of m_20280_. Tests compare this against block ranges such as 19 to
     * 41.
     */
    private static double distance(Entity entity, ServerPlayer player) {
        return Math.sqrt(entity.m_20280_(player));
    }

    @Test
    void infectionSpreadsPatchesRaisesNestsAndExposesThePlayer() {
        TestGame game = quietNether();
        ServerPlayer player = game.player();
        ServerLevel nether = Nether.level(game);
        CommonConfig.ENABLE_NETHER_INFECTION_SPREAD.set(true);
        CommonConfig.NETHER_INFECTION_SPREAD_INTERVAL_TICKS.set(20);
        CommonConfig.NETHER_INFECTION_SPREAD_RADIUS.set(8);
        CommonConfig.NETHER_SPORE_NEST_SPAWN_CHANCE.set(1.0D);
        CommonConfig.NETHER_AMBIENT_EXPOSURE_CHANCE.set(1.0D);
        // An exposure cooldown of 0 lets each ambient exposure add contamination, so a positive
        // value is reached within the wait.
        CommonConfig.EXPOSURE_COOLDOWN_TICKS.set(0);
        Set<Block> patches = Set.of(ModBlocks.INFECTED_VEINS.get(), ModBlocks.FLESH_PATCH.get(),
                ModBlocks.ASH_PILE.get(), ModBlocks.BONE_DEBRIS.get());

        // Up to 2000 ticks are allowed for the first nest. Patches are then counted within the
        // spread radius of 8 around the player.
        assertTrue(Nether.tickUntil(game, 2000, () -> !Nether.entities(nether, SporeNestEntity.class).isEmpty()));
        assertTrue(Nether.countBlocks(nether, player.m_20183_(), 8, s -> patches.contains(s.m_60734_())) > 0);
        SporeNestEntity nest = Nether.entities(nether, SporeNestEntity.class).get(0);
        assertTrue(distance(nest, player) >= 19.0D && distance(nest, player) <= 41.0D, "nest at " + distance(nest, player));
        assertTrue(PlayerContaminationData.getContamination(player) > 0);

        // A nest near the player calls lava infected around itself.
        CommonConfig.NETHER_SPORE_NEST_SPAWN_CHANCE.set(0.0D);
        CommonConfig.NETHER_NEST_LAVA_CALL_CHANCE.set(1.0D);
        CommonConfig.ENABLE_NETHER_SPORE_WHELPS.set(false);
        nest.m_6021_(player.m_20185_() + 4, 64, player.m_20189_());
        assertTrue(Nether.tickUntil(game, 200, () -> !Nether.entities(nether, LavaInfectedEntity.class).isEmpty()));
        LavaInfectedEntity called = Nether.entities(nether, LavaInfectedEntity.class).get(0);
        assertEquals(ModEntities.LAVA_INFECTED.get(), called.m_6095_());
        assertEquals(player, called.m_5448_());
        game.stop();
    }

    @Test
    void piglinsAndClassicHostilesNeverJoinTheNetherAndSomeComeBackAsLavaInfected() {
        TestGame game = quietNether();
        ServerPlayer player = game.player();
        ServerLevel nether = Nether.level(game);
        CommonConfig.NETHER_PIGLIN_FAMILY_LAVA_REPLACEMENT_CHANCE.set(1.0D);
        CommonConfig.NETHER_CLASSIC_HOSTILE_LAVA_REPLACEMENT_CHANCE.set(0.0D);

        // No tick runs between adding and checking, so the piglin's removal and replacement happen
        // inside the m_7967_ call that add makes.
        Entity piglin = add(nether, EntityType.f_20511_, player, 6);
        assertFalse(nether.allEntities().contains(piglin));
        List<LavaInfectedEntity> replacements = Nether.entities(nether, LavaInfectedEntity.class);
        assertEquals(1, replacements.size());
        assertEquals(piglin.m_20182_(), replacements.get(0).m_20182_());
        // The replacement records the id of the mob it replaced under this persistent-data key.
        assertEquals("minecraft:piglin", replacements.get(0).getPersistentData().m_128461_("noches_muertas.vanilla_hostile_replacement_source"));

        // Blazes follow the classic-hostile chance; ghasts are removed and never replaced.
        assertFalse(nether.allEntities().contains(add(nether, EntityType.f_20551_, player, 8)));
        CommonConfig.NETHER_CLASSIC_HOSTILE_LAVA_REPLACEMENT_CHANCE.set(1.0D);
        assertFalse(nether.allEntities().contains(add(nether, EntityType.f_20453_, player, 9)));
        assertEquals(1, Nether.entities(nether, LavaInfectedEntity.class).size());
        // Switching the piglin rule off lets piglins in; zombified piglins have a rule of their own.
        CommonConfig.DISABLE_NETHER_PIGLIN_FAMILY.set(false);
        Entity brute = add(nether, EntityType.f_20512_, player, 10);
        assertTrue(nether.allEntities().contains(brute), () -> "in the nether: " + nether.allEntities());
        assertFalse(nether.allEntities().contains(add(nether, EntityType.f_20531_, player, 12)));
        game.stop();
    }

    /**
     * Creates the entity at y 64, dx blocks along x from the player, and adds it. It returns the
     * entity even when the add discards it, so callers can test whether the level still contains
     * it.
     */
    private static Entity add(ServerLevel level, EntityType<?> type, ServerPlayer near, int dx) {
        Entity entity = type.m_20615_(level);
        entity.m_7678_(near.m_20185_() + dx, 64, near.m_20189_(), 0, 0);
        level.m_7967_(entity);
        return entity;
    }

    @Test
    void anInfectedStructureRisesNearThePlayerWithALootChestAndGuards() {
        TestGame game = quietNether();
        ServerPlayer player = game.player();
        ServerLevel nether = Nether.level(game);
        CommonConfig.ENABLE_NETHER_INFECTED_STRUCTURES.set(true);
        CommonConfig.NETHER_INFECTED_STRUCTURE_CHANCE.set(1.0D);
        // The 100-tick interval means the single tick(100) below holds exactly one structure
        // check.
        CommonConfig.NETHER_INFECTED_STRUCTURE_CHECK_INTERVAL_TICKS.set(100);
        game.tick(100);

        // There must be exactly one chest in the scanned box, between 19 and 38 blocks from the
        // player.
        List<BlockPos> chests = chestsAround(nether, player.m_20183_());
        assertEquals(1, chests.size());
        double chestDistance = Math.sqrt(chests.get(0).m_123331_(player.m_20183_()));
        assertTrue(chestDistance > 19.0D && chestDistance < 38.0D, "chest at " + chestDistance);
        // Opening the chest rolls its structure loot table.
        ChestBlockEntity chest = (ChestBlockEntity) nether.m_7702_(chests.get(0));
        chest.m_59640_(player);
        assertFalse(chest.m_7983_());
        // Guards are counted as mobs for which m_21532_ is true and whose m_5448_ target is the
        // player.
        List<Mob> guards = Nether.entities(nether, Mob.class).stream()
                .filter(mob -> mob.m_21532_() && mob.m_5448_() == player).toList();
        assertFalse(guards.isEmpty());
        // Structures keep eight chunks apart: the next check finds no spot this close to the first.
        game.tick(100);
        assertEquals(chests, chestsAround(nether, player.m_20183_()));
        game.stop();
    }

    /**
     * Scans an 81 × 56 × 81 box (x and z from −40 to 40, y from −30 to 25), which is 367,416
     * positions. Each position holding a ChestBlock is collected through m_7949_.
     */
    private static List<BlockPos> chestsAround(ServerLevel level, BlockPos center) {
        List<BlockPos> chests = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-40, -30, -40), center.m_7918_(40, 25, 40))) {
            if (level.m_8055_(pos).m_60734_() instanceof ChestBlock) chests.add(pos.m_7949_());
        }
        return chests;
    }

    @Test
    void lavaInfectedSpawnAroundThePlayerUpToTheCap() {
        TestGame game = quietNether();
        ServerPlayer player = game.player();
        ServerLevel nether = Nether.level(game);
        CommonConfig.ENABLE_LAVA_INFECTED_NETHER_SPAWNS.set(true);
        CommonConfig.LAVA_INFECTED_SPAWN_CHANCE.set(1.0D);
        // An interval of 0 allows a spawn check on every tick.
        CommonConfig.LAVA_INFECTED_SPAWN_CHECK_INTERVAL_TICKS.set(0);

        // Each lands 24 to 40 blocks from the player, on the nether floor.
        assertTrue(Nether.tickUntil(game, 1000, () -> !Nether.entities(nether, LavaInfectedEntity.class).isEmpty()));
        double first = distance(Nether.entities(nether, LavaInfectedEntity.class).get(0), player);
        assertTrue(first >= 23.0D && first <= 41.0D, "spawned at " + first);
        // Once six exist, another 100 ticks must add none. Six is the cap under this config.
        assertTrue(Nether.tickUntil(game, 1000, () -> Nether.entities(nether, LavaInfectedEntity.class).size() >= 6));
        game.tick(100);
        List<LavaInfectedEntity> spawned = Nether.entities(nether, LavaInfectedEntity.class);
        assertEquals(6, spawned.size());
        for (LavaInfectedEntity mob : spawned) {
            assertEquals(ModEntities.LAVA_INFECTED.get(), mob.m_6095_());
            // Each spawn must be tagged with the NATURAL spawn source.
            assertEquals(ZombieSpawnSource.NATURAL, LootContextHelper.getSpawnSource(mob));
        }
        assertTrue(spawned.stream().allMatch(mob -> mob.m_5448_() == player));
        game.stop();
    }

    @Test
    void theHostileLineageSendsStalkersThroughTheWastesAndAtMostThreeGuardsOntoFortressFloors() {
        TestGame game = quietNether();
        ServerPlayer player = game.player();
        ServerLevel nether = Nether.level(game);
        CommonConfig.ENABLE_NETHER_HOSTILE_LINEAGE.set(true);
        CommonConfig.NETHER_HOSTILE_LINEAGE_CHECK_INTERVAL_TICKS.set(0);
        // The warden, crawlers and brute are all disabled, and stalker chance is 1. So in open
        // ground, stalkers are the only lineage spawn possible.
        CommonConfig.ENABLE_NETHER_FISSURE_WARDEN.set(false);
        CommonConfig.ENABLE_NETHER_BLISTER_CRAWLERS.set(false);
        CommonConfig.MAGMA_BRUTE_SPAWN_CHANCE.set(0.0D);
        CommonConfig.ASH_STALKER_SPAWN_CHANCE.set(1.0D);
        assertTrue(Nether.tickUntil(game, 1000, () -> !Nether.entities(nether, AshStalkerEntity.class).isEmpty()));
        AshStalkerEntity stalker = Nether.entities(nether, AshStalkerEntity.class).get(0);
        // Stalkers spawn at least 23 blocks from the player.
        assertTrue(distance(stalker, player) >= 23.0D, "stalker at " + distance(stalker, player));
        assertEquals(player, stalker.m_5448_());
        assertTrue(Nether.entities(nether, InfectedQuarantineGuardEntity.class).isEmpty());

        // Nether brick floor all around: a fortress zone, where quarantine guards take the spawns.
        CommonConfig.ASH_STALKER_SPAWN_CHANCE.set(0.0D);
        Nether.entities(nether, AshStalkerEntity.class).forEach(mob -> mob.m_146870_());
        for (BlockPos pos : BlockPos.m_121940_(player.m_20183_().m_7918_(-48, -1, -48), player.m_20183_().m_7918_(48, -1, 48))) {
            nether.m_7731_(pos, Blocks.f_50197_.m_49966_(), 3);
        }
        assertTrue(Nether.tickUntil(game, 2000, () -> Nether.entities(nether, InfectedQuarantineGuardEntity.class).size() >= 3));
        // After three guards exist, another 200 ticks must not add a fourth.
        game.tick(200);
        // Never more than three guards near the player, whatever the lineage cap.
        assertEquals(3, Nether.entities(nether, InfectedQuarantineGuardEntity.class).size());
        game.stop();
    }
}
