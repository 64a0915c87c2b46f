/*
 * Checks /nm rendimiento: a diagnostic count of entity kinds within a radius, and cleanups that
 * remove drops and XP or unnamed hostiles. drop places a single item entity at a chosen x with y
 * and z fixed, so each drop sits at a known distance. The first test builds a known mix of
 * entities and checks both the counts and which entities each cleanup removes. The second test
 * checks that the radius argument is bounded to 16..256.
 */
package com.solnoren.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.registry.ModEntities;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** /nm rendimiento counts the entities around the player and removes drops, XP and unnamed hostiles in a radius. */
class PerformanceCommandTest {
    /**
     * Drops differ only in x, so the one at 60 lies outside a radius of 32 while those at 5 and 6
     * lie inside.
     */
    private static ItemEntity drop(ServerLevel level, double x) {
        ItemEntity item = new ItemEntity(level, x, 64.0D, 0.5D, new ItemStack(Items.f_42416_));
        level.m_7967_(item);
        return item;
    }

    @Test
    void diagnosticCountsAndCleanupsRemoveOnlyWhatTheyName() {
        TestGame game = TestGame.start();
        ServerLevel level = game.overworld();
        ItemEntity near = drop(level, 5.0D);
        drop(level, 6.0D);
        ItemEntity far = drop(level, 60.0D);
        level.m_7967_(new ExperienceOrb(level, 4.0D, 64.0D, 0.5D, 3));
        EvolvedInfectedEntity unnamed = game.spawn(ModEntities.EVOLVED_INFECTED.get(), 8.0D, 0.0D, 0.0D);
        EvolvedInfectedEntity named = game.spawn(ModEntities.EVOLVED_INFECTED.get(), -8.0D, 0.0D, 0.0D);
        named.m_6593_(Component.m_237113_("Pepe"));

        // Worked count within radius 32: two drops, one XP orb, two infected and the player give
        // entidades=6; vivas=3 is the two infected plus the player; mobs and hostiles count only
        // the two infected.
        assertEquals(List.of("Noches Muertas rendimiento: radio=32 dia=1 entidades=6 vivas=3 mobs=2 hostiles=2 infectados=2"
                + " drops=2 xp=1 defensas=0 harpias=0."), game.say("/nm rendimiento diagnostico 32"));

        // The count of 3 is the two near drops plus the XP orb; the drop at x 60 is out of range
        // and survives.
        assertEquals(List.of("Noches Muertas rendimiento: eliminados 3 drops y XP en radio 32."), game.say("/nm rendimiento limpiar_drops 32"));
        assertTrue(near.m_213877_());
        assertFalse(far.m_213877_());

        // No radius is given; the named infected and the player survive, so this cleanup skips
        // both.
        game.say("/nm rendimiento limpiar_hostiles");
        assertTrue(unnamed.m_213877_());
        assertFalse(named.m_213877_());
        assertFalse(game.player().m_213877_());
        // The default radius of 96 reaches the drop 60 blocks away.
        game.say("/nm rendimiento limpiar_prueba");
        assertTrue(far.m_213877_());
        game.stop();
    }

    @Test
    void aRadiusBelow16IsRejectedAndRemovesNothing() {
        TestGame game = TestGame.start();
        ItemEntity item = drop(game.overworld(), 3.0D);
        // Brigadier rejects the out-of-range argument before the command runs, so the item is
        // still there afterwards.
        assertTrue(game.sayJoined("/nm rendimiento limpiar_drops 8").contains("must not be less than 16"));
        // entidades takes the same radius argument, with an upper bound of 256.
        assertTrue(game.sayJoined("/nm rendimiento entidades 300").contains("must not be more than 256"));
        assertFalse(item.m_213877_());
        game.stop();
    }
}
