/*
 * Pulses once every 480 server ticks, marking every living infected hostile mob in a box around
 * the block with a persistent deadline tag and two timed effects. The box reaches 12 blocks
 * horizontally and 5 vertically. Each pulse that affects at least one mob also emits particles
 * above the block. Only the server-level tick path does anything; other levels return at once.
 */
package com.solnoren.block.entity;

import com.solnoren.entity.ModEntityPredicates;
import com.solnoren.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ConstructionInhibitorBlockEntity extends BlockEntity {
    private static final int PULSE_TICKS = 24 * 20;
    private static final int INHIBIT_TICKS = 5 * 20;
    private static final double RADIUS = 12.0D;

    /**
     * Starts at PULSE_TICKS, so the first server tick already pulses: the increment makes it 481,
     * which passes the 480 check.
     */
    private int pulseTicks = PULSE_TICKS;

    public ConstructionInhibitorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CONSTRUCTION_INHIBITOR.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ConstructionInhibitorBlockEntity inhibitor) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        inhibitor.pulseTicks++;
        if (inhibitor.pulseTicks < PULSE_TICKS) {
            return;
        }

        inhibitor.pulseTicks = 0;
        // Deadline is the next pulse plus 100 ticks. Each pulse refreshes it, so mobs that stay
        // in range never lapse.
        long inhibitedUntil = serverLevel.m_46467_() + PULSE_TICKS + INHIBIT_TICKS;
        // Counts the marked mobs so the particle burst only happens when the pulse actually
        // touched something.
        int affected = 0;
        // Mark nearby infected hostiles so they stop building until the deadline, and slow them down.
        for (Mob mob : serverLevel.m_6443_(Mob.class, new AABB(pos).m_82377_(RADIUS, 5.0D, RADIUS),
                candidate -> candidate.m_6084_() && ModEntityPredicates.isInfectedHostile(candidate))) {
            mob.getPersistentData().m_128356_("noches_muertas.construction_inhibited_until", inhibitedUntil);
            // Both effects last INHIBIT_TICKS (100 ticks): the first at amplifier 1 with its icon
            // shown, the second at amplifier 0 with its icon hidden. They wear off 380 ticks
            // before the next pulse, while the stored deadline runs on.
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, INHIBIT_TICKS, 1, false, true));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19613_, INHIBIT_TICKS, 0, false, false));
            affected++;
        }

        if (affected > 0) {
            // The particle count follows the number of mobs affected but is capped at 10, so 3
            // mobs give 3 particles and 25 give 10.
            serverLevel.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.8D, pos.m_123343_() + 0.5D,
                    Math.min(10, affected), 0.7D, 0.45D, 0.7D, 0.01D);
        }
    }
}
