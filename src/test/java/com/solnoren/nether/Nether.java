package com.solnoren.nether;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** What the nether tests share: opening the nether, walking through the portal, reading the world. */
final class Nether {
    private Nether() {
    }

    static ServerLevel level(TestGame game) {
        return game.game.server.m_129880_(Level.f_46429_);
    }

    /** The tester opens the nether by day alone (no day-100 trial needed) and sets the infection day. */
    static void unlock(TestGame game, int day) {
        pinSettings();
        CommonConfig.NETHER_UNLOCK_REQUIRES_DAY100_COMPLETED.set(false);
        game.say("/nm dias fijar " + day);
    }

    /** The settings the nether tests reason with, pinned so that a changed default does not change the story. */
    private static void pinSettings() {
        CommonConfig.NETHER_UNLOCK_DAY.set(90);
        CommonConfig.DAY100_EVENT_DAY.set(100);
        CommonConfig.NETHER_POST_OUTBREAK_DELAY_DAYS.set(5); // the nether opens on day 105
        CommonConfig.END_UNLOCK_DAY.set(120);
        CommonConfig.NETHER_V2_PHASE_END_DAY.set(150);
        CommonConfig.NETHER_V2_HEAT_INTENSITY_AT_END.set(3.0D);
        CommonConfig.NETHER_V2_EVENT_CHANCE_MULTIPLIER_AT_END.set(1.0D);
        CommonConfig.NETHER_V2_SPAWN_CHANCE_MULTIPLIER_AT_END.set(1.0D);
        CommonConfig.NETHER_DYNAMIC_EVENT_ENTRY_GRACE_TICKS.set(200);
        CommonConfig.NETHER_HEAT_PRESSURE_GAIN.set(5);
        CommonConfig.NETHER_HEAT_PRESSURE_DAMAGE_THRESHOLD.set(5);
        CommonConfig.NETHER_ARMOR_HEAT_DAMAGE_REDUCTION_CAP.set(0.2D);
        CommonConfig.NETHER_ARMOR_CONTAMINATION_REDUCTION_CAP.set(0.2D);
        CommonConfig.NETHER_PORTAL_BREACH_COOLDOWN_TICKS.set(600);
        CommonConfig.NETHER_REINFORCED_BREACH_EXTRA_REINFORCEMENTS.set(2);
        CommonConfig.NETHER_CINDER_STORM_UNPROTECTED_DAMAGE.set(4.0D);
        CommonConfig.NETHER_CINDER_STORM_DAMAGE_INTERVAL_TICKS.set(200);
        CommonConfig.NETHER_IRON_FIRE_SURGE_COOLDOWN_TICKS.set(600);
        CommonConfig.NETHER_IRON_FIRE_SURGE_MAX_NEAR_PLAYER.set(6);
        CommonConfig.NETHER_HOSTILE_LINEAGE_MAX_NEAR_PLAYER.set(6);
        CommonConfig.LAVA_INFECTED_MAX_NEAR_PLAYER.set(6);
        CommonConfig.LAVA_INFECTED_MIN_SPAWN_DISTANCE.set(24);
        CommonConfig.LAVA_INFECTED_MAX_SPAWN_DISTANCE.set(40);
        CommonConfig.NETHER_SPORE_NEST_MIN_DISTANCE.set(20);
        CommonConfig.NETHER_SPORE_NEST_MAX_DISTANCE.set(40);
        CommonConfig.NETHER_NEST_CALL_RADIUS.set(8.0D);
        CommonConfig.NETHER_INFECTED_STRUCTURE_MIN_DISTANCE.set(24);
        CommonConfig.NETHER_INFECTED_STRUCTURE_MAX_DISTANCE.set(32);
        CommonConfig.NETHER_INFECTED_STRUCTURE_MAX_PER_CHECK.set(1);
        CommonConfig.NETHER_INFECTED_STRUCTURE_MIN_CHUNK_DISTANCE.set(8);
        CommonConfig.NETHER_CAMPAIGN_NEST_TARGET.set(3);
        CommonConfig.NETHER_CAMPAIGN_HOT_FRAGMENT_TARGET.set(12);
        CommonConfig.NETHER_CAMPAIGN_ARMOR_PIECE_TARGET.set(10);
        CommonConfig.NETHER_CAMPAIGN_CREDIT_RADIUS.set(8.0D);
        CommonConfig.NETHER_CAMPAIGN_INVENTORY_CHECK_INTERVAL_TICKS.set(200);
        CommonConfig.NETHER_END_GATEKEEPER_SUMMON_MIN_DISTANCE.set(20);
        CommonConfig.NETHER_END_GATEKEEPER_SUMMON_MAX_DISTANCE.set(32);
        CommonConfig.NETHER_END_GATEKEEPER_HEALTH.set(40.0D);
    }

    /** Switches off every nether system that spawns, hurts or builds, so a test can watch one alone. */
    static void quiet() {
        CommonConfig.ENABLE_NETHER_PORTAL_BREACH.set(false);
        CommonConfig.ENABLE_NETHER_DYNAMIC_EVENTS.set(false);
        CommonConfig.ENABLE_NETHER_IRON_FIRE_SURGE.set(false);
        CommonConfig.ENABLE_NETHER_INFECTION_SPREAD.set(false);
        CommonConfig.ENABLE_NETHER_INFECTED_STRUCTURES.set(false);
        CommonConfig.ENABLE_LAVA_INFECTED_NETHER_SPAWNS.set(false);
        CommonConfig.ENABLE_NETHER_HOSTILE_LINEAGE.set(false);
        CommonConfig.ENABLE_NETHER_HEAT_PRESSURE.set(false);
    }

    /** The player walks through a portal: the game's change of dimension. */
    static void enter(TestGame game) {
        game.player().m_5489_(level(game));
    }

    static void leave(TestGame game) {
        game.player().m_5489_(game.overworld());
    }

    /** Ticks until the condition holds, at most the bound. */
    static boolean tickUntil(TestGame game, int bound, BooleanSupplier condition) {
        for (int i = 0; i < bound && !condition.getAsBoolean(); i++) game.tick(1);
        return condition.getAsBoolean();
    }

    /** How many times the player was shown this translatable message. */
    static long shown(ServerPlayer player, String key, Object... args) {
        String text = Component.m_237110_(key, args).getString();
        return player.receivedMessages.stream().filter(text::equals).count();
    }

    static <T extends Entity> List<T> entities(ServerLevel level, Class<T> type) {
        return level.allEntities().stream().filter(type::isInstance).map(type::cast).filter(Entity::m_6084_).toList();
    }

    /** Blocks matching the test in the square layer around the centre (the layer just above the nether floor). */
    static int countBlocks(ServerLevel level, BlockPos center, int radius, Predicate<BlockState> test) {
        int count = 0;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, 0, -radius), center.m_7918_(radius, 0, radius))) {
            if (test.test(level.m_8055_(pos))) count++;
        }
        return count;
    }
}
