/*
 * Checks utility items through main-hand use: the outbreak compass prints a report, the companion
 * compass points at teammates in turn, route paper stores a banner point, the walkie steps through
 * channels, a guide opens the survival log screen, the whistle calls an owned survivor, a golem
 * core places a golem, cells add a skill point, bait draws infected from far off, and the ember
 * disperser works only on a nest in the nether. Extra players are built directly on the server,
 * placed through the player list, and run team commands from their own command source.
 */
package com.solnoren.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.solnoren.TestGame;
import com.solnoren.client.SurvivalLogScreen;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.FleshGolemEntity;
import com.solnoren.entity.SporeNestEntity;
import com.solnoren.progression.PlayerCellularSkillData;
import com.solnoren.survival.RadioManager;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survivor.SurvivorEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;

/** Utility items: compasses, route paper, walkie, guides, whistle, golem cores, bait, cells, ember disperser. */
class UtilityItemsTest {
    @Test
    void compassesReportTheOutbreakAndPointAtTheNextTeammate() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        game.say("/nm dias fijar 5");
        Hands.hold(game, ModItems.OUTBREAK_COMPASS.get(), 1);
        // Messages are counted from here, so only the lines this use sends are compared.
        int before = player.receivedMessages.size();
        Hands.use(game);
        assertEquals(6, player.receivedMessages.size() - before, "header, day, stage, threat, event, time");
        // Used again at once, the compass is still cooling down and adds nothing.
        Hands.use(game);
        assertEquals(6, player.receivedMessages.size() - before, "40-tick cooldown");

        // A second player is built on the server, placed through the player list, then moved 20
        // blocks along x.
        ServerPlayer ally = new ServerPlayer(game.game.server, game.overworld(), new GameProfile(UUID.randomUUID(), "Ally"));
        game.game.server.m_6846_().placeNewPlayer(ally);
        ally.m_7678_(20.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        ItemStack compass = Hands.hold(game, ModItems.COMPANION_COMPASS.get(), 1);
        Hands.use(game);
        // With no team yet, the compass stores no target position.
        assertFalse(compass.m_41784_().m_128441_("LodestonePos"), "no team yet");
        // The player creates a team with the mod command and the ally runs the join command from
        // its own command source.
        game.say("/nmequipo crear Refugio");
        game.game.server.m_129892_().performPrefixedCommand(ally.m_20203_(), "/nmequipo unirse Dev");
        // Twenty ticks pass before each compass use, the spacing the test keeps between uses.
        game.tick(20);
        Hands.use(game);
        // The stored target is the block under the ally at (20.5, 64, 0.5), which is (20, 64, 0).
        assertEquals(new BlockPos(20, 64, 0), NbtUtils.m_129239_(compass.m_41783_().m_128469_("LodestonePos")));

        // Uses go round the teammates in name order, past one who is in another dimension.
        ServerPlayer zed = new ServerPlayer(game.game.server, game.overworld(), new GameProfile(UUID.randomUUID(), "Zed"));
        // A third player whose name sorts after the ally's, standing at x 30.
        game.game.server.m_6846_().placeNewPlayer(zed);
        zed.m_7678_(30.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        game.game.server.m_129892_().performPrefixedCommand(zed.m_20203_(), "/nmequipo unirse Dev");
        // With the dimension lock off, the ally can be moved to the nether level.
        CommonConfig.ENABLE_DIMENSION_LOCK.set(false);
        ally.m_8999_(game.game.server.m_129880_(Level.f_46429_), 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        // Expected pattern true, false, true: the first use lands on Zed, the one whose turn falls
        // on the ally in the nether leaves no stored position, and the next goes back to Zed.
        for (boolean zedNext : new boolean[] {true, false, true}) {
            game.tick(20);
            Hands.use(game);
            assertEquals(zedNext, compass.m_41784_().m_128441_("LodestonePos"));
        }
        // The last stored target is Zed's block, (30, 64, 0).
        assertEquals(new BlockPos(30, 64, 0), NbtUtils.m_129239_(compass.m_41783_().m_128469_("LodestonePos")));
        game.stop();
    }

    @Test
    void routePaperWalkieAndGuidesKeepTheirStateOrOpenTheLog() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        BlockPos banner = new BlockPos(2, 64, 0);
        // A banner block at (2,64,0) for the route paper to be used on.
        game.overworld().m_46597_(banner, new BannerBlock(BlockBehaviour.Properties.m_284310_()).m_49966_());
        ItemStack paper = Hands.hold(game, ModItems.ROUTE_PAPER.get(), 1);
        Hands.useOn(game, banner, Direction.UP);
        // The paper's point list, read as compound tags (NBT type 10), holds exactly one point.
        assertEquals(1, paper.m_41784_().m_128437_("SolnoRenRoutePoints", 10).size());

        ItemStack walkie = Hands.hold(game, ModItems.WALKIE_TALKIE.get(), 1);
        Hands.use(game);
        // Two uses 8 ticks apart leave channel 3, and a sneaking use 8 ticks later steps back to
        // 2.
        game.tick(8);
        Hands.use(game);
        assertEquals(3, RadioManager.getChannel(walkie));
        game.tick(8);
        player.m_20260_(true);
        Hands.use(game);
        assertEquals(2, RadioManager.getChannel(walkie), "sneaking goes back a channel");
        player.m_20260_(false);

        Hands.hold(game, ModItems.WEAPON_RESEARCH_GUIDE.get(), 1);
        Hands.use(game);
        // Using a guide opens the survival log screen on the client.
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof SurvivalLogScreen);
        game.stop();
    }

    @Test
    void whistleAndCoreCallAlliesAndCellsAddACellPoint() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        ItemStack whistle = Hands.hold(game, ModItems.SURVIVOR_WHISTLE.get(), 1);
        // The whistle yields a survivor owned by the player and takes one point of wear.
        Hands.use(game);
        SurvivorEntity survivor = game.entities(SurvivorEntity.class).get(0);
        assertEquals(player.m_20148_(), survivor.m_21805_());
        assertEquals(1, whistle.m_41773_());

        Hands.hold(game, ModItems.FLESH_GOLEM_CORE.get(), 1);
        // Used on top of the block at (0,63,4), the core places one golem and is used up.
        Hands.useOn(game, new BlockPos(0, 63, 4), Direction.UP);
        assertEquals(1, game.entities(FleshGolemEntity.class).size());
        assertTrue(player.m_21205_().m_41619_());

        int points = PlayerCellularSkillData.getCellPoints(player);
        Hands.hold(game, ModItems.DISINFECTED_CELLS.get(), 2);
        Hands.use(game);
        // One of the two cells is spent for one cell point.
        assertEquals(points + 1, PlayerCellularSkillData.getCellPoints(player));
        assertEquals(1, player.m_21205_().m_41613_());
        game.stop();
    }

    @Test
    void baitDrawsInfectedFromAfarAndTheEmberDisperserOnlyWorksOnNetherNests() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        game.say("/nm dias fijar 5");
        Hands.hold(game, ModItems.INFECTED_BAIT.get(), 2);
        // The bait goes on the block two ahead of the player; one of the two is spent.
        Hands.useOn(game, new BlockPos(0, 63, 2), Direction.UP);
        assertEquals(1, player.m_21205_().m_41613_());
        // At least one infected must exist, so the distance check below is not passed over an
        // empty list.
        assertFalse(game.entities(Zombie.class).isEmpty());
        assertTrue(game.entities(Zombie.class).stream().allMatch(z -> z.m_20270_(player) >= 20.0F));

        Hands.hold(game, ModItems.EMBER_DISPERSER.get(), 2);
        Hands.use(game);
        // In the overworld the disperser refuses to work and is not used up.
        assertEquals(2, player.m_21205_().m_41613_(), "overworld: refused");
        // The dimension lock is switched off in the config (the nether opens after day 100).
        CommonConfig.ENABLE_DIMENSION_LOCK.set(false);
        // The player is moved to the nether, and a spore nest is created there 4 blocks away and
        // added to that level.
        ServerLevel nether = game.game.server.m_129880_(Level.f_46429_);
        player.m_8999_(nether, 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        SporeNestEntity nest = ModEntities.SPORE_NEST.get().m_20615_(nether);
        nest.m_7678_(4.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        nether.m_7967_(nest);
        // The use suppresses the nest and spends one of the two dispersers.
        Hands.use(game);
        assertTrue(nest.isSuppressed());
        assertEquals(1, player.m_21205_().m_41613_());
        game.stop();
    }
}
