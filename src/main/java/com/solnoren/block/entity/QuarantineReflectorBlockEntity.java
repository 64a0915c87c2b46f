/*
 * Once every 20 server ticks, finds the living mobs that ModEntityPredicates.isInfectedHostile
 * accepts inside a 15×9×15 box centred on the block. Each one gets two 50-tick effects, and a
 * particle burst sized by the count follows. pulseTicks is the only state, and this class does not
 * write it to NBT, so it starts again from 0 after loading.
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

public class QuarantineReflectorBlockEntity extends BlockEntity {

    private static final int PULSE_INTERVAL_TICKS = 20;
    private static final double CONTROL_RADIUS = 7.0D;

    private int pulseTicks;

    public QuarantineReflectorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.QUARANTINE_REFLECTOR.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, QuarantineReflectorBlockEntity reflector) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // The counter reaches 20 on the twentieth tick and then resets, so there is one pulse per
        // 20 ticks.
        reflector.pulseTicks++;
        if (reflector.pulseTicks < PULSE_INTERVAL_TICKS) {
            return;
        }

        reflector.pulseTicks = 0;
        // The unit block box grows by 7 on X and Z and by 4 on Y, giving 15 by 9 by 15 blocks.
        AABB range = new AABB(pos).m_82377_(CONTROL_RADIUS, 4.0D, CONTROL_RADIUS);
        int affected = 0;

        for (Mob mob : serverLevel.m_6443_(Mob.class, range, candidate ->
                candidate.m_6084_() && ModEntityPredicates.isInfectedHostile(candidate))) {
            // The 50-tick effects outlast the 20-tick interval, so a mob that stays in range keeps
            // them between pulses.
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 1, false, true));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 50, 0, false, false));
            affected++;
        }

        // The particle count is twice the number of mobs, capped at 12. For example, 4 mobs give 8
        // particles and 7 mobs give 12.
        if (affected > 0) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123810_,
                    pos.m_123341_() + 0.5D,
                    pos.m_123342_() + 1.0D,
                    pos.m_123343_() + 0.5D,
                    Math.min(12, affected * 2),
                    0.9D,
                    0.45D,
                    0.9D,
                    0.01D
            );
        }
    }
}
