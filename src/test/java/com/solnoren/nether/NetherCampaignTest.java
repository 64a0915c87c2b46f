/*
 * Plays the nether campaign through real actions: a quiet, invulnerable, armed tester enters the
 * nether, kills nests and the gatekeeper, carries items, and changes config mid-test to trigger
 * storms and breaches. Progress is read back through PlayerNetherCampaignData. Extra players join
 * through the server's player list to check team credit, and a forced death checks that campaign
 * data survives respawn.
 */
package com.solnoren.nether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.NetherFissureWardenEntity;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.nether.campaign.NetherCampaignAct;
import com.solnoren.nether.campaign.NetherCampaignObjectiveId;
import com.solnoren.nether.campaign.PlayerNetherCampaignData;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Charred nether missions and the nether campaign: objectives, acts, rewards, team credit, gatekeeper, End gate. */
class NetherCampaignTest {
    /**
     * Checks completion by the objective's serialized id, which is the form
     * PlayerNetherCampaignData stores.
     */
    private static boolean done(ServerPlayer player, NetherCampaignObjectiveId objective) {
        return PlayerNetherCampaignData.isCompleted(player, objective.serializedId());
    }

    private static NetherCampaignAct act(ServerPlayer player) {
        return PlayerNetherCampaignData.getCurrentAct(player);
    }

    /** The player hits the target with what he holds until it dies. */
    private static void kill(TestGame game, ServerPlayer player, LivingEntity target) {
        // Hits at most 100 times with 10 ticks between hits, so up to 1000 ticks in all; a target
        // still alive after that fails the assertion below.
        for (int i = 0; i < 100 && target.m_6084_(); i++) {
            player.m_5706_(target);
            game.tick(10);
        }
        assertFalse(target.m_6084_());
    }

    private static SporeNestEntity nestNear(ServerLevel level, ServerPlayer player) {
        // The nest is built, placed 2 blocks along +x from the player at the same height, and then
        // added to the given level. That level decides which dimension the kill counts in.
        SporeNestEntity nest = ModEntities.SPORE_NEST.get().m_20615_(level);
        nest.m_7678_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_(), 0, 0);
        level.m_7967_(nest);
        return nest;
    }

    /**
     * Everything is silenced before entry, so no breach, event or spawn takes part unless a test
     * switches it back on. The weapon is in hand before the unlock and entry, so the entry itself
     * credits the campaign.
     */
    private static TestGame armedInTheNether(int day) {
        TestGame game = TestGame.start();
        Nether.quiet();
        ServerPlayer player = game.player();
        player.m_150110_().f_35934_ = true; // the tester fights without dying
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        Nether.unlock(game, day);
        Nether.enter(game);
        return game;
    }

    @Test
    void theCampaignRunsFromTheBridgeheadThroughTheGatekeeperToTheEndGate() {
        // Day 120 equals the pinned End unlock day, so the End is open by date and only the
        // campaign can hold it shut.
        TestGame game = armedInTheNether(120);
        ServerPlayer player = game.player();
        ServerLevel nether = Nether.level(game);
        ServerLevel end = game.game.server.m_129880_(Level.f_46430_);
        assertEquals(NetherCampaignAct.BRIDGEHEAD, act(player));
        // Day 120 opens the End by date, but its gate wants the campaign's custodian first.
        game.tick(60);
        player.m_5489_(end);
        // The dimension change to the End is refused: the player stays in the nether and is told
        // once that the custodian is still missing.
        assertEquals(Level.f_46429_, player.m_9236_().m_46472_());
        assertEquals(1, Nether.shown(player, "message.noches_muertas.dimension_lock.end.custodian"));

        // Act I to II: the first nest; then two more nests, a cinder storm and twelve hot fragments.
        kill(game, player, nestNear(nether, player));
        assertTrue(done(player, NetherCampaignObjectiveId.DESTROY_FIRST_NEST));
        assertEquals(NetherCampaignAct.ADAPTATION, act(player));
        kill(game, player, nestNear(nether, player));
        kill(game, player, nestNear(nether, player));
        assertTrue(done(player, NetherCampaignObjectiveId.DESTROY_NESTS));
        // Dynamic events are switched on with silence off and a certain 40-tick storm. 250 ticks
        // outlasts the 200-tick entry grace plus the storm, and events are turned off again before
        // they can interfere later.
        CommonConfig.ENABLE_NETHER_DYNAMIC_EVENTS.set(true);
        CommonConfig.ENABLE_NETHER_SILENCE_EVENT.set(false);
        CommonConfig.NETHER_CINDER_STORM_CHANCE.set(1.0D);
        CommonConfig.NETHER_CINDER_STORM_DURATION_TICKS.set(40);
        game.tick(250);
        CommonConfig.ENABLE_NETHER_DYNAMIC_EVENTS.set(false);
        assertTrue(done(player, NetherCampaignObjectiveId.SURVIVE_CINDER_STORM));
        // Twelve fragments is the pinned target. The 200 ticks after it equal the pinned inventory
        // check interval, so at least one check counts them.
        player.m_150109_().m_36054_(new ItemStack(ModItems.HOT_INFECTION_FRAGMENT.get(), 12));
        game.tick(200);
        assertTrue(done(player, NetherCampaignObjectiveId.COLLECT_HOT_FRAGMENTS));
        assertEquals(NetherCampaignAct.TRIANGULATION, act(player));

        // Act III: a reinforced portal breach.
        CommonConfig.ENABLE_NETHER_PORTAL_BREACH.set(true);
        // A certain reinforced breach with no cooldown, no rolled reinforcements and no extra ones
        // credits the objective without spawning brutes into the fight.
        CommonConfig.NETHER_PORTAL_BREACH_COOLDOWN_TICKS.set(0);
        CommonConfig.NETHER_REINFORCED_BREACH_CHANCE.set(1.0D);
        CommonConfig.NETHER_PORTAL_BREACH_REINFORCEMENT_CHANCE.set(0.0D);
        CommonConfig.NETHER_REINFORCED_BREACH_EXTRA_REINFORCEMENTS.set(0);
        // Leaving and re-entering is the arrival that triggers the breach.
        Nether.leave(game);
        Nether.enter(game);
        assertTrue(done(player, NetherCampaignObjectiveId.FIND_REINFORCED_BREACH));
        assertEquals(NetherCampaignAct.CUSTODIAN, act(player));

        // Act IV: the gatekeeper comes for the player; its fall gives the End breach seal.
        game.tick(100);
        // After 100 ticks in the custodian act, the gatekeeper has been summoned and announced
        // exactly once.
        assertEquals(1, Nether.shown(player, "message.noches_muertas.nether_end_gatekeeper_summoned"));
        List<NetherFissureWardenEntity> gatekeepers = Nether.entities(nether, NetherFissureWardenEntity.class);
        assertEquals(1, gatekeepers.size());
        // The single gatekeeper targets the tester.
        assertEquals(player, gatekeepers.get(0).m_5448_());
        kill(game, player, gatekeepers.get(0));
        assertTrue(done(player, NetherCampaignObjectiveId.DEFEAT_PROVISIONAL_CUSTODIAN));
        // The gatekeeper's death gives the End breach seal and moves the campaign to End
        // preparation.
        assertTrue(player.m_150109_().m_36063_(new ItemStack(ModItems.END_BREACH_SEAL.get())));
        assertEquals(NetherCampaignAct.END_PREPARATION, act(player));

        // The End gate names what is still missing, then opens once a nether weapon and ten
        // pieces of nether armour are carried.
        player.m_5489_(end);
        // The gate now names the next missing requirement, a nether weapon.
        assertEquals(Level.f_46429_, player.m_9236_().m_46472_());
        assertEquals(1, Nether.shown(player, "message.noches_muertas.dimension_lock.end.weapon"));
        player.m_150109_().m_36054_(new ItemStack(ModItems.CINDER_AXE.get()));
        game.tick(60);
        player.m_5489_(end);
        // With the weapon carried, the refusal message moves on to armour.
        assertEquals(1, Nether.shown(player, "message.noches_muertas.dimension_lock.end.armor"));
        // Ten pieces meet the pinned armour target of 10. Cold flame helmet and boots appear
        // twice, so each carried piece counts on its own, not only each distinct kind.
        for (Item piece : List.of(ModItems.ASHEN_EXPEDITION_HELMET.get(), ModItems.ASHEN_EXPEDITION_CHESTPLATE.get(),
                ModItems.ASHEN_EXPEDITION_LEGGINGS.get(), ModItems.ASHEN_EXPEDITION_BOOTS.get(),
                ModItems.COLD_FLAME_HELMET.get(), ModItems.COLD_FLAME_CHESTPLATE.get(),
                ModItems.COLD_FLAME_LEGGINGS.get(), ModItems.COLD_FLAME_BOOTS.get(),
                ModItems.COLD_FLAME_HELMET.get(), ModItems.COLD_FLAME_BOOTS.get())) {
            player.m_150109_().m_36054_(new ItemStack(piece));
        }
        // 200 ticks equals the pinned inventory check interval, so the armour is counted before
        // the asserts below.
        game.tick(200);
        assertTrue(done(player, NetherCampaignObjectiveId.COMPLETE_END_PREPARATION));
        assertEquals(NetherCampaignAct.COMPLETE, act(player));
        player.m_5489_(end);
        // With the campaign complete, the same dimension change finally lands the player in the
        // End.
        assertEquals(Level.f_46430_, player.m_9236_().m_46472_());
        game.stop();
    }

    @Test
    void aNestKillCreditsTeammatesCloseByButNotStrangersOrTheFarAway() {
        TestGame game = armedInTheNether(105);
        ServerPlayer dev = game.player();
        ServerLevel nether = Nether.level(game);
        // Along x from the tester: Ana at +3, Bea at -3 and Eli at +40. Against the pinned credit
        // radius of 8, Ana and Bea are close and Eli is far.
        ServerPlayer ana = join(game, "Ana", 3);
        ServerPlayer bea = join(game, "Bea", -3);
        ServerPlayer eli = join(game, "Eli", 40);
        // The tester creates team "Alba". Ana and Eli join "Dev", while Bea joins no team.
        game.say("/nmequipo crear Alba");
        game.game.server.m_129892_().performPrefixedCommand(ana.m_20203_(), "/nmequipo unirse Dev");
        game.game.server.m_129892_().performPrefixedCommand(eli.m_20203_(), "/nmequipo unirse Dev");

        kill(game, dev, nestNear(nether, dev));
        // Ana is credited as a close teammate. Bea is close but not on the team, and Eli is on the
        // team but 40 blocks away, so neither of them is credited.
        assertTrue(done(dev, NetherCampaignObjectiveId.DESTROY_FIRST_NEST));
        assertTrue(done(ana, NetherCampaignObjectiveId.DESTROY_FIRST_NEST));
        assertFalse(done(bea, NetherCampaignObjectiveId.DESTROY_FIRST_NEST));
        assertFalse(done(eli, NetherCampaignObjectiveId.DESTROY_FIRST_NEST));
        // The shared kill also counts toward the teammate's nest total.
        assertEquals(1, PlayerNetherCampaignData.getObjective(ana, NetherCampaignObjectiveId.DESTROY_NESTS.serializedId()).progress());
        game.stop();
    }

    private static ServerPlayer join(TestGame game, String name, int dx) {
        // A new player with a random UUID is placed through the player list, made invulnerable,
        // moved to the nether, and only then offset from the tester. That order puts the offset on
        // the nether position.
        ServerPlayer player = new ServerPlayer(game.game.server, game.overworld(), new GameProfile(UUID.randomUUID(), name));
        game.game.server.m_6846_().placeNewPlayer(player);
        player.m_150110_().f_35934_ = true;
        player.m_5489_(Nether.level(game));
        player.m_6021_(game.player().m_20185_() + dx, game.player().m_20186_(), game.player().m_20189_());
        return player;
    }

    @Test
    void theGatekeeperComesOnceOnlyNetherKillsCountAndTheCampaignSurvivesRespawn() {
        TestGame game = armedInTheNether(105);
        ServerPlayer player = game.player();
        ServerLevel nether = Nether.level(game);
        // A nest killed in the overworld counts for nothing.
        Nether.leave(game);
        // A nest killed in the overworld counts for nothing; only nether kills feed the campaign.
        kill(game, player, nestNear(game.overworld(), player));
        assertFalse(done(player, NetherCampaignObjectiveId.DESTROY_FIRST_NEST));

        Nether.enter(game);
        // The command jumps Dev straight to the custodian act, which causes a gatekeeper to be
        // summoned.
        game.say("/nm nethercampana acto Dev custodian");
        // Waits up to 100 ticks for the gatekeeper to appear.
        assertTrue(Nether.tickUntil(game, 100, () -> !Nether.entities(nether, NetherFissureWardenEntity.class).isEmpty()));
        List<NetherFissureWardenEntity> gatekeepers = Nether.entities(nether, NetherFissureWardenEntity.class);
        assertEquals(1, gatekeepers.size());
        double distance = Math.sqrt(gatekeepers.get(0).m_20280_(player));
        // The distance comes from the square root of the squared distance. It must fall within the
        // pinned 20 to 32 block summon range, with half a block of slack below and one block
        // above.
        assertTrue(distance >= 19.5D && distance <= 33.0D, "gatekeeper at " + distance);
        // The gatekeeper is discarded, and 300 more ticks pass without another one appearing, so
        // it is summoned only once.
        gatekeepers.get(0).m_146870_();
        game.tick(300);
        assertTrue(Nether.entities(nether, NetherFissureWardenEntity.class).isEmpty());

        player.m_6074_();
        // Respawning returns a new player object, and the campaign act and the completed entry are
        // read from that new object.
        ServerPlayer respawned = game.game.server.m_6846_().m_11236_(player, false);
        assertEquals(NetherCampaignAct.CUSTODIAN, act(respawned));
        assertTrue(done(respawned, NetherCampaignObjectiveId.ENTER_NETHER));
        game.stop();
    }
}
