/*
 * Tests put a player into the nether of a started TestGame, turn on one time-driven mechanic
 * through static CommonConfig entries, advance ticks, and then check the player's stored heat,
 * status effects, message counts from Nether.shown, campaign credit and the mobs spawned nearby.
 * Every test builds its game through netherWith, which starts the game, calls Nether.quiet, sets
 * the entry grace config to 0, unlocks and enters the nether and waits 300 ticks. Only after that
 * does it apply the test's own settings, so nothing a test turns on can act during setup.
 */
package com.solnoren.nether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.AshStalkerEntity;
import com.solnoren.entity.LavaInfectedEntity;
import com.solnoren.entity.MagmaBruteEntity;
import com.solnoren.nether.campaign.NetherCampaignObjectiveId;
import com.solnoren.nether.campaign.PlayerNetherCampaignData;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Heat pressure, cinder storm, silence, iron-fire surge: what time in the nether does to the player. */
class NetherEventsTest {
    /**
     * HEAT is the persistent-data key that heat() reads. The other four keys are message keys
     * whose deliveries Nether.shown counts.
     */
    private static final String HEAT = "noches_muertas.nether_heat_pressure";
    private static final String STORM_START = "message.noches_muertas.nether_cinder_storm.start";
    private static final String STORM_END = "message.noches_muertas.nether_cinder_storm.end";
    private static final String SILENCE = "message.noches_muertas.nether_silence";
    private static final String SURGE = "message.noches_muertas.nether_iron_fire_surge";

    /**
     * The order matters: the config Runnable runs last. Each test can therefore set only the
     * values it checks, on top of whatever Nether.quiet left.
     */
    private static TestGame netherWith(Runnable config) {
        TestGame game = TestGame.start();
        Nether.quiet();
        CommonConfig.NETHER_DYNAMIC_EVENT_ENTRY_GRACE_TICKS.set(0);
        Nether.unlock(game, 105);
        Nether.enter(game);
        // A quiet while first: the events' timers count from a server clock already running.
        game.tick(300);
        config.run();
        return game;
    }

    private static int heat(ServerPlayer player) {
        return player.getPersistentData().m_128451_(HEAT);
    }

    @Test
    void heatBuildsWithoutArmourHurtsAndWarnsAndBuildsSlowerInExpeditionArmour() {
        TestGame game = netherWith(() -> {
            CommonConfig.ENABLE_NETHER_HEAT_PRESSURE.set(true);
            CommonConfig.NETHER_HEAT_PRESSURE_INTERVAL_TICKS.set(20);
            CommonConfig.NETHER_HEAT_PRESSURE_DAMAGE.set(1.0D);
        });
        ServerPlayer player = game.player();
        // Heat gains 5 per check without armour, and the interval is 20. Over 61 ticks that gives
        // 4 × 5 = 20.
        game.tick(61);
        // Four checks without armour: 5 heat each, a burn from heat 5 on.
        assertEquals(20, heat(player));
        assertTrue(player.m_21223_() < 20.0F);

        // All four expedition pieces are equipped, so the single 20-tick interval below measures
        // the gain per check in full armour.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.ASHEN_EXPEDITION_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.ASHEN_EXPEDITION_CHESTPLATE.get()));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.ASHEN_EXPEDITION_LEGGINGS.get()));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.ASHEN_EXPEDITION_BOOTS.get()));
        game.tick(20);
        int armoured = heat(player) - 20;
        assertTrue(armoured >= 1 && armoured < 5, "heat per check in armour: " + armoured);
        // The wait is 20 / armoured checks in integer division, which always pushes heat past 35.
        // With armoured = 1: 20 checks, 21 + 20 = 41. With 2: 10 checks, 22 + 20 = 42. With 3: 6
        // checks, 23 + 18 = 41. With 4: 5 checks, 24 + 20 = 44.
        game.tick(20 * (20 / armoured));
        // Crossing 25 warns once (stage 1); past 35 the armour keeps mining fatigue away.
        int warnedAt = 20;
        while (warnedAt < 25) warnedAt += armoured;
        assertEquals(1, Nether.shown(player, "message.noches_muertas.nether_heat.stage1", warnedAt));
        assertTrue(heat(player) > 35);
        assertFalse(player.m_21023_(MobEffects.DIG_SLOWDOWN));
        game.stop();
    }

    @Test
    void heatCoolsOutsideTheNetherAndHalfOfItSurvivesDeath() {
        // Damage is set to 0, so heat builds without burns. The cooldown of 10 is what leaving the
        // nether takes off each interval.
        TestGame game = netherWith(() -> {
            CommonConfig.ENABLE_NETHER_HEAT_PRESSURE.set(true);
            CommonConfig.NETHER_HEAT_PRESSURE_INTERVAL_TICKS.set(20);
            CommonConfig.NETHER_HEAT_PRESSURE_DAMAGE.set(0.0D);
            CommonConfig.NETHER_HEAT_PRESSURE_COOLDOWN.set(10);
        });
        ServerPlayer player = game.player();
        // 181 ticks hold ten checks of 5 each, which gives 50.
        game.tick(181);
        assertEquals(50, heat(player));
        // Past 35 without expedition armour: mining fatigue; past 55 would bring darkness.
        assertTrue(player.m_21023_(MobEffects.DIG_SLOWDOWN));
        assertFalse(player.m_21023_(MobEffects.DARKNESS));
        Nether.leave(game);
        // One 20-tick interval outside the nether removes the cooldown of 10, so heat goes from 50
        // to 40.
        game.tick(20);
        assertEquals(40, heat(player));

        player.m_6074_(); // killed; the respawned player keeps half the heat
        // The player object returned by the respawn call is the one that is checked. Half of 40 is
        // 20.
        ServerPlayer respawned = game.game.server.m_6846_().m_11236_(player, false);
        assertEquals(20, heat(respawned));
        game.stop();
    }

    @Test
    void aCinderStormBurnsTheUnprotectedSendsThreatsAndEndsCreditingTheSurvivor() {
        // Both chances are set to 1, so the storm and its threat are certain on the first tick.
        // Silence is switched off so it cannot take that tick.
        TestGame game = netherWith(() -> {
            CommonConfig.ENABLE_NETHER_DYNAMIC_EVENTS.set(true);
            CommonConfig.ENABLE_NETHER_SILENCE_EVENT.set(false);
            CommonConfig.NETHER_CINDER_STORM_CHANCE.set(1.0D);
            CommonConfig.NETHER_CINDER_STORM_DURATION_TICKS.set(100);
            CommonConfig.NETHER_CINDER_STORM_THREAT_CHANCE.set(1.0D);
        });
        ServerPlayer player = game.player();
        game.say("/nm nethercampana acto Dev adaptation");
        game.tick(1);
        assertEquals(1, Nether.shown(player, STORM_START));
        // The first storm tick alone brings m_21223_ to 16, down from the 20 that the heat test
        // compares against.
        assertEquals(16.0F, player.m_21223_(), 0.01F);
        List<LavaInfectedEntity> threats = Nether.entities(Nether.level(game), LavaInfectedEntity.class);
        assertEquals(1, threats.size());
        double distance = Math.sqrt(threats.get(0).m_20280_(player));
        // The threat must land between 15 and 36 blocks away, not beside the player.
        assertTrue(distance >= 15.0D && distance <= 36.0D, "threat at " + distance);

        player.m_150110_().f_35934_ = true; // the threats cannot kill him before the storm ends
        // These 100 ticks equal the configured storm duration, so the storm ends inside this
        // window and the end message is counted once.
        game.tick(100);
        assertEquals(1, Nether.shown(player, STORM_END));
        assertTrue(PlayerNetherCampaignData.isCompleted(player, NetherCampaignObjectiveId.SURVIVE_CINDER_STORM.serializedId()));
        game.stop();
    }

    @Test
    void aSilenceDarkensTheNetherButNotDuringAStorm() {
        TestGame game = netherWith(() -> {
            CommonConfig.ENABLE_NETHER_DYNAMIC_EVENTS.set(true);
            // Storm chance is 0 and silence chance is 1, so silence is the only event that can
            // start. Its threat chance of 0 keeps mobs out of the check.
            CommonConfig.NETHER_CINDER_STORM_CHANCE.set(0.0D);
            CommonConfig.NETHER_SILENCE_CHANCE.set(1.0D);
            CommonConfig.NETHER_SILENCE_THREAT_CHANCE.set(0.0D);
        });
        ServerPlayer player = game.player();
        game.tick(1);
        assertEquals(1, Nether.shown(player, SILENCE));
        assertTrue(player.m_21023_(MobEffects.DARKNESS));
        assertTrue(player.m_21023_(MobEffects.MOVEMENT_SLOWDOWN));
        assertTrue(player.m_21023_(MobEffects.WEAKNESS));
        game.stop();

        // A storm that starts first keeps the silence away for as long as it lasts.
        game = netherWith(() -> {
            CommonConfig.ENABLE_NETHER_DYNAMIC_EVENTS.set(true);
            CommonConfig.NETHER_CINDER_STORM_CHANCE.set(1.0D);
            CommonConfig.NETHER_CINDER_STORM_UNPROTECTED_DAMAGE.set(0.0D);
            CommonConfig.NETHER_CINDER_STORM_THREAT_CHANCE.set(0.0D);
            CommonConfig.NETHER_CINDER_STORM_DURATION_TICKS.set(1000);
            CommonConfig.NETHER_SILENCE_CHANCE.set(1.0D);
            // With a 20-tick silence interval, the 200 ticks below give ten silence checks at
            // chance 1. None may fire while the 1000-tick storm lasts.
            CommonConfig.NETHER_SILENCE_CHECK_INTERVAL_TICKS.set(20);
        });
        game.tick(200);
        assertEquals(1, Nether.shown(game.player(), STORM_START));
        assertEquals(0, Nether.shown(game.player(), SILENCE));
        game.stop();
    }

    @Test
    void anIronFireSurgeSendsABruteAndStalkersThenWaitsItsCooldownAndRespectsTheCap() {
        // Nest chance is 0, so only the brute and the stalker count of 3 are expected.
        TestGame game = netherWith(() -> {
            CommonConfig.ENABLE_NETHER_IRON_FIRE_SURGE.set(true);
            CommonConfig.NETHER_IRON_FIRE_SURGE_CHANCE.set(1.0D);
            CommonConfig.NETHER_IRON_FIRE_SURGE_NEST_CHANCE.set(0.0D);
            CommonConfig.NETHER_IRON_FIRE_SURGE_STALKER_COUNT.set(3);
            CommonConfig.NETHER_IRON_FIRE_SURGE_CHECK_INTERVAL_TICKS.set(20);
        });
        ServerPlayer player = game.player();
        ServerLevel nether = Nether.level(game);
        game.tick(1);
        assertEquals(1, Nether.shown(player, SURGE));
        assertEquals(1, Nether.entities(nether, MagmaBruteEntity.class).size());
        assertEquals(3, Nether.entities(nether, AshStalkerEntity.class).size());
        // Every LavaInfectedEntity in the nether must have the player as its m_5448_ target.
        assertTrue(Nether.entities(nether, LavaInfectedEntity.class).stream().allMatch(mob -> mob.m_5448_() == player));

        // The 600-tick cooldown holds the next surge back even with room under the cap.
        Nether.entities(nether, LavaInfectedEntity.class).forEach(mob -> mob.m_146870_());
        player.m_150110_().f_35934_ = true;
        // 500 ticks is less than the 600-tick cooldown. That is 25 checks at chance 1, and the
        // surge count must stay at 1.
        game.tick(500);
        assertEquals(1, Nether.shown(player, SURGE));
        // Six lava infected near the player fill the cap: no surge after the cooldown either.
        for (int i = 0; i < 6; i++) {
            LavaInfectedEntity mob = ModEntities.LAVA_INFECTED.get().m_20615_(nether);
            mob.m_7678_(player.m_20185_() + 30, 64, player.m_20189_() + i, 0, 0);
            mob.m_21557_(true);
            nether.m_7967_(mob);
        }
        // By now 701 ticks have passed since the first surge, beyond the cooldown. So only the cap
        // can be what holds the count at 1.
        game.tick(200);
        assertEquals(1, Nether.shown(player, SURGE));
        game.stop();
    }
}
