/*
 * Tests identity infected: paramedic, firefighter, quarantine guard, corpse carrier and infected
 * enderman. still spawns a mob and calls m_21557_(true) on it so its position stays fixed. The
 * first test pairs each supporter with an evolved infected one block away, in groups 30 blocks out
 * in different directions. It then checks the allies' effects after 131 ticks. The second test
 * checks how a firefighter, two guards and an enderman react to hits they take.
 */
package com.solnoren.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.solnoren.TestGame;
import com.solnoren.registry.ModEntities;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

/** Identity infected support their allies and shape the hits they take and give. */
class IdentityAbilityTest {
    /**
     * Generic over the mob type, so each call returns the concrete class without a cast.
     */
    private static <T extends Mob> T still(TestGame game, EntityType<T> type, double dx, double dz) {
        T mob = game.spawn(type, dx, 0.0D, dz);
        mob.m_21557_(true);
        return mob;
    }

    @Test
    void paramedicHealsFirefighterExtinguishesGuardShieldsAndCarrierSpills() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        still(game, ModEntities.INFECTED_PARAMEDIC.get(), 30.0D, 0.0D);
        EvolvedInfectedEntity wounded = still(game, ModEntities.EVOLVED_INFECTED.get(), 31.0D, 0.0D);
        InfectedFirefighterEntity firefighter = still(game, ModEntities.INFECTED_FIREFIGHTER.get(), -30.0D, 0.0D);
        EvolvedInfectedEntity burning = still(game, ModEntities.EVOLVED_INFECTED.get(), -31.0D, 0.0D);
        still(game, ModEntities.INFECTED_QUARANTINE_GUARD.get(), 0.0D, 30.0D);
        EvolvedInfectedEntity guarded = still(game, ModEntities.EVOLVED_INFECTED.get(), 1.0D, 30.0D);
        CorpseCarrierEntity carrier = still(game, ModEntities.CORPSE_CARRIER.get(), 0.0D, -30.0D);
        // Waits 20 ticks before wounding and igniting, so those changes land after the mobs are in
        // the level.
        game.tick(20);
        // Wounded to 5, so a heal of 3 reaches the 8 checked below.
        wounded.m_21153_(5.0F);
        burning.m_20254_(30);

        // 111 ticks is the window allowed for every pulse to fire at least once.
        game.tick(111);
        assertTrue(wounded.m_21223_() >= 8.0F && wounded.m_21023_(MobEffects.f_19606_), "paramedic pulse heals 3 and shields");
        assertFalse(burning.m_6060_(), "firefighter pulse puts out burning allies");
        assertTrue(firefighter.m_21023_(MobEffects.f_19607_));
        assertTrue(guarded.m_21023_(MobEffects.f_19606_), "guard formation shields allies");

        // A 1000-point hit kills the carrier, and dragging infected must exist right after it,
        // with no tick in between.
        carrier.m_6469_(game.overworld().m_269111_().m_269264_(), 1000.0F);
        assertFalse(game.entities(DraggingInfectedEntity.class).isEmpty(), "a dead carrier spills dragging infected");
        game.stop();
    }

    @Test
    void hitsAreShapedByTheTargetsIdentity() {
        TestGame game = TestGame.start();
        Quiet.night(game);
        var player = game.player();
        var hit = game.overworld().m_269111_().m_269075_(player);

        InfectedFirefighterEntity firefighter = still(game, ModEntities.INFECTED_FIREFIGHTER.get(), 20.0D, 0.0D);
        firefighter.m_20254_(5);
        // The firefighter is set on fire and then hit by the m_269387_ source. Its health must
        // stay at max and the flames must go out.
        firefighter.m_6469_(game.overworld().m_269111_().m_269387_(), 4.0F);
        assertEquals(firefighter.m_21233_(), firefighter.m_21223_());
        assertFalse(firefighter.m_6060_(), "fire damage is refused and the flames put out");

        // A guard facing the attacker keeps 62% of the hit; one turned away takes it all.
        InfectedQuarantineGuardEntity facing = still(game, ModEntities.INFECTED_QUARANTINE_GUARD.get(), 0.0D, -3.0D);
        InfectedQuarantineGuardEntity turned = still(game, ModEntities.INFECTED_QUARANTINE_GUARD.get(), 0.0D, 3.0D);
        game.tick(1);
        facing.m_6469_(hit, 10.0F);
        turned.m_6469_(hit, 10.0F);
        float facingLoss = facing.m_21233_() - facing.m_21223_();
        float turnedLoss = turned.m_21233_() - turned.m_21223_();
        assertEquals(0.62F, facingLoss / turnedLoss, 0.01F);

        // An infected enderman hit hard slips away from the attacker, who is marked.
        InfectedEndermanEntity enderman = still(game, ModEntities.INFECTED_ENDERMAN.get(), 2.0D, 0.0D);
        // After starting 2 blocks away, the enderman must end at least 3.5 blocks from the player
        // after a 6-point hit, and the player must then carry f_19619_.
        enderman.m_6469_(hit, 6.0F);
        assertTrue(enderman.m_20270_(player) >= 3.5F);
        assertTrue(player.m_21023_(MobEffects.f_19619_));
        game.stop();
    }
}
