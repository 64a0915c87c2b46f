/*
 * Checks that vanilla zombies joining near the player are replaced by variant entities for the
 * day, scaled by that day. addZombie spawns a vanilla zombie at z 40.5 and returns whatever zombie
 * is found at that spot, which is the entity that replaced it, and variant reads its variant tag.
 * The first test checks exact stat scaling on day 4 and under the blood moon. The second samples
 * 40 zombies on day 40 for entity type, name and knockback resistance, then checks that idle
 * sounds reach a player nearby.
 */
package com.solnoren.scaling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;
import com.solnoren.entity.EvolvedInfectedEntity;
import com.solnoren.registry.ModEntities;
import com.solnoren.variant.ZombieVariantType;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Vanilla zombies that join near the player become variant entities of the day, scaled by it. */
class ZombieVariantTest {
    /** Adds a vanilla zombie at x, 40 blocks out of the player's reach, and returns what joined in its place. */
    static Zombie addZombie(ServerLevel level, double x) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(x, 64.0D, 40.5D, 0.0F, 0.0F);
        level.m_7967_(zombie);
        // The box is 1.2 blocks wide around x, so zombies placed 2 or 3 blocks apart are never
        // found together, and get(0) fails the test if nothing joined.
        return level.m_6443_(Zombie.class, new AABB(x - 0.6D, 63, 40, x + 0.6D, 66, 41), z -> true).get(0);
    }

    static String variant(Zombie zombie) {
        return zombie.getPersistentData().m_128461_("noches_muertas.variant");
    }

    @Test
    void zombiesAreScaledByTheDayAndTheBloodMoon() {
        TestGame game = TestGame.start();
        // Debug names make the custom name show the variant and level, which the name checks read.
        CommonConfig.ENABLE_DEBUG_NAMES.set(true);
        CommonConfig.ENABLE_HORDES.set(false);
        game.say("/nm dias fijar 4");

        // Before day 5 every zombie is a common infected: 20 + 4 x 1.25 health and 3 + 4 x 0.13 damage,
        // spread by 5% and 3%, and 0.23 + 0.004 speed.
        Zombie common = addZombie(game.overworld(), 0.5D);
        assertEquals(ModEntities.EVOLVED_INFECTED.get(), common.m_6095_());
        assertEquals("common_infected", variant(common));
        assertEquals("Infectado Nv. 4", common.m_7770_().getString());
        assertEquals(4, common.getPersistentData().m_128451_("noches_muertas.level"));
        assertEquals("minecraft:zombie", common.getPersistentData().m_128461_("noches_muertas.vanilla_hostile_replacement_source"));
        // Worked example: 20 + 4 x 1.25 = 25 health, checked within the 5% spread.
        assertBetween(25.0D * 0.95D, 25.0D * 1.05D, common.m_21233_());
        // The mob starts at full health, equal to its scaled maximum.
        assertEquals(common.m_21233_(), common.m_21223_(), 1.0E-4);
        // Worked example: 3 + 4 x 0.13 = 3.52 damage, within the 3% spread.
        assertBetween(3.52D * 0.97D, 3.52D * 1.03D, common.m_21133_(Attributes.f_22281_));
        // Speed has no spread, so 0.23 + 0.004 = 0.234 is matched exactly.
        assertEquals(0.234D, common.m_21133_(Attributes.f_22279_), 1.0E-9);
        // Knockback resistance is still 0 before day 10.
        assertEquals(0.0D, common.m_21133_(Attributes.f_22278_), 1.0E-9);

        // Under the blood moon new zombies get 1.5 times the health and speed.
        game.say("/nm eventos activar luna_sangrienta");
        // Placed at x 3.5, three blocks from the first zombie, so its search box cannot pick up
        // the first one.
        Zombie bloodMoon = addZombie(game.overworld(), 3.5D);
        // Worked example: 25 x 1.5 = 37.5 health within the 5% spread, and 0.234 x 1.5 = 0.351
        // speed with no spread.
        assertBetween(25.0D * 1.5D * 0.95D, 25.0D * 1.5D * 1.05D, bloodMoon.m_21233_());
        assertEquals(0.351D, bloodMoon.m_21133_(Attributes.f_22279_), 1.0E-9);
        game.stop();
    }

    @Test
    void laterDaysBringTheOtherVariantsAsTheirOwnEntities() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_DEBUG_NAMES.set(true);
        CommonConfig.ENABLE_HORDES.set(false);
        game.say("/nm dias fijar 40");
        Set<ZombieVariantType> seen = EnumSet.noneOf(ZombieVariantType.class);
        // Zombies go at x 0.5, 2.5, and so on up to 78.5, and byId fails the test on an unknown
        // id.
        for (int i = 0; i < 40; i++) {
            Zombie zombie = addZombie(game.overworld(), i * 2 + 0.5D);
            ZombieVariantType type = ZombieVariantType.byId(variant(zombie)).orElseThrow();
            seen.add(type);
            assertEquals(type.getDisplayName() + " Nv. 40", zombie.m_7770_().getString());
            switch (type) {
                case TANK -> {
                    assertEquals(ModEntities.TANK_ZOMBIE.get(), zombie.m_6095_());
                    assertTrue(zombie.m_21233_() >= 105.0D && zombie.m_21133_(Attributes.f_22278_) >= 0.9D);
                }
                case SCREAMER -> assertEquals(ModEntities.SCREAMER_ZOMBIE.get(), zombie.m_6095_());
                case INFECTIOUS_BLOATER -> assertEquals(ModEntities.INFECTIOUS_BLOATER.get(), zombie.m_6095_());
                case COMMON_INFECTED, RUNNER -> {
                    assertTrue(zombie instanceof EvolvedInfectedEntity);
                    // Knockback resistance grows from day 10: (40 - 10 + 1) x 0.01.
                    assertEquals(0.31D, zombie.m_21133_(Attributes.f_22278_), 1.0E-9);
                }
                default -> { }
            }
        }
        // The test requires four or more distinct variants among the 40 zombies, not every
        // variant.
        assertTrue(seen.size() >= 4, seen.toString());
        // Their variant idle sounds, first due 260+ ticks after they join, reach a player among them.
        game.player().f_8941_.setGameMode(1);
        // The player is moved to x 10.5, z 37.5, three blocks from the row of zombies at z 40.5.
        game.player().m_6034_(10.5D, 64.0D, 37.5D);
        // Four hundred ticks cover the delay of 260 or more ticks before the first idle sound.
        game.tick(400);
        assertTrue(net.minecraft.client.Minecraft.m_91087_().m_91106_().heard.stream()
                .anyMatch(sound -> sound.sound().m_135815_().endsWith("_idle")));
        game.stop();
    }

    static void assertBetween(double low, double high, double value) {
        // Both bounds are inclusive, and the failure message shows the value and the range.
        assertTrue(value >= low && value <= high, value + " not in [" + low + ", " + high + "]");
    }
}
