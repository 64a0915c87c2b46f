/*
 * Checks the security key lock on containers. The owner's first key click locks a chest, and
 * another player is then refused both opening and breaking it. A repeat click by the owner only
 * reminds, and a sneaking click unlocks it. A second test has the game's own player click a barrel
 * that another player locked, and expects a menu to open.
 */
package com.solnoren.survival;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Chest locks with the security key. */
class ChestLockTest {
    @Test
    void securityKeyLocksTheChestAgainstOthersUntilItsOwnerUnlocksIt() {
        TestGame game = TestGame.start();
        ServerPlayer owner = game.join("Ana");
        ServerPlayer other = game.join("Beto");
        BlockPos chest = new BlockPos(1, 64, 1);
        game.overworld().m_46597_(chest, Blocks.f_50087_.m_49966_());
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SECURITY_KEY.get()));
        // Locking happens on the owner's first click with the key in the main hand; PlayerKit.saw
        // matches the message text whatever its arguments.
        PlayerKit.use(owner, chest);
        assertTrue(PlayerKit.saw(owner, "message.noches_muertas.security_key.locked"));
        // Holding the key never opens the chest.
        assertFalse(owner.f_36096_ instanceof ChestMenu);

        PlayerKit.use(other, chest);
        assertFalse(other.f_36096_ instanceof ChestMenu);
        assertTrue(PlayerKit.saw(other, "message.noches_muertas.security_key.locked_other"));
        // The break attempt must fail, and reading the block state afterwards confirms the chest
        // is still in place.
        assertFalse(other.f_8941_.destroyBlock(chest));
        assertTrue(game.overworld().m_8055_(chest).m_60713_(Blocks.f_50087_));
        // A second key click by the owner only reminds; sneaking with it unlocks.
        PlayerKit.use(owner, chest);
        assertTrue(PlayerKit.saw(owner, "message.noches_muertas.security_key.already_locked_self"));
        owner.m_20260_(true);
        PlayerKit.use(owner, chest);
        assertTrue(PlayerKit.saw(owner, "message.noches_muertas.security_key.unlocked"));
        // The other player now gets a ChestMenu, which proves the lock was lifted and not only
        // that the message was sent.
        PlayerKit.use(other, chest);
        assertTrue(other.f_36096_ instanceof ChestMenu);
        game.stop();
    }

    @Test
    void operatorsPassLocks() {
        TestGame game = TestGame.start();
        ServerPlayer owner = game.join("Ana");
        BlockPos barrel = new BlockPos(1, 64, 1);
        game.overworld().m_46597_(barrel, Blocks.f_50618_.m_49966_());
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SECURITY_KEY.get()));
        PlayerKit.use(owner, barrel);
        // Ana locks the barrel first, then the game's own player, who did not lock it, clicks it.
        PlayerKit.use(game.player(), barrel);
        // Any menu other than the one held in f_36095_ counts as opened, so the check does not
        // depend on the barrel's menu type.
        assertTrue(game.player().f_36096_ != game.player().f_36095_);
        game.stop();
    }
}
