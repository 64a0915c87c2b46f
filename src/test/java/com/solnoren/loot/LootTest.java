/*
 * Kills zombies and reads what they leave behind, then lets survivor structures generate and reads
 * their chests, all inside a started TestGame. Chances and structure settings are forced through
 * CommonConfig first, so each assertion is deterministic.
 */
package com.solnoren.loot;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.registry.ModEntities;
import com.solnoren.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;

/** Zombie loot (variant rules) and structure loot (survivor structure chests). */
class LootTest {
    /** What a zombie of that type, killed by the player, drops next to it. */
    private static List<ItemStack> killAndCollect(TestGame game, Zombie zombie) {
        ServerPlayer player = game.player();
        // 10000 damage is far above a zombie's health, so this one player-sourced hit kills it and
        // its drops can be collected right away.
        zombie.m_6469_(player.m_269291_().m_269075_(player), 10000.0F);
        // Only items within 2 blocks of the body are kept. The two tank zombies stand at x = 3 and
        // x = -3, six blocks apart, so the first zombie's drops are not counted again for the
        // second.
        return game.entities(ItemEntity.class).stream().filter(item -> item.m_20270_(zombie) < 2.0F).map(ItemEntity::m_32055_).toList();
    }

    private static boolean has(List<ItemStack> drops, Item item) {
        return drops.stream().anyMatch(stack -> stack.m_150930_(item));
    }

    @Test
    void infectedDropTheirVariantLoot() {
        TestGame game = TestGame.start();
        game.overworld().m_8615_(6000L);
        // With each chance at 1.0 every roll succeeds, so a missing item means the rule did not
        // run, not bad luck.
        CommonConfig.INFECTED_FLESH_BASE_CHANCE.set(1.0D);
        CommonConfig.MUTATED_FRAGMENT_TANK_CHANCE.set(1.0D);
        CommonConfig.ROTTEN_CORE_TANK_CHANCE.set(1.0D);
        List<ItemStack> tank = killAndCollect(game, game.spawn(ModEntities.TANK_ZOMBIE.get(), 3, 0, 0));
        assertTrue(has(tank, ModItems.INFECTED_FLESH.get()) && has(tank, ModItems.MUTATED_FRAGMENT.get())
                && has(tank, ModItems.ROTTEN_CORE.get()) && has(tank, Items.f_42583_), tank.toString());

        // With variant loot off only the flesh is rolled.
        CommonConfig.ENABLE_VARIANT_LOOT.set(false);
        List<ItemStack> second = killAndCollect(game, game.spawn(ModEntities.TANK_ZOMBIE.get(), -3, 0, 0));
        assertTrue(has(second, ModItems.INFECTED_FLESH.get()));
        // The fragment and core chances are still 1.0 here, so their absence can only come from
        // the variant-loot switch.
        assertFalse(has(second, ModItems.MUTATED_FRAGMENT.get()) || has(second, ModItems.ROTTEN_CORE.get()));
        game.stop();
    }

    @Test
    void survivorStructureChestsAreFilledFromTheirLootTables() {
        TestGame game = TestGame.start();
        CommonConfig.SURVIVOR_STRUCTURE_RARITY.set(1.0D);
        CommonConfig.SURVIVOR_STRUCTURE_INITIAL_WARMUP_TICKS.set(0);
        game.overworld().m_8615_(6000L);
        game.tick(1300);
        List<ChestBlockEntity> chests = game.overworld().blockEntities().stream()
                .filter(ChestBlockEntity.class::isInstance).map(ChestBlockEntity.class::cast).toList();
        // Without this check, an empty chest list would pass the loop below without running a
        // single assertion.
        assertFalse(chests.isEmpty());
        for (ChestBlockEntity chest : chests) {
            int stacks = 0;
            for (int slot = 0; slot < chest.m_6643_(); slot++) if (!chest.m_8020_(slot).m_41619_()) stacks++;
            // Exactly one survivor note plus more than one non-empty slot means the chest holds at
            // least one other stack besides the note.
            assertTrue(chest.m_18947_(ModItems.SURVIVOR_NOTE.get()) == 1 && stacks > 1, "chest at " + chest.m_58899_());
        }
        game.stop();
    }
}
