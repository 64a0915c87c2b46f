/*
 * Tests day-based changes to vanilla mobs. The join helper spawns a mob at a fixed spot, and
 * nameKey reads the translation key of its custom name. From day 45 a pillager is marked mutated,
 * with 1.35 times its base max health, full health and a mutation name. A pillager spawned earlier
 * is mutated by a periodic recheck without being scaled twice. From day 25 a joining skeleton is
 * replaced by an infected skeleton, and earlier ones are replaced by the recheck unless they carry
 * a custom name.
 */
package com.solnoren.vanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;

import org.junit.jupiter.api.Test;

/** Mutated vanilla mobs and vanilla hostiles replaced by their infected forms. */
class VanillaMobTest {
    /**
     * Creates the mob, places it at 8.5, 64, 8.5 and adds it to the overworld, so it passes
     * through the same join handling as any other spawn.
     */
    private static <T extends Mob> T join(TestGame game, EntityType<T> type) {
        T mob = type.m_20615_(game.overworld());
        mob.m_6034_(8.5, 64, 8.5);
        game.overworld().m_7967_(mob);
        return mob;
    }

    /**
     * Returns the key when the custom name is translatable, and an empty string when there is no
     * name or the name is literal text.
     */
    private static String nameKey(Entity entity) {
        Component name = entity.m_7770_();
        return name != null && name.m_214077_() instanceof TranslatableContents t ? t.m_237508_() : "";
    }

    @Test
    void aPillagerJoiningOnDay45IsMutated() {
        TestGame game = TestGame.start();
        // A pillager joined before any day is set supplies the unmutated max health to compare
        // against.
        double base = join(game, EntityType.f_20513_).m_21233_();
        game.say("/nm dias fijar 45");
        Pillager pillager = join(game, EntityType.f_20513_);
        assertTrue(MutatedVanillaMobManager.isMutated(pillager));
        // Mutation multiplies max health by 1.35, checked within 0.001; for example, a base of 24
        // would become 32.4.
        assertEquals(base * 1.35D, pillager.m_21233_(), 1.0E-3D);
        assertEquals(pillager.m_21233_(), pillager.m_21223_(), 1.0E-3D);
        assertEquals("entity.noches_muertas.vanilla_mutation.pillager", nameKey(pillager));
        game.stop();
    }

    @Test
    void aPillagerFromBeforeDay45IsMutatedOnceByTheRecheckAndRenamedByTier() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 44");
        Pillager pillager = join(game, EntityType.f_20513_);
        pillager.m_21557_(true);
        double base = pillager.m_21233_();
        // 200 ticks give the recheck time to run; on day 44 it must leave the pillager alone.
        game.tick(200);
        assertFalse(MutatedVanillaMobManager.isMutated(pillager));

        game.say("/nm dias fijar 45");
        game.tick(200);
        assertTrue(MutatedVanillaMobManager.isMutated(pillager));
        game.say("/nm dias fijar 50");
        game.tick(200);
        // Raising the day to 50 must rename the pillager to the .mutated tier key without applying
        // the 1.35 factor again.
        assertEquals(base * 1.35D, pillager.m_21233_(), 1.0E-3D, "scaled once, not again");
        assertEquals("entity.noches_muertas.vanilla_mutation.pillager.mutated", nameKey(pillager));
        game.stop();
    }

    @Test
    void aSkeletonJoiningOnDay25IsReplacedByAnInfectedSkeleton() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 25");
        Skeleton skeleton = join(game, EntityType.f_20524_);
        // All mobs in the world are listed; exactly one must remain, and it must not be the
        // skeleton object that was added.
        List<Mob> mobs = game.overworld().allEntities().stream().filter(e -> e instanceof Mob).map(e -> (Mob) e).toList();
        assertFalse(mobs.contains(skeleton));
        assertEquals(1, mobs.size());
        Mob infected = mobs.get(0);
        assertSame(ModEntities.INFECTED_SKELETON.get(), infected.m_6095_());
        assertTrue(VanillaHostileReplacementManager.isVanillaHostileReplacement(infected));
        // The replacement records the id of the vanilla type it replaced.
        assertEquals("minecraft:skeleton", VanillaHostileReplacementManager.getReplacementSourceId(infected));
        game.stop();
    }

    @Test
    void earlierSkeletonsAreReplacedLaterButNamedOnesAreSpared() {
        TestGame game = TestGame.start();
        game.say("/nm dias fijar 24");
        Skeleton plain = join(game, EntityType.f_20524_);
        Skeleton named = join(game, EntityType.f_20524_);
        // A literal custom name is what spares this skeleton from replacement later.
        named.m_6593_(Component.m_237113_("Huesos"));
        plain.m_21557_(true);
        named.m_21557_(true);
        game.tick(1);
        // On day 24 the plain skeleton is still present after a tick, so no replacement happens
        // before day 25.
        assertTrue(plain.m_6084_() && !plain.m_213877_());

        game.say("/nm dias fijar 25");
        game.tick(100);
        assertTrue(plain.m_213877_(), "replaced by the 100-tick recheck");
        assertFalse(named.m_213877_());
        // Only the plain skeleton is replaced, so exactly one infected skeleton exists.
        assertEquals(1, game.overworld().allEntities().stream().filter(e -> e.m_6095_() == ModEntities.INFECTED_SKELETON.get()).count());
        game.stop();
    }
}
