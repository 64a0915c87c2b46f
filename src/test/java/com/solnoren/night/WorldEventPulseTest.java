/*
 * Checks that a world event switched on between night-event checks still yields its ambient
 * identity spawns. Hordes are off so other spawns stay out, identity spawning is forced to chance
 * 1.0 with the fog's multiplier at 10, and the fog is switched on 7 ticks after the day is set.
 * The test then runs 1,780 ticks and counts mobs tagged with the fog's event id.
 */
package com.solnoren.night;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnoren.TestGame;
import com.solnoren.config.CommonConfig;

import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** A world event's ambient pulses come whatever tick it was started on (night events are checked every 20 ticks). */
class WorldEventPulseTest {
    @Test
    void anInfectiousFogStartedBetweenChecksStillSpawnsItsIdentityMobs() {
        TestGame game = TestGame.start();
        CommonConfig.ENABLE_HORDES.set(false);
        CommonConfig.EVENT_IDENTITY_SPAWN_CHANCE.set(1.0D);
        CommonConfig.INFECTIOUS_FOG_IDENTITY_SPAWN_MULTIPLIER.set(10.0D);
        game.say("/nm dias fijar 20");
        // Seven is not a multiple of 20, so the activation does not fall in step with the 20-tick
        // checks.
        game.tick(7);
        game.say("/nm eventos activar niebla_infecciosa");
        game.tick(1_780);
        List<Mob> identity = game.overworld().m_6443_(Mob.class, new AABB(-80, 40, -80, 80, 90, 80),
                mob -> "infectious_fog".equals(mob.getPersistentData().m_128461_("noches_muertas.event_identity_event")));
        // The box spans 160 blocks around the origin and heights 40 to 90, and only mobs whose
        // identity tag names infectious_fog are counted, so other mobs leave the count of one
        // untouched.
        assertEquals(1, identity.size());
        game.stop();
    }
}
