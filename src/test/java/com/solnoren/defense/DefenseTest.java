/*
 * Uses items on blocks through Hands, then reads the PlacedDefenseEntity that appears. The first
 * test places a scrap mine and a breacher charge. It times ticks to show that the mine arms only
 * after 45 ticks and that the charge goes off on a 60-tick fuse, each hurting a nearby infected.
 * The second test builds a supply line from a crate and two pipes and loads rounds by hand. It
 * places a turret at the end of the pipes, fits an upgrade through its menu, and lets the turret
 * spend both rounds on infected before a player hit removes it.
 */
package com.solnoren.defense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.block.entity.AmmoSupplyCrateBlockEntity;
import com.solnoren.client.TurretUpgradeScreen;
import com.solnoren.item.Hands;
import com.solnoren.menu.TurretUpgradeMenu;
import com.solnoren.registry.ModBlocks;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Placed defenses (mines, charges, turrets) and the turret upgrade menu; the ammo crate and pipes. */
class DefenseTest {
    /**
     * Finds the new defense by a block position equal to pos; orElseThrow fails the test if none
     * stands there.
     */
    private static PlacedDefenseEntity placeDefense(TestGame game, net.minecraft.world.item.Item item, BlockPos pos) {
        Hands.hold(game, item, 1);
        Hands.useOn(game, pos.m_7495_(), Direction.UP);
        return game.entities(PlacedDefenseEntity.class).stream().filter(d -> d.m_20183_().equals(pos)).findFirst().orElseThrow();
    }

    @Test
    void mineArmsThenBlowsUpUnderAnInfectedAndTheChargeGoesOffOnItsFuse() {
        TestGame game = TestGame.start();
        game.tick(5);
        PlacedDefenseEntity mine = placeDefense(game, ModItems.SCRAP_MINE.get(), new BlockPos(0, 64, 4));
        assertTrue(game.player().m_21205_().m_41619_(), "the mine was used up");
        assertEquals(ModEntities.SCRAP_MINE_ENTITY.get(), mine.m_6095_());
        PlacedDefenseEntity charge = placeDefense(game, ModItems.BREACHER_CHARGE.get(), new BlockPos(8, 64, 0));
        // This infected stands at x 9, next to the charge at x 8, so a later drop in its health
        // shows the blast reached it.
        Zombie nearCharge = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 9, 0, 0);
        float chargeHealth = nearCharge.m_21223_();

        // early stands over the mine before it is armed.
        Zombie early = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 4.5);
        game.tick(20);
        assertTrue(mine.m_6084_(), "not armed before 45 ticks");
        // early is removed so that only walker can set the mine off.
        early.m_146870_();
        // 20 + 25 = 45 ticks after placing, the mine is armed.
        game.tick(25);
        Zombie walker = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 0, 0, 4.5);
        float health = walker.m_21223_();
        // One tick with walker on the mine is enough: the mine is gone, and walker lost more than
        // 20 health or died.
        game.tick(1);
        assertFalse(mine.m_6084_());
        assertTrue(walker.m_21223_() < health - 20.0F || !walker.m_6084_());

        // Since the charge was placed, 20 + 25 + 1 + 15 = 61 ticks have passed, just past its
        // 60-tick fuse.
        game.tick(15);
        assertFalse(charge.m_6084_(), "60-tick fuse");
        assertTrue(nearCharge.m_21223_() < chargeHealth || !nearCharge.m_6084_());
        game.stop();
    }

    @Test
    void turretFiresRoundsFromACrateThroughPipesAndTakesUpgradesInItsMenu() {
        TestGame game = TestGame.start();
        ServerPlayer player = game.player();
        game.tick(5);
        BlockPos crate = new BlockPos(6, 64, 0);
        Hands.place(game, ModBlocks.AMMO_SUPPLY_CRATE.get(), crate);
        Hands.place(game, ModBlocks.AMMO_SUPPLY_PIPE.get(), new BlockPos(5, 64, 0));
        Hands.place(game, ModBlocks.AMMO_SUPPLY_PIPE.get(), new BlockPos(4, 64, 0));
        // Rounds go into the crate from the hand; other items are refused.
        Hands.hold(game, ModItems.INFECTED_FLESH.get(), 3);
        Hands.useOn(game, crate, Direction.UP);
        // The flesh is refused, and all 3 stay in the hand.
        assertEquals(3, player.m_21205_().m_41613_());
        Hands.hold(game, ModItems.SCRAP_ROUNDS.get(), 2);
        Hands.useOn(game, crate, Direction.UP);
        assertTrue(player.m_21205_().m_41619_());
        AmmoSupplyCrateBlockEntity crateEntity = (AmmoSupplyCrateBlockEntity) game.overworld().m_7702_(crate);
        // Both rounds are stored, and the hand is empty.
        assertEquals(2, crateEntity.countStoredSupply());

        PlacedDefenseEntity turret = placeDefense(game, ModItems.MANUAL_SCRAP_TURRET.get(), new BlockPos(3, 64, 0));
        // Placing the turret at x 3, next to the pipe at x 4, links that pipe's WEST side.
        assertTrue(game.overworld().m_8055_(new BlockPos(4, 64, 0)).m_61143_(com.solnoren.block.AmmoSupplyPipeBlock.WEST), "the pipe links to the turret");

        // Upgrade menu: a power upgrade goes into its slot by shift-click.
        player.m_36157_(turret, InteractionHand.MAIN_HAND);
        assertTrue(player.f_36096_ instanceof TurretUpgradeMenu);
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof TurretUpgradeScreen);
        player.m_150109_().m_6836_(9, new ItemStack(ModItems.MUTATED_FRAGMENT.get(), 2));
        // QUICK_MOVE on menu slot 2 moves only one of the 2 fragments into upgrade slot 0, as the
        // next two checks show.
        player.f_36096_.m_150399_(2, 0, ClickType.QUICK_MOVE, player);
        assertEquals(ModItems.MUTATED_FRAGMENT.get(), turret.getUpgradeItem(0).m_41720_());
        assertEquals(1, player.m_150109_().m_18947_(ModItems.MUTATED_FRAGMENT.get()));
        player.m_6915_();

        Zombie target = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 3, 0, 10);
        float health = target.m_21223_();
        game.tick(1);
        // 22 damage times the fragment's 1.15.
        assertEquals(1, crateEntity.countStoredSupply());
        // 22 x 1.15 = 25.3, so a hit above 22 shows the upgrade applied; a kill also passes.
        assertTrue(health - target.m_21223_() > 22.0F || !target.m_6084_(), "hit for " + (health - target.m_21223_()));
        // A second target makes the turret fire its last round within 15 ticks, which empties the
        // crate.
        game.spawn(ModEntities.EVOLVED_INFECTED.get(), 3, 0, 12);
        game.tick(15);
        assertEquals(0, crateEntity.countStoredSupply());

        // A player's hit picks the turret up: the turret and its upgrade drop.
        player.m_5706_(turret);
        assertFalse(turret.m_6084_());
        // Removing the turret also unlinks the pipe's WEST side.
        assertFalse(game.overworld().m_8055_(new BlockPos(4, 64, 0)).m_61143_(com.solnoren.block.AmmoSupplyPipeBlock.WEST));
        // The drops are looked for after one more tick.
        game.tick(1);
        assertTrue(game.entities(ItemEntity.class).stream().anyMatch(i -> i.m_32055_().m_150930_(ModItems.MANUAL_SCRAP_TURRET.get())));
        assertTrue(game.entities(ItemEntity.class).stream().anyMatch(i -> i.m_32055_().m_150930_(ModItems.MUTATED_FRAGMENT.get())));
        game.stop();
    }
}
