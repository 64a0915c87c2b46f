/*
 * Covers the survivor's recruitment with a survival kit, his stay and follow orders, gearing him
 * up through his equipment menu, refusals for a survivor someone else owns or one past the
 * per-player limit, and an armed recruit shooting an infected with ammo from his offhand. The
 * shared helper told checks whether the player was sent a given message key. Each test interacts
 * the way a player would: it interacts with the entity, moves the player, and ticks the world.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.menu.SurvivorEquipmentMenu;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;
import com.solnoren.survivor.SurvivorEntity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Survivors are recruited with a survival kit, stay or follow on order and are equipped through their menu. */
class SurvivorTest {
    /**
     * Builds the full key by prefixing the mod's message namespace and compares the resolved text
     * against every message the player has received so far, so a message sent earlier in the same
     * test still counts.
     */
    private static boolean told(TestGame game, String key) {
        return game.player().receivedMessages.contains(Component.m_237115_("message.noches_muertas." + key).getString());
    }

    @Test
    void recruitOrderToStayAndFollowThenEquipThroughTheMenu() {
        TestGame game = TestGame.start();
        var player = game.player();
        // The survivor starts 2 blocks along x from the player.
        SurvivorEntity survivor = game.spawn(ModEntities.SURVIVOR.get(), 2.0D, 0.0D, 0.0D);
        // An empty hand: the survivor refuses with a hint and stays unowned.
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        assertTrue(told(game, "survivor_needs_kit"));
        assertFalse(survivor.m_21824_());

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SURVIVAL_KIT.get()));
        // The same interaction holding a kit now recruits him and uses up the kit.
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        assertTrue(survivor.m_21830_(player), "recruited");
        assertTrue(player.m_21205_().m_41619_(), "the kit is spent");
        assertTrue(told(game, "survivor_recruited"));

        // Told to stay, he stays while the player walks off; told to follow, he comes.
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        assertTrue(survivor.m_21827_() && told(game, "survivor_stay"));
        // The player walks about 12 blocks off; a survivor told to stay must not follow.
        player.m_6021_(12.5D, 64.0D, 0.5D);
        game.tick(60);
        // He should still be within 0.3 of x 2.5, where he was standing when told to stay.
        assertEquals(2.5D, survivor.m_20185_(), 0.3D);
        // A second interaction switches him from staying back to following.
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        assertTrue(told(game, "survivor_follow"));
        game.tick(100);
        // After 100 ticks he has closed to within 6.5 blocks of the player.
        assertTrue(survivor.m_20270_(player) < 6.5F, "followed to " + survivor.m_20270_(player));

        // Sneaking with an empty hand opens his equipment; a shift-clicked helmet goes on his head.
        player.m_20260_(true);
        // This interaction happens with the player sneaking and the kit already spent, which is
        // the case that opens the equipment menu.
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        // The menu is read straight off the player's open container, so it is the same instance
        // the click below acts on.
        var menu = assertInstanceOf(SurvivorEquipmentMenu.class, player.f_36096_);
        // Puts the helmet in player inventory slot 9, which this menu exposes at slot 6.
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42407_));
        // A quick-move click on menu slot 6 carries the helmet from the player's side to the
        // survivor's head slot.
        menu.m_150399_(6, 0, ClickType.QUICK_MOVE, player);
        assertTrue(survivor.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42407_));
        // The inventory slot is emptied, so the helmet moved across and was not copied.
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        game.stop();
    }

    @Test
    void anotherPlayersSurvivorRefusesAndTheKitLimitHolds() {
        TestGame game = TestGame.start();
        var player = game.player();
        SurvivorEntity owned = game.spawn(ModEntities.SURVIVOR.get(), 2.0D, 0.0D, 0.0D);
        // Marked as tamed and given a random owner, so he belongs to some player other than this
        // one.
        owned.m_7105_(true);
        owned.m_21816_(UUID.randomUUID());
        player.m_36157_(owned, InteractionHand.MAIN_HAND);
        assertTrue(told(game, "survivor_not_owner"));

        // Lowers the per-player cap to 1, so the second recruit hits the limit.
        com.solnoren.config.CommonConfig.MAX_SURVIVORS_PER_PLAYER.set(1);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SURVIVAL_KIT.get(), 2));
        // The first recruit succeeds and uses one of the two kits.
        player.m_36157_(game.spawn(ModEntities.SURVIVOR.get(), 0.0D, 0.0D, 2.0D), InteractionHand.MAIN_HAND);
        SurvivorEntity second = game.spawn(ModEntities.SURVIVOR.get(), 0.0D, 0.0D, -2.0D);
        player.m_36157_(second, InteractionHand.MAIN_HAND);
        // The second survivor stays unowned because the player already has one.
        assertFalse(second.m_21824_());
        assertTrue(told(game, "survivor_limit"));
        assertEquals(1, player.m_21205_().m_41613_(), "a refused recruit keeps the kit");
        game.stop();
    }

    @Test
    void aRecruitArmedThroughTheMenuShootsTheInfectedWithHisOwnAmmo() {
        // Arms a recruit through his menu, then checks that he hurts a passive infected within 200
        // ticks and fires rounds from his offhand.
        TestGame game = TestGame.start();
        var player = game.player();
        // Night events and hordes are off, so the only infected is the one this test spawns.
        Quiet.night(game);
        SurvivorEntity survivor = game.spawn(ModEntities.SURVIVOR.get(), 2.0D, 0.0D, 0.0D);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SURVIVAL_KIT.get()));
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        player.m_20260_(true);
        // The second interaction, made while sneaking after recruitment, opens the equipment menu.
        player.m_36157_(survivor, InteractionHand.MAIN_HAND);
        player.m_150109_().m_6836_(9, new ItemStack(ModItems.RUSTED_PISTOL.get()));
        player.m_150109_().m_6836_(10, new ItemStack(ModItems.SCRAP_ROUNDS.get(), 10));
        // The pistol goes from inventory slot 9 through menu slot 6, and the ten rounds go from
        // slot 10 through menu slot 7; the final offhand check shows where the rounds ended up.
        player.f_36096_.m_150399_(6, 0, ClickType.QUICK_MOVE, player);
        player.f_36096_.m_150399_(7, 0, ClickType.QUICK_MOVE, player);
        // The menu is closed and sneaking stopped, so the survivor runs on his own from here.
        player.m_6915_();
        player.m_20260_(false);

        EvolvedInfectedEntity infected = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 10.0D, 0.0D, 0.0D);
        // The infected is given no AI, so it neither moves nor fights back and any damage must
        // come from the survivor.
        infected.m_21557_(true);
        // Stops at the first tick the infected drops below full health, or after 200 ticks.
        for (int i = 0; i < 200 && infected.m_21223_() >= infected.m_21233_(); i++) {
            game.tick(1);
        }
        assertTrue(infected.m_21223_() < infected.m_21233_(), "shot");
        // Fewer than the ten rounds are left in his offhand, so at least one was used.
        assertTrue(survivor.m_21206_().m_41613_() < 10, "with a round from his offhand");
        game.stop();
    }
}
